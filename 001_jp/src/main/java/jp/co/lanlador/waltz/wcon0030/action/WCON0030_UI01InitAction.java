/*
 * Prepares the test screen for the next question. After the session check it moves the previous
 * screen ID from the session into the form, fills the lesson, chapter, teaching material and user
 * IDs, and passes the form to the init command. The command's bean decides the result: a test-end
 * flag leads to "resultTransition", a failure to "input" with a message, and a previous flag to
 * "previous". Otherwise the bean's values, the derived display strings and the success rate are
 * copied into the form.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import java.math.BigDecimal;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01InitCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01InitCommandBean;

/**
 * テスト実施機能・テスト実施画面初期表示アクションクラス
 *
 */
public class WCON0030_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON0030_UI01Form> {

	//フォーム
    private WCON0030_UI01Form form = new WCON0030_UI01Form();

	@Override
	public WCON0030_UI01Form getModel() {
		return form;
	}


	/**
	 * 初期処理実行
	 *
	 * @return 画面遷移先
	 * 			"success"：初期表示
	 * 			"input"  ：処理失敗時
	 * 			"previous"：前画面へ
	 * 			"resultTransition"：テスト終了時
	 * @throws Exception
	 */
	public String execute() throws Exception {

		String init_flag = "success";

		// セッションチェック
		String result = this.checkInfo();
		if (! "".equals(result) ) {
			return result;
		}

		// セッション情報取得
		CommonSessionInfo wcon0030_ui01_info =  (CommonSessionInfo)sessionMap.get("session_Info");

		// 前画面ID取得
		form.setPrev_screen_id(wcon0030_ui01_info.getPrev_screen_id());

		// Cleared right after being copied, so the previous screen ID is used by one init only.
		wcon0030_ui01_info.setPrev_screen_id("");

		// 画面ID設定
		wcon0030_ui01_info.setScreenId("WCON0030_UI01");

		// ログ出力
		outputLog(0, "", "テスト実施機能・テスト実施画面初期処理(WCON0030_UI01)");

		// レッスンIDセット
		form.setLesson_id(wcon0030_ui01_info.getLessonId());

		// When the button flag is "2", the test and chapter IDs already in the form are kept
		// instead of the session's.
		if (!"2".equals(this.form.getHdnButtonFlg())) {
			// 教材ID
			form.setTest_id(wcon0030_ui01_info.getTeachingMaterialId());

			// チャプタID
			form.setChapter_id(wcon0030_ui01_info.getChapterId());
		}
		// ユーザID
		form.setUser_id(wcon0030_ui01_info.getUserId());

		// ログ出力
		outputLog(1, "レッスンID", form.getLesson_id());
		outputLog(1, "チャプタID", form.getChapter_id());
		outputLog(1, "教材ID", form.getTest_id());

		WCON0030_UI01InitCommand wcon0030_ui01_init_command = new WCON0030_UI01InitCommand();
		WCON0030_UI01InitCommandBean wcon0030_ui01_init_bean = new WCON0030_UI01InitCommandBean();

		// コマンドの実行
		wcon0030_ui01_init_bean = wcon0030_ui01_init_command.execute(form);

		// Checked before the result flag, so a finished test goes to the result screen even when
		// the bean reports failure.
		if ( wcon0030_ui01_init_bean.getTestEndFlg() ) {
			return "resultTransition";
		}
		
		if ( ! wcon0030_ui01_init_bean.getResult()) {

			// Same error mapping as the answer action: -99 gives EON103 with the question label,
			// -2 gives EON102, and anything else gives EON104.
			if ( -99 == wcon0030_ui01_init_bean.getErr_id() ){
				addActionMessage(getText("EON103", new String[]{ getText("fieldLabel.QUESTION")}));
			} else if ( -2 == wcon0030_ui01_init_bean.getErr_id() ){
				addActionMessage(getText("EON102"));
			} else {
				addActionMessage(getText("EON104"));
			}
			init_flag = "input";

			// エラー遷移時に問題種別を初期化する。
			form.setQuestion_type("");

		} else if ( wcon0030_ui01_init_bean.getPrev_flg() ) {

			// 前画面に遷移する時
			init_flag = "previous";

		} else {
			// テスト回数
			form.setTest_cnt(wcon0030_ui01_init_bean.getTest_cnt());

			// 問題順番
			form.setAnswer_order(wcon0030_ui01_init_bean.getAnswer_order());
			form.setAnswer_order_disp("問 " + wcon0030_ui01_init_bean.getAnswer_order());

			// 解答数
			form.setAnswer_cnt(wcon0030_ui01_init_bean.getAnswer_cnt());

			// 問題ID
			form.setQuestion_id(wcon0030_ui01_init_bean.getQuestion_id());

			// レッスン名
			form.setTitle_type_01(wcon0030_ui01_init_bean.getTitle_type_01());

			// チャプター名
			form.setTitle_type_02(wcon0030_ui01_init_bean.getTitle_type_02());

			// テスト名
			form.setTitle_type_03(wcon0030_ui01_init_bean.getTitle_type_03());

			// 問題数
			form.setQuestion_cnt(wcon0030_ui01_init_bean.getQuestion_cnt());

			// 問題数(表示用)
			int answer_order = Integer.parseInt(wcon0030_ui01_init_bean.getAnswer_order()) - 1;
			// Answer order counts the current question, so the finished count is one less: order 3
			// with 10 questions shows 2 / 10.
			form.setQuestion_cnt_disp("成績　：　" + answer_order + " / " + wcon0030_ui01_init_bean.getQuestion_cnt() + " 問終了　");

			// 正解数
			form.setRight_cnt(wcon0030_ui01_init_bean.getRight_cnt());
			form.setRight_cnt_disp(wcon0030_ui01_init_bean.getRight_cnt() + " 問正解");

			// 誤答数
			form.setWrong_cnt(wcon0030_ui01_init_bean.getWrong_cnt());

			// 誤答率を小数点第三位で切り上げ、百分率の正答率を算出
			BigDecimal wrongnum = new BigDecimal(Integer.parseInt(wcon0030_ui01_init_bean.getWrong_cnt()));
			BigDecimal totalnum = new BigDecimal(Integer.parseInt(wcon0030_ui01_init_bean.getQuestion_cnt()));
			BigDecimal rate = null;
			// Worked example: 1 wrong of 3 gives 0.333..., which rounds up at two decimals to 0.34
			// and shifts to 34, so per is 66; a question count of zero makes divide throw
			// ArithmeticException.
			rate = wrongnum.divide(totalnum, 2, BigDecimal.ROUND_UP).movePointRight(2);
			BigDecimal per = (new BigDecimal(100)).subtract(rate);

			// 正答率
			form.setSuccess_rate(Integer.toString(per.intValue()));
			form.setSuccess_rate_disp("正答率 " + Integer.toString(per.intValue()) + "%");

			// 問題種別
			form.setQuestion_type(wcon0030_ui01_init_bean.getQuestion_type());

			// 問題文
			form.setQuestion_text(wcon0030_ui01_init_bean.getQuestion_text());

			// カテゴリーID
			form.setCategory_id(wcon0030_ui01_init_bean.getCategory_id());

			// 読込みデータの格納
			form.setLst(wcon0030_ui01_init_bean.getLst());

			// ログ出力
			outputLog(2, "問題ID", form.getQuestion_id());
			outputLog(2, "問題種別", form.getQuestion_type());
			outputLog(2, "総問題数", wcon0030_ui01_init_bean.getQuestion_cnt());
			// Logs the finished count with the same minus-one rule as the display string.
			outputLog(2, "実行問題数", Integer.toString(Integer.parseInt(wcon0030_ui01_init_bean.getAnswer_order()) - 1));
			outputLog(2, "正解数", form.getRight_cnt());
			outputLog(2, "誤答数", form.getWrong_cnt());

		}

		return init_flag;

	}

}
