/*
 * Handles a break from the test screen. Once the shared session check passes, it records
 * WCON0030_UI01 as the current screen in the session info, logs the step and returns "success". If
 * the check fails, it returns that check's own result instead.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テスト実施機能・テスト実施画面中断クラス
 *
 */
public class WCON0030_UI01BreakAction extends WaltzActionBase implements ModelDriven<WCON0030_UI01Form> {


	//フォーム
    private WCON0030_UI01Form form = new WCON0030_UI01Form();

	@Override
	public WCON0030_UI01Form getModel() {
		return form;
	}


	/**
	 * 中断処理実行
	 *
	 * @return 画面遷移先
	 * 			 "success"：success
	 * @throws Exception
	 */
	public String execute() throws Exception {

		String back_answer_kbn = "success";

		// 入力チェック処理(セッション情報)
		String result = this.checkInfo();
		if (! "".equals(result) ) {
			return result;
		}

		// 画面ID設定
		((CommonSessionInfo)sessionMap.get("session_Info")).setScreenId("WCON0030_UI01");

		// ログ出力
		outputLog(0, "", "テスト実施機能・テスト実施画面中断処理(WCON0030_UI01)");

		return back_answer_kbn;

	}

}
