/*
 * Serves the first display of the test result screen. After the shared checkInfo gate passes, it
 * stamps the screen ID into the session, fills missing identifiers from the session, and passes
 * the form to WCON0030_UI03InitCommand. On failure it turns the command's error ID into an action
 * message and returns "input". On success it copies the result bean into the form, turning raw
 * hours, minutes, seconds, rates, counts and ranks into display strings with Japanese unit
 * suffixes. The same form instance is handed to the framework through getModel, so request
 * parameters are bound into it before execute reads them.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI03InitCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI03InitCommandBean;

/**
 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)初期処理のアクションクラス
 *
 */
public class WCON0030_UI03InitAction  extends WaltzActionBase implements ModelDriven<WCON0030_UI03Form>  {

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
	 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)初期処理実行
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

		// Any non-empty checkInfo result becomes the navigation result at once, before the session
		// is read.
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
						"テスト実施機能・テスト結果確認画面初期処理(WCON0030_UI03)");

		// ------------------------------------
		// パラメータチェック
		// ------------------------------------
		if ("".equals(form.getLesson_id())
				&& "".equals(form.getChapter_id())
				&& "".equals(form.getTest_id())
				&& "".equals(form.getUser_id())) {

			// 授業ID、チャプターID、教材ID、ユーザIDがない場合は、
			// セッション情報から設定する
			form.setLesson_id(sessionInfo.getLessonId());
			// The session fallback runs only when all four IDs are empty strings; if even one was
			// posted, none of them are taken from the session.
			form.setChapter_id(sessionInfo.getChapterId());
			form.setTest_id(sessionInfo.getTeachingMaterialId());
			form.setUser_id(sessionInfo.getUserId());

		}

		// ------------------------------------
		// テスト結果確認の初期表示検索処理実行
		// ------------------------------------
		/** テスト実施機能・テスト結果確認画面(WCON0030_UI03)初期処理
		 *  コマンドクラス */
		WCON0030_UI03InitCommand commandTest =
			new WCON0030_UI03InitCommand();
		/** コマンドクラスのビーン */
		WCON0030_UI03InitCommandBean result =
			new WCON0030_UI03InitCommandBean();

			result = commandTest.execute(form);

			// 処理結果確認
			if (!result.getResult()) {

				// Error ID -99 gives EON103 with the test-result field label, -2 gives EON102, and
				// any other ID gives EON104; each of these paths then returns "input".
				if (result.getErr_id() == -99) {

					// メッセージ表示
					addActionMessage(getText("EON103",
                                            new String[] {getText(
                                                        "fieldLabel.TEST_RESULT")
                                            }));

                } else if (result.getErr_id() == -2) {
                	// エラーメッセージ表示
                	addActionMessage(getText("EON102"));
                } else {
                	//エラーメッセージ表示
                	addActionMessage(getText("EON104"));
                }

				ret = "input";


			} else {
				form.setStart_dtm(result.getStart_dtm());
				form.setEnd_dtm(result.getEnd_dtm());
				//所要時間求める
				if ("0".equals(result.getRequired_minute())
						&& "0".equals(result.getRequired_hour())
						) {
					// Each duration part is compared with the string "0" and zero parts are left
					// out; with hour and minute both "0" only the seconds show, so 0/0/45 gives
					// "45秒" and 0/0/0 gives "0秒".
					form.setRequired(result.getRequired_second() + "秒");
				} else if ("0".equals(result.getRequired_hour())
						&& !"0".equals(result.getRequired_minute())
						&& "0".equals(result.getRequired_second())
						) {
					form.setRequired(result.getRequired_minute() + "分");
				} else if ("0".equals(result.getRequired_hour())
						&& !"0".equals(result.getRequired_minute())
						&& !"0".equals(result.getRequired_second())
						) {
					form.setRequired(result.getRequired_minute() + "分"
									+ result.getRequired_second() + "秒");
				} else if (!"0".equals(result.getRequired_hour())
							&& "0".equals(result.getRequired_minute())
							&& "0".equals(result.getRequired_second())
						  ) {
					form.setRequired(result.getRequired_hour() + "時間");
				}  else if (!"0".equals(result.getRequired_hour())
							&& !"0".equals(result.getRequired_minute())
							&& "0".equals(result.getRequired_second())
						  ) {
					form.setRequired(result.getRequired_hour() + "時間"
									+ result.getRequired_minute() + "分");
				} else if (!"0".equals(result.getRequired_hour())
							&& "0".equals(result.getRequired_minute())
							&& !"0".equals(result.getRequired_second())
							) {
					// For example, hour 1, minute 0 and second 30 skip the minute and give
					// "1時間30秒".
					form.setRequired(result.getRequired_hour() + "時間"
									+ result.getRequired_second() + "秒");
				} else {
					// This branch is reached only when hour, minute and second all differ from
					// "0", as in 1/5/7 giving "1時間5分7秒".
					form.setRequired(result.getRequired_hour() + "時間"
									+ result.getRequired_minute() + "分"
									+ result.getRequired_second() + "秒");
				}

				// The form holds display text, not numbers: 7 right of 10 becomes "7 / 10 問", and
				// rates and ranks get "%" and "位" appended.
				form.setSuccess_rate(result.getSuccess_rate()  + "%");
				form.setComment(result.getComment());
				form.setRight_cnt(result.getRight_cnt() + " / "
									+ result.getQuestion_cnt() + " 問");
				form.setAvg_rate(result.getAvg_rate() + "%");
				form.setThis_rank(result.getThis_rank() + "位");
				form.setAvg_rank(result.getAvg_rank() + "位");

				// The Next action reads these next_* fields from its own form to move the session
				// forward.
				form.setNext_chapter_id(result.getNext_chapter_id());
				form.setNext_material_id(result.getNext_material_id());
				form.setNext_material_type(result.getNext_material_type());
				form.setNext_flg(result.getNext_flg());

				form.setLst(result.getLst());

				//大見出し・中見出し・小見出しの設定
				form.setTitle_type_01(result.getTitle_type_01());
				form.setTitle_type_02(result.getTitle_type_02());
				form.setTitle_type_03(result.getTitle_type_03());

				//出題基準の設定
				boolean ver_acd = "Academic".equals("Academic");
				form.setVer_acd(ver_acd);



				// ログ出力
				outputLog(2,
							"総問題数", result.getQuestion_cnt());
				outputLog(2,
						"正答数", result.getRight_cnt());
				// The wrong-answer count is derived: 10 questions and 7 right log 3. Both values
				// must be decimal integer strings, or Integer.parseInt throws
				// NumberFormatException out of execute.
				int wrong = Integer.parseInt(result.getQuestion_cnt()) -
					Integer.parseInt(result.getRight_cnt());
				outputLog(2,
						"誤答数", Integer.toString(wrong));
				outputLog(2,
						"開始時間", form.getStart_dtm());
				outputLog(2,
						"終了時間", form.getEnd_dtm());
				outputLog(2,
						"所要時間", form.getRequired());
				// The logged attempt count is the size of the history list, so the command must
				// have returned a non-null list here.
				outputLog(2,
					"テスト受験回数",
					Integer.toString((form.getLst()).size()));
				outputLog(2,
						"次のチャプタID", form.getNext_chapter_id());
				outputLog(2,
						"次の教材ID", form.getNext_material_id());
				outputLog(2,
						"次の教材種類", form.getNext_material_type());

			}


			return ret;
	}

}
