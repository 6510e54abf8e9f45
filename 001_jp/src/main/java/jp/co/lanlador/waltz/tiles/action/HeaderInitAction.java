/*
 * Fills the header form from the session, then asks HeaderInitCommand for the chain of parent
 * screens; execute only returns "success". When checkInfo reports a non-empty result, the form
 * keeps its defaults of empty strings and a null list.
 */
package jp.co.lanlador.waltz.tiles.action;

import com.opensymphony.xwork2.ModelDriven;

import java.text.Format;
import java.text.SimpleDateFormat;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.tiles.command.HeaderInitCommand;

/**
 * ヘッダー画面用Action
 * 
 */
public class HeaderInitAction extends WaltzActionBase implements
		ModelDriven<HeaderForm> {

	// HeaderForm
	private HeaderForm form = new HeaderForm();

	/**
	 * アクションフォームクラスの取得
	 * 
	 * @return ヘッダー画面用フォームクラス
	 */
	public HeaderForm getModel() {
		return form;
	}

	/**
	 * 初期化処理
	 * 
	 * @exception Exception
	 */
	public void prepare() throws Exception {

		super.prepare();
		
		if ("".equals(checkInfo())) {
			// セッション⇒フォーム(機能ID)
			CommonSessionInfo sInfo = (CommonSessionInfo) sessionMap.get("session_Info");
			// The function id is the first eight characters of the screen id, so "WCON0040_UI02"
			// gives "WCON0040". A shorter id throws StringIndexOutOfBoundsException.
			form.setFunc_id(sInfo.getScreenId().substring(0, 8));
			// セッション⇒フォーム(画面ID)
			form.setDisp_id(sInfo.getScreenId());
			// セッション⇒フォーム(ユーザー名称)
			form.setUser_nm(sInfo.getUserNm());
			// セッション⇒フォーム(ログイン日付時間)
			if (sInfo.getLoginDateTime() != null) {
				// The login time is formatted only when present; otherwise login_dtm stays empty.
				Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				form.setLogin_dtm(format.format(sInfo.getLoginDateTime()));
			}
			// セッション⇒フォーム(バージョン)
			form.setVer_acd(("Academic".equals("Academic")));
			// コマンド実行
			HeaderInitCommand command = new HeaderInitCommand();
			// This must run after func_id and disp_id are set, because the command reads both from
			// the form.
			form.setLst(command.execute(form));
		}
	}

	/**
	 * 初期表示処理
	 * 
	 * @exception Exception
	 */
	public String execute() throws Exception {

		// 正常
		return "success";
	}
}
