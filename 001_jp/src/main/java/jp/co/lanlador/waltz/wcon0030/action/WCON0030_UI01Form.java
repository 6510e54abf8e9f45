/*
 * Holds the test screen's request and display values as strings, serving as the model of the init,
 * answer and break actions. The init action fills the IDs from the session and the titles, counts,
 * rates and question data from its command. The answer action reads the question type and the
 * answer fields, and uses chk_flg to carry the outcome of validate into execute. String fields
 * start as "", while the array fields and lst start as null until they are set.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import java.util.List;

import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01InitListBean;

/**
 * テスト実施機能・テスト実施画面フォームクラス
 *
 */
public class WCON0030_UI01Form {

	// レッスンID
	private String lesson_id = "";

	// チャプタID
	private String chapter_id = "";

	// 教材ID
	private String test_id = "";

	// ユーザID
	private String user_id = "";

	// レッスン名
	private String title_type_01 = "";

	// チャプタ名
	private String title_type_02 = "";

	// テスト名
	private String title_type_03 = "";

	// テスト回数
	private String test_cnt = "";

	// 問題数
	private String question_cnt = "";

	// 問題数(表示用)
	private String question_cnt_disp = "";

	// 正解数
	private String right_cnt = "";

	// 正解数(表示用)
	private String right_cnt_disp = "";

	// 誤答数
	private String wrong_cnt = "";

	// 問題順番
	private String answer_order = "";

	// 問題順番(表示用)
	private String answer_order_disp = "";

	// 問題ID
	private String question_id = "";

	// 問題種別
	private String question_type = "";

	// 問題文
	private String question_text = "";

	// カテゴリーID
	private String category_id = "";

	// 正答率
	private String success_rate = "";

	// 正答率(表示用)
	private String success_rate_disp = "";

	// 解答数
	private String answer_cnt = "";

	// 解答 01
	private String answer_result_01 = "";

	// 解答 02
	private String[] answer_result_02 = null;

	// 解答 03
	private String answer_result_03 = "";

	// ID 01
	private String[] answer_id_01 = null;

	// テキスト 01
	private String[] answer_text_01 = null;

	// 文字数 02
	private String[] sign_num_02 = null;

	// 解答欄 02
	private String[] question_text_02 = null;

	/** ドロップダウンリスト情報リスト */
	private List<WCON0030_UI01InitListBean> lst;

	// チェックフラグ
	private boolean chk_flg = true;

	/** 画面遷移制御上のボタンフラグ */
	private String hdnButtonFlg = "";

	/** 前画面ID */
	private String prev_screen_id = "";

	/**
	 * レッスンID(lesson_id)を設定します
	 */
	public void setLesson_id(String lesson_id) {
		// Set by the init action from the session's lesson ID on every call, replacing any earlier
		// value.
		this.lesson_id = lesson_id;
	}

	/**
	 * レッスンID(lesson_id)を取得します
	 */
	public String getLesson_id() {
		return lesson_id;
	}

	/**
	 * チャプタID(chapter_id)を設定します
	 */
	public void setChapter_id(String chapter_id) {
		// Like test_id, overwritten from the session by the init action only when hdnButtonFlg is
		// not "2".
		this.chapter_id = chapter_id;
	}

	/**
	 * チャプタID(chapter_id)を取得します
	 */
	public String getChapter_id() {
		return chapter_id;
	}

	/**
	 * 教材ID(test_id)を設定します
	 */
	public void setTest_id(String test_id) {
		// The init action copies the session's teaching material ID here unless hdnButtonFlg is
		// "2", in which case the value already in the form is kept.
		this.test_id = test_id;
	}

	/**
	 * 教材ID(test_id)を取得します
	 */
	public String getTest_id() {
		return test_id;
	}

	/**
	 * ユーザID(user_id)を設定します
	 */
	public void setUser_id(String user_id) {
		// Filled from the session's user ID on every init call.
		this.user_id = user_id;
	}

	/**
	 * ユーザID(user_id)を取得します
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * レッスン名(title_type_01)を設定します
	 */
	public void setTitle_type_01(String title_type_01) {
		this.title_type_01 = title_type_01;
	}

	/**
	 * レッスン名(title_type_01)を取得します
	 */
	public String getTitle_type_01() {
		return title_type_01;
	}

	/**
	 * チャプター名(title_type_02)を設定します
	 */
	public void setTitle_type_02(String title_type_02) {
		this.title_type_02 = title_type_02;
	}

	/**
	 * チャプター名(title_type_02)を取得します
	 */
	public String getTitle_type_02() {
		return title_type_02;
	}

	/**
	 * テスト名(title_type_03)を設定します
	 */
	public void setTitle_type_03(String title_type_03) {
		this.title_type_03 = title_type_03;
	}

