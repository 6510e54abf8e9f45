/*
 * Handles the retest button on the test result screen. It runs the shared checkInfo gate, stamps
 * the screen ID into the session, logs the event and returns "success". It does not read the bound
 * form or change the session's lesson, chapter or material IDs, so those stay as they were for
 * whatever the "success" result shows next.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)「再テスト」押下時のアクションクラス
 *
 */
public class WCON0030_UI03RetryAction  extends WaltzActionBase implements ModelDriven<WCON0030_UI03Form>  {

	/** 画面のアクションフォーム */
	private WCON0030_UI03Form form = new WCON0030_UI03Form();

	/**
	 * 画面のアクションフォームの取得
	 * @return 画面のアクションフォーム
	 */
	@Override
	public WCON0030_UI03Form getModel() {
		return form;
	}

	/**
	 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)「再テスト」押下処理実行
	 * @return 画面遷移先ID
	 * @throws Exception 例外
	 */
	public String execute() throws Exception {

		/** 画面遷移先ID */
		String ret = "success";

		// ------------------------------------
		// 処理結果確認
		// ------------------------------------
		/** チェック結果 */
		String checkRet = checkInfo();

		// A non-empty checkInfo result is returned as is, before the session is read or logging
		// happens.
		if (!"".equals(checkRet)) {
			return checkRet;
		}

		// ------------------------------------
		// セッション情報取得処理
		// ------------------------------------
		/** ユーザセッション情報 */
		CommonSessionInfo sessionInfo =
			(CommonSessionInfo)sessionMap.get("session_Info");

		// 画面IDをセッション情報に設定
		sessionInfo.setScreenId("WCON0030_UI03");

		// ------------------------------------
		// ログ出力
		// ------------------------------------
		outputLog(0, "",
						"テスト実施機能・テスト結果画面再テスト処理(WCON0030_UI03)");

		return ret;
	}

}
