/*
 * Handles the Next button on the test result screen. After the shared checkInfo gate and the
 * session screen-ID update, it runs WCON0030_UI03NextCommand on the bound form. On failure it
 * shows an error message and returns "input" without touching the session. On success it moves the
 * session's chapter, material and material type to the form's next_* values. The navigation result
 * is "textSuccess" by default and "issuesSuccess" when the next material type is "03".
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI03NextCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI03NextCommandBean;

/**
 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)「次へ」押下時のアクションクラス
 *
 */
public class WCON0030_UI03NextAction extends WaltzActionBase implements ModelDriven<WCON0030_UI03Form>  {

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
	 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)「次へ」押下時
	 * @return 画面遷移先ID
	 * @throws Exception 例外
	 */
	public String execute() throws Exception {

		/** 画面遷移先ID */
		String ret = "textSuccess";

		// ------------------------------------
		// 処理結果確認
		// ------------------------------------
		/** チェック結果 */
		String checkRet = checkInfo();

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
					"テスト実施機能・テスト結果画面遷移処理(WCON0030_UI03)");
		// The current IDs are logged before the command runs, so the log records the starting
		// point even when the command fails.
		outputLog(1, "レッスンID", form.getLesson_id());
		outputLog(1, "チャプタID", form.getChapter_id());
		outputLog(1, "教材ID", form.getTest_id());

		// ------------------------------------
		// テスト結果画面遷移処理実行
		// ------------------------------------
		/** テスト実施機能・テスト結果画面「次へ」押下時 遷移処理
		 *  コマンドクラス */
		WCON0030_UI03NextCommand commandTest =
			new WCON0030_UI03NextCommand();
		/** コマンドクラスのビーン */
		WCON0030_UI03NextCommandBean result =
			new WCON0030_UI03NextCommandBean();

			result = commandTest.execute(form);

			// 処理結果確認
			if (!result.getResult()) {

				// This uses the same error mapping as the first display, except that EON103 names
				// the next-text field label.
				if (result.getErr_id() == -99) {

					// メッセージ表示
					addActionMessage(getText("EON103",
                                            new String[] {getText(
                                                        "fieldLabel.NEXT_TEXT")
                                            }));

                } else if (result.getErr_id() == -2) {
                	// エラーメッセージ表示
                	addActionMessage(getText("EON102"));
                } else {
                	//エラーメッセージ表示
                	addActionMessage(getText("EON104"));
                }

				ret = "input";
				// Returning here keeps the session's chapter and material IDs at their old values
				// after a failed command.
				return ret;

			}

			//セッション情報にチャプタID、教材ID、教材種類のセット
			sessionInfo.setChapterId(form.getNext_chapter_id());
			// The session is changed only after a successful command, and all three values are
			// taken from the form, not from the command's result bean.
			sessionInfo.setTeachingMaterialId(form.getNext_material_id());
			sessionInfo.setTeachingMaterialType(form.getNext_material_type());
			// Only material type "03" changes the destination; any other value, including an empty
			// string, keeps "textSuccess".
			if ("03".equals(form.getNext_material_type())) {
				//教材種類が「03」の場合の遷移先
				ret = "issuesSuccess";
			}
			outputLog(2,
					"チャプタID(セッション)", sessionInfo.getChapterId());
			outputLog(2,
					"教材ID(セッション)", sessionInfo.getTeachingMaterialId());
			outputLog(2,
					"教材種類(セッション)", sessionInfo.getTeachingMaterialType());

		return ret;
	}

}