	/**
	 * テスト名(title_type_03)を取得します
	 */
	public String getTitle_type_03() {
		return title_type_03;
	}

	/**
	 * テスト回数(test_cnt)を設定します
	 */
	public void setTest_cnt(String test_cnt) {
		this.test_cnt = test_cnt;
	}

	/**
	 * テスト回数(test_cnt)を取得します
	 */
	public String getTest_cnt() {
		return test_cnt;
	}

	/**
	 * 問題数(question_cnt)を設定します
	 */
	public void setQuestion_cnt(String question_cnt) {
		this.question_cnt = question_cnt;
	}

	/**
	 * 問題数(question_cnt)を取得します
	 */
	public String getQuestion_cnt() {
		return question_cnt;
	}

	/**
	 * 問題数(question_cnt_disp)を設定します
	 */
	public void setQuestion_cnt_disp(String question_cnt_disp) {
		this.question_cnt_disp = question_cnt_disp;
	}

	/**
	 * 問題数(question_cnt_disp)を取得します
	 */
	public String getQuestion_cnt_disp() {
		return question_cnt_disp;
	}

	/**
	 * 正解数(right_cnt)を設定します
	 */
	public void setRight_cnt(String right_cnt) {
		this.right_cnt = right_cnt;
	}

	/**
	 * 正解数(right_cnt)を取得します
	 */
	public String getRight_cnt() {
		return right_cnt;
	}

	/**
	 * 正解数(right_cnt_disp)を設定します
	 */
	public void setRight_cnt_disp(String right_cnt_disp) {
		// The right count followed by " 問正解", e.g. "4 問正解".
		this.right_cnt_disp = right_cnt_disp;
	}

	/**
	 * 正解数(right_cnt_disp)を取得します
	 */
	public String getRight_cnt_disp() {
		return right_cnt_disp;
	}


	/**
	 * 誤答数(wrong_cnt)を設定します
	 */
	public void setWrong_cnt(String wrong_cnt) {
		// Must hold an integer string, and the question count a non-zero one, since the init
		// action parses both to compute success_rate.
		this.wrong_cnt = wrong_cnt;
	}

	/**
	 * 誤答数(wrong_cnt)を取得します
	 */
	public String getWrong_cnt() {
		return wrong_cnt;
	}

	/**
	 * 問題順番(answer_order)を設定します
	 */
	public void setAnswer_order(String answer_order) {
		this.answer_order = answer_order;
	}

	/**
	 * 問題順番(answer_order)を取得します
	 */
	public String getAnswer_order() {
		return answer_order;
	}

	/**
	 * 問題順番(answer_order_disp)を設定します
	 */
	public void setAnswer_order_disp(String answer_order_disp) {
		// "問 " followed by the raw answer order, e.g. "問 3".
		this.answer_order_disp = answer_order_disp;
	}

	/**
	 * 問題順番(answer_order_disp)を取得します
	 */
	public String getAnswer_order_disp() {
		return answer_order_disp;
	}



	/**
	 * 問題ID(question_id)を設定します
	 */
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	/**
	 * 問題ID(question_id)を取得します
	 */
	public String getQuestion_id() {
		return question_id;
	}

	/**
	 * 問題種別(question_type)を設定します
	 */
	public void setQuestion_type(String question_type) {
		// "01" selects the dropdown answer in answer_result_01, "02" the array answer_result_02,
		// and "03" the single text answer_result_03; both the init and answer actions set it to ""
		// when their command fails.
		this.question_type = question_type;
	}

	/**
	 * 問題種別(question_type)を取得します
	 */
	public String getQuestion_type() {
		return question_type;
	}

