/*
 * Runs the common check and, if it passes, records the answer-check screen id in the session, logs
 * the step and returns "success". The form is left unfilled.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * クラス名：WCON0030_UI02NextAction
 * 機能概要：アンサーチェック画面次問題表示処理
 * 備考　　：なし
 */
public class WCON0030_UI02NextAction extends WaltzActionBase implements ModelDriven<WCON0030_UI02Form> {

	private WCON0030_UI02Form form = new WCON0030_UI02Form();

	@Override
	public WCON0030_UI02Form getModel() {
		return form;
	}

	@Override
	public String execute() throws Exception {
		String return_code = "success";

		// A non-empty check result is returned as the action result, and the screen id is not set.
		String check_code = checkInfo();
		if (!"".equals(check_code)) {
			return check_code;
		}

		//　セッション情報
		CommonSessionInfo session =
				(CommonSessionInfo) sessionMap.get("session_Info");

		// 画面IDセット
		session.setScreenId("WCON0030_UI02");

		outputLog(0, "", "テスト実施機能・アンサーチェック画面次問題表示処理(WCON0030_UI02)");

		return return_code;
	}
}
