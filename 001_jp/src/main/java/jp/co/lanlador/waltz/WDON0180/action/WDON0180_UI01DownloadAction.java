/*
 * Streams a reference file to the browser as a download. execute checks the session, takes the
 * file path from the form's hidden field, and rejects any path not inside the web app's
 * resources/question_Category folder by throwing FileNotFoundException. For an accepted path it
 * opens the file and fills the form's stream, type, length and disposition fields, which are
 * exposed through getModel.
 */
package jp.co.lanlador.waltz.WDON0180.action;

import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.struts2.ServletActionContext;

import jp.co.lanlador.waltz.WDON0180.command.WDON0180_UI01InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * WDON0180参照資料ダウンロード
 *
 */

public class WDON0180_UI01DownloadAction extends WaltzActionBase implements ModelDriven<WDON0180_UI01Form>{


	private WDON0180_UI01Form form = new WDON0180_UI01Form();

	@Override
	public WDON0180_UI01Form getModel(){
		return form;
	}

	public String execute() throws Exception{

		String rtn = "success";

		// セッション情報チェック
		String errorInfo = checkInfo();

		// セッション情報チェック
		if( ! "".equals(errorInfo)) {
			return errorInfo;
		}

		// セッション情報を取得
		CommonSessionInfo sessionInfo = (CommonSessionInfo) sessionMap.get("session_Info");


		// ログ出力
		outputLog(0, "",
				"弱点問題カテゴリPOPUP機能・弱点問題カテゴリPOPUP画面初期処理(WDON0180_UI01)");

		// ファイル名
		outputLog(1, "ファイル名", this.form.getHdnFilePath());

		String filePath = this.form.getHdnFilePath();
		File file = new File(this.form.getHdnFilePath());

		// 参考資料フォルダ配下のファイルのみダウンロードする
		String baseFolderPath = ServletActionContext.getServletContext()
				.getRealPath("/resources/question_Category/");
		// The check runs before the stream is opened, so a rejected path never opens a file.
		if (!WDON0180_UI01InitCommand.isInsideFolder(baseFolderPath, file)) {
			throw new FileNotFoundException(filePath);
		}

		this.form.setInputStream(new FileInputStream(filePath));
		this.form.setContentType("application/octet-stream");
		// The length is read after the stream has opened, so it is the size of an existing file.
		this.form.setContentLength(file.length());
		this.form.setContentDisposition("attachment; filename=" + this.form.getHdnFileName());
		// Names the form's inputStream property as the source of the response body.
		this.form.setInputName("inputStream");


		return rtn;
	}


}