	/**
	 * 問題文(question_text)を設定します
	 */
	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}

	/**
	 * 問題文(question_text)を取得します
	 */
	public String getQuestion_text() {
		return question_text;
	}

	/**
	 * カテゴリーID(category_id)を設定します
	 */
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	/**
	 * カテゴリーID(category_id)を取得します
	 */
	public String getCategory_id() {
		return category_id;
	}

	/**
	 * 正答率(success_rate)を設定します
	 */
	public void setSuccess_rate(String success_rate) {
		// Holds the whole-number percentage 100 minus the rounded-up wrong rate, e.g. 1 wrong of 3
		// gives 66; success_rate_disp wraps it as "正答率 66%".
		this.success_rate = success_rate;
	}

	/**
	 * 正答率(success_rate)を取得します
	 */
	public String getSuccess_rate() {
		return success_rate;
	}

	/**
	 * 正答率(success_rate_disp)を設定します
	 */
	public void setSuccess_rate_disp(String success_rate_disp) {
		this.success_rate_disp = success_rate_disp;
	}

	/**
	 * 正答率(success_rate_disp)を取得します
	 */
	public String getSuccess_rate_disp() {
		return success_rate_disp;
	}

	/**
	 * 解答数(answer_cnt)を設定します
	 */
	public void setAnswer_cnt(String answer_cnt) {
		this.answer_cnt = answer_cnt;
	}

	/**
	 * 解答数(answer_cnt)を取得します
	 */
	public String getAnswer_cnt() {
		return answer_cnt;
	}

	/**
	 * 解答(answer_result_01)を設定します。
	 */
	public void setAnswer_result_01(String answer_result_01) {
		// Must be non-empty when question_type is "01", or validate adds EON001 and clears
		// chk_flg.
		this.answer_result_01 = answer_result_01;
	}

	/**
	 * 解答(answer_result_01)を取得します。
	 */
	public String getAnswer_result_01() {
		return answer_result_01;
	}

	/**
	 * 解答(answer_result_02)を設定します。
	 */
	public void setAnswer_result_02(String[] answer_result_02) {
		// Every element must be non-empty for type "02"; validate reads the array's length, so it
		// has to be set before validate runs for that type.
		this.answer_result_02 = answer_result_02;
	}

	/**
	 * 解答(answer_result_02)を取得します。
	 */
	public String[] getAnswer_result_02() {
		return answer_result_02;
	}

	/**
	 * 解答(answer_result_03)を設定します。
	 */
	public void setAnswer_result_03(String answer_result_03) {
		// Must hold at least one character when question_type is "03".
		this.answer_result_03 = answer_result_03;
	}

	/**
	 * 解答(answer_result_03)を取得します。
	 */
	public String getAnswer_result_03() {
		return answer_result_03;
	}

	/**
	 * ID(answer_id_01)を設定します
	 */
	public void setAnswer_id_01(String[] answer_id_01) {
		// Paired by index with answer_text_01 when validate rebuilds the dropdown list after a
		// type "01" error.
		this.answer_id_01 = answer_id_01;
	}

	/**
	 * ID(answer_id_01)を取得します
	 */
	public String[] getAnswer_id_01() {
		return answer_id_01;
	}

	/**
	 * テキスト(answer_text_01)を設定します
	 */
	public void setAnswer_text_01(String[] answer_text_01) {
		this.answer_text_01 = answer_text_01;
	}

	/**
	 * テキスト(answer_text_01)を取得します
	 */
	public String[] getAnswer_text_01() {
		return answer_text_01;
	}

	/**
	 * 文字数(sign_num_02)を設定します
	 */
	public void setSign_num_02(String[] sign_num_02) {
		this.sign_num_02 = sign_num_02;
	}

	/**
	 * 文字数(sign_num_02)を取得します
	 */
	public String[] getSign_num_02() {
		return sign_num_02;
	}

	/**
	 * 解答欄(question_text_02)を設定します
	 */
	public void setQuestion_text_02(String[] question_text_02) {
		this.question_text_02 = question_text_02;
	}

	/**
	 * 解答欄(question_text_02)を取得します
	 */
	public String[] getQuestion_text_02() {
		return question_text_02;
	}

	/**
	 * ドロップダウンリスト情報リスト(lst)を設定します。
	 */
	public void setLst(List<WCON0030_UI01InitListBean> lst) {
		// Replaced by the init action with the command's list, or by validate with a list rebuilt
		// from the submitted fields after an error.
		this.lst = lst;
	}

	/**
	 * ドロップダウンリスト情報リスト(lst)を取得します。
	 */
	public List<WCON0030_UI01InitListBean> getLst() {
		return lst;
	}

	/**
	 * チェックフラグ(chk_flg)を設定します
	 */
	public void setChk_flg(boolean chk_flg) {
		// Starts true; validate sets it to false on a blank answer, and execute then returns
		// "input" without running the command.
		this.chk_flg = chk_flg;
	}

	/**
	 * チェックフラグ(chk_flg)を取得します
	 */
	public boolean getChk_flg() {
		return chk_flg;
	}

	/**
	 * 画面遷移制御上のボタンフラグを設定します
	 */
	public void setHdnButtonFlg(String hdnButtonFlg) {
		// The init action tests only for the value "2", which keeps test_id and chapter_id as they
		// are rather than taking them from the session.
		this.hdnButtonFlg = hdnButtonFlg;
	}
	/**
	 * 画面遷移制御上のボタンフラグを取得します
	 */
	public String getHdnButtonFlg() {
		return hdnButtonFlg;
	}
	/**
	 * 前画面IDを設定します。
	 */
	public void setPrev_screen_id(String prev_screen_id) {
		// The init action copies the session's previous screen ID here and then clears it in the
		// session, so only the first init after it was set sees it.
		this.prev_screen_id = prev_screen_id;
	}
	/**
	 * 前画面IDを取得します。
	 */
	public String getPrev_screen_id() {
		return prev_screen_id;
	}
}
