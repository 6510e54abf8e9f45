/*
 * Restores the answer-check screen when a test is resumed. It copies the session ids into the
 * form, logs them and runs the prev command with the form. On success it loads from the bean the
 * question, counts, headings, choice lists, carried-over checks and judgement. It then computes
 * the success rate and mark, but unlike the Init action it does not add to any count. On failure
 * it sets an error message and returns "input". The summary logs at the end run in both cases.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import java.math.BigDecimal;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02PrevCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02PrevCommandBean;

/**
 * クラス名：WCON0030_UI02PrevAction
 * 機能概要：アンサーチェック画面前回の続き表示処理
 * 備考　　：なし
 */
public class WCON0030_UI02PrevAction extends WaltzActionBase implements ModelDriven<WCON0030_UI02Form> {

	/**
	 * The model for this action, exposed through getModel.
	 */
	private WCON0030_UI02Form form = new WCON0030_UI02Form();

	@Override
	public WCON0030_UI02Form getModel() {
		return form;
	}

	@Override
	public String execute() throws Exception {
		String return_code = "success";
		// A non-empty check result stops processing and is returned as the action result.
		String check_code = checkInfo();
		if (!"".equals(check_code)) {

			return check_code;
		}

		//　セッション情報
		CommonSessionInfo session =
				(CommonSessionInfo) sessionMap.get("session_Info");

		// 画面IDセット
		session.setScreenId("WCON0030_UI02");

		//ログ出力
		outputLog(0, "", "テスト実施機能・アンサーチェック画面前回の続き表示処理(WCON0030_UI02)");

		//レッスンID・チャプタID・教材ID・ユーザIDを入れる
		form.setLesson_id(session.getLessonId());
		form.setChapter_id(session.getChapterId());
		form.setTest_id(session.getTeachingMaterialId());
		form.setUser_id(session.getUserId());

		//form情報をログ出力
		outputLog(1, "レッスンID", form.getLesson_id());
		outputLog(1, "チャプタID", form.getChapter_id());
		outputLog(1, "教材ID", form.getTest_id());

		// 共通パターンコマンドクラス
		WCON0030_UI02PrevCommand wcon0030_UI02PrevCommand =
				new WCON0030_UI02PrevCommand();

		// 共通パターンコマンドクラスのbean
		WCON0030_UI02PrevCommandBean bean = new WCON0030_UI02PrevCommandBean();

		// 共通パターンコマンドクラスの実行
		bean = wcon0030_UI02PrevCommand.execute(form);

		// The error mapping matches the Init action: -99 gives EON103 with the answer-check label,
		// -2 gives EON102, and any other id gives EON104.
		if (!bean.getResult()) {
			if (bean.getErr_id()==-99) {
				addActionMessage(getText("EON103", new String[]{ getText("fieldLabel.ANSWER_CHECK")}));
			} else if (bean.getErr_id()==-2) {
				addActionMessage(getText("EON102"));
			} else {
				addActionMessage(getText("EON104"));
			}

			return_code = "input";

		} else {
			// Counts come straight from the bean. The answer being restored is already included in
			// them, which is why nothing is incremented below.
			form.setTest_cnt(bean.getTest_cnt());
			form.setAnswer_order(bean.getAnswer_order());
			form.setAnswer_order_disp("問" + " " + bean.getAnswer_order());
			form.setAnswer_cnt(bean.getAnswer_cnt());
			form.setQuestion_id(bean.getQuestion_id());
			form.setTitle_type_01(bean.getTitle_type_01());
			form.setTitle_type_02(bean.getTitle_type_02());
			form.setTitle_type_03(bean.getTitle_type_03());
			form.setQuestion_cnt(bean.getQuestion_cnt());
			form.setQuestion_cnt_disp("成績　：　" + bean.getAnswer_order() + " / " + bean.getQuestion_cnt() + " 問終了　");
			form.setRight_cnt(bean.getRight_cnt());
			form.setRight_cnt_disp(bean.getRight_cnt() + " 問正解");
			form.setWrong_cnt(bean.getWrong_cnt());

			//正答率計算
			BigDecimal s1 = new BigDecimal(Integer.parseInt(bean.getWrong_cnt()));
			// Example: 0 wrong out of 5 gives 0.00, then 0, then a rate of 100. With 2 wrong out
			// of 7, 0.2857… rounds up to 0.29, giving 71. If question_cnt is "0", the divide
			// throws.
			BigDecimal s2 = new BigDecimal(Integer.parseInt(bean.getQuestion_cnt()));
			BigDecimal s3 = null;
			//誤答率を小数点第二位まで切り上げ
			s3 = s1.divide(s2, 2, BigDecimal.ROUND_UP);
			s1 = s3.movePointRight(2); //百分率にする（ここで繰り上げなし）
			s2 = new BigDecimal(100);
			s1 = s2.subtract(s1);
			int sucseed_rates = s1.intValue();
			form.setSuccess_rate(Integer.toString(sucseed_rates));
			form.setSuccess_rate_disp("正答率 " + Integer.toString(sucseed_rates) + "%");

			// These fields are loaded here because the Init action never sets the question type or
			// text.
			form.setQuestion_type(bean.getQuestion_type());
			form.setQuestion_text(bean.getQuestion_text());
			form.setLst(bean.getLst());
			// 以下総括等に引き継ぐ情報
			form.setRight_flg(bean.getRight_flg());
			form.setRight_answer(bean.getRight_answer());
			form.setQuestion_comment(bean.getQuestion_comment());
			form.setAnswer_comment(bean.getAnswer_comment());

			//正解の選択肢に〇をつけるために〇をつけるかどうかの情報を引き継ぐ
			// これは常に入れ替え
			form.setLst_right(bean.getLst_right());

			//回答選択肢のチェック状態を引き継ぐ
			form.setAnswer_result_01(bean.getAnswer_result_01());
			form.setAnswer_result_03(bean.getAnswer_result_03());

			// A correct answer gets ○, and its correct-answer text and correct-choice list are
			// cleared. Any other flag gets ×.
			if ("01".equals(bean.getRight_flg())) {
				//回答を正解にする
				form.setMark("\u25cb");
				form.setRight_answer("");
				form.setLst_right(null);
			} else {
				//回答を不正解にする
				form.setMark("\u00d7");
			}

			//最終問題かどうかで次問題ボタンの表示を変える
			if (form.getQuestion_cnt().equals(form.getAnswer_order())) {
				//ここが最終問題なので次問題ボタンを非表示にする
				form.setNext_flg(false);
			} else {
				//ここが最終問題ではないので次問題ボタンを表示する
				form.setNext_flg(true);
			}

		}

		//ログ出力
		outputLog(2, "問題ID", form.getQuestion_id());
		// On failure these lines log the form's unset values and the bean's values as they are.
		// They run whatever the result was.
		outputLog(2, "問題種別", form.getQuestion_type());
		outputLog(2, "総問題数", bean.getQuestion_cnt());
		outputLog(2, "実行問題数", bean.getAnswer_order());
		outputLog(2, "正解数", form.getRight_cnt());
		outputLog(2, "誤答数", form.getWrong_cnt());
		outputLog(2, "結果", form.getMark());

		// Returns "success", or "input" when the command failed.
		return return_code;
	}
}
