/*
 * Handles the application-end request. When checkInfo returns an empty string, it tags the
 * session's CommonSessionInfo with a fixed screen id, writes a log line and hands that session
 * info to the form. It then runs AppEndInitCommand, which reads the user id from the form.
 */
package jp.co.lanlador.waltz.tiles.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.tiles.command.AppEndCommandBean;
import jp.co.lanlador.waltz.tiles.command.AppEndInitCommand;

/**
 * アプリケーション終了処理用Action
 *
 */
public class AppEndAction extends WaltzActionBase
		implements ModelDriven<AppEndForm> {

	// アクションフォームクラス
	private AppEndForm form = new AppEndForm();

	/**
	 * アクションフォームクラスの取得
	 * 
	 * @return アクションフォームクラス
	 */
	public AppEndForm getModel() {
		return form;
	}

	/**
	 * 初期化処理
	 * 
	 * @exception Exception
	 */
	public String execute() throws Exception {

		// 正常
		String result = "success";

		String ret = "";

		// セッションの存在をチェック
		if (!"".equals((ret = checkInfo()))) {
			// Any non-empty checkInfo result becomes the action result, and the command is not
			// run.
			return ret;
		} else {
			// セッション⇒フォーム(セッション保持用)
			CommonSessionInfo sInfo = (CommonSessionInfo)sessionMap.get("session_Info");
			sInfo.setScreenId("WCON0040_UI02");
			outputLog(0, "", "アプリケーション終了処理(IDなし)");
			form.setSessionInfo(sInfo);
		}

		// コマンド実行
		AppEndInitCommand command = new AppEndInitCommand();
		AppEndCommandBean bean = new AppEndCommandBean();

		bean = command.execute(form);

		return result;
	}
}
