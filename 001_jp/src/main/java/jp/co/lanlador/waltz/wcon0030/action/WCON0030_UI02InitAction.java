/*
 * Handles a submitted answer on the answer-check screen. It copies the session ids into the form
 * and passes the form to the init command. If the command fails, it picks an error message from
 * the bean's error id and returns "input". If it succeeds, it copies the judgement and choice
 * lists from the bean, marks the answer ○ or ×, and raises the right or wrong count by one. It
 * then recomputes the success rate and decides whether to show the next-question button.
 * answer_order, question_cnt, right_cnt and wrong_cnt are not taken from the session here, so they
 * must already be on the form when execute runs.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import java.math.BigDecimal;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02InitCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02InitCommandBean;

/**
 * クラス名：WCON0030_UI02InitAction
 * 機能概要：アンサーチェック画面初期処理
 * 備考　　：なし
 */
public class WCON0030_UI02InitAction extends WaltzActionBase implements ModelDriven<WCON0030_UI02Form> {

	/**
	 * Each action instance has its own form, which getModel exposes as the model.
	 */
	private WCON0030_UI02Form form = new WCON0030_UI02Form();

	@Override
	public WCON0030_UI02Form getModel() {
		return form;
	}

	@Override
	public String execute() throws Exception {
		// 処理結果
		String return_code = "success";

		// An empty string means the checks passed. Any other value is returned as the action
		// result at once, before the session is read.
		String check_code = checkInfo();
		if (!"".equals(check_code)) {
			return check_code;
		}

		//　セッション情報
		CommonSessionInfo session =
				(CommonSessionInfo) sessionMap.get("session_Info");

		// 画面IDセット
		session.setScreenId("WCON0030_UI02");

		outputLog(0, "", "テスト実施機能・アンサーチェック画面初期処理(WCON0030_UI02)");

		//レッスンID・チャプタID・教材ID・ユーザIDを入れる
		form.setLesson_id(session.getLessonId());
		// The ids must be on the form before the command runs, because the command receives only
		// the form.
		form.setChapter_id(session.getChapterId());
		form.setTest_id(session.getTeachingMaterialId());
		form.setUser_id(session.getUserId());

		// 共通パターンコマンドクラス
		WCON0030_UI02InitCommand wcon0030_UI02InitCommand =
				new WCON0030_UI02InitCommand();

		// 共通パターンコマンドクラスのvo
		WCON0030_UI02InitCommandBean bean = new WCON0030_UI02InitCommandBean();

		// 共通パターンコマンドクラスの実行
		bean = wcon0030_UI02InitCommand.execute(form);

		// Error id -99 gives EON103 with the answer-check label, -2 gives EON102, and any other id
		// gives EON104. In each case the result is "input".
		if ( !bean.getResult() ) {
			if (bean.getErr_id()==-99) {
				addActionMessage(getText("EON103", new String[]{ getText("fieldLabel.ANSWER_CHECK")}));
			} else if (bean.getErr_id()==-2) {
				addActionMessage(getText("EON102"));
			} else {
				addActionMessage(getText("EON104"));
			}

			return_code = "input";

		} else {
			form.setRight_flg(bean.getRight_flg());
			form.setRight_answer(bean.getRight_answer());
			form.setQuestion_comment(bean.getQuestion_comment());
			form.setAnswer_comment(bean.getAnswer_comment());
			form.setLst(bean.getLst());
			form.setLst_right(bean.getLst_right());

			// These strings are built from the counts before the increment below. When the answer
			// is correct, right_cnt_disp is rebuilt once the count has gone up.
			form.setQuestion_cnt_disp("成績　：　" + form.getAnswer_order() + " / " + form.getQuestion_cnt() + " 問終了　");
			form.setRight_cnt_disp(form.getRight_cnt() + " 問正解");
			form.setAnswer_order_disp("問 " + form.getAnswer_order());
			// Only "01" takes the correct branch. Any other flag, including null, is scored as a
			// wrong answer.
			if ("01".equals(bean.getRight_flg())) {
				//回答を正解にする
				form.setMark("\u25cb");
				form.setRight_answer("");
				form.setLst_right(null);
				//正解数を１増やして表示する
				form.setRight_cnt(Integer.toString(Integer.parseInt(form.getRight_cnt())+1));
				form.setRight_cnt_disp(form.getRight_cnt() + " 問正解");
			} else {
				//回答を不正解にする
				form.setMark("\u00d7");
				//誤答数を１増やす
				form.setWrong_cnt(Integer.toString(Integer.parseInt(form.getWrong_cnt())+1));
			}

			//正答率計算
			BigDecimal s1 = new BigDecimal(
					Integer.parseInt(form.getWrong_cnt()));
			// Example: wrong 1 of 3 gives 0.333…, which rounds up to 0.34, moves to 34, and leaves
			// 100 − 34 = 66. Rounding the wrong share up means the success rate never overstates
			// the score. If question_cnt is 0, the divide throws.
			BigDecimal s2 = new BigDecimal(
					Integer.parseInt(form.getQuestion_cnt()));
			BigDecimal s3 = null;
			//誤答率を小数点第二位まで切り上げ
			s3 = s1.divide(s2, 2, BigDecimal.ROUND_UP);
			s1 = s3.movePointRight(2); //百分率にする（ここで繰り上げなし）
			s2 = new BigDecimal(100);
			s1 = s2.subtract(s1);
			// After movePointRight(2) the value has scale 0, so intValue drops no fraction.
			int sucseed_rates = s1.intValue();
			//正答率を表示する
			form.setSuccess_rate(Integer.toString(sucseed_rates));
			// The next-question button is hidden afterwards only when question_cnt and
			// answer_order are equal strings, which means this was the last question.
			form.setSuccess_rate_disp("正答率 " + Integer.toString(sucseed_rates) + "%");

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
		outputLog(2, "結果", form.getMark());

		// Returns "success", or "input" when the command failed.
		return return_code;
	}
}
