/*
 * Prepares the WDON0180 popup display. After the session check it logs the category ID and passes
 * the whole form to WDON0180_UI01InitCommand. It then copies the title, comment, reference name,
 * reference path and file flag from the returned bean into the form and sets versionInfo before
 * returning "success".
 */
package jp.co.lanlador.waltz.WDON0180.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WDON0180.command.WDON0180_UI01InitCommand;
import jp.co.lanlador.waltz.WDON0180.command.WDON0180_UI01InitCommandBean;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * WDON0180_UI01InitAction
 *
 */

public class WDON0180_UI01InitAction extends WaltzActionBase implements ModelDriven<WDON0180_UI01Form>{


	private WDON0180_UI01Form form = new WDON0180_UI01Form();

	@Override
	public WDON0180_UI01Form getModel(){
		return form;
	}

	/**
	 * アクション処理。
	 * @return 処理結果
	 */
	public String execute() throws Exception {

		String rtn = "success";

		// セッション情報チェック
		String errorInfo = checkInfo();

		// セッション情報チェック
		if( ! "".equals(errorInfo)) {
			return errorInfo;
		}

		// ログ出力
		outputLog(0, "",
				"弱点問題カテゴリPOPUP機能・弱点問題カテゴリPOPUP画面初期処理(WDON0180_UI01)");

		// カテゴリID
		outputLog(1, "カテゴリID", this.form.getCategoryId());


		WDON0180_UI01InitCommand command = new WDON0180_UI01InitCommand();

		WDON0180_UI01InitCommandBean commandBean = new WDON0180_UI01InitCommandBean();

		commandBean = command.execute(this.form);

		// These five fields are the only command results copied back into the form.
		this.form.setTitleName(commandBean.getTitleName());
		this.form.setWeeknessComment(commandBean.getWeeknessComment());
		this.form.setReferenceName(commandBean.getReferenceName());
		this.form.setReferencePath(commandBean.getReferencePath());
		this.form.setFileFig(commandBean.isFileFig());

		// A fixed value. The download action does not set it.
		this.form.setVersionInfo("Academic");

		return rtn;
	}


}
