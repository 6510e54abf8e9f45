/*
 * Holds everything the answer-check screen shows or carries between requests, as plain fields with
 * getters and setters and no logic of its own. The actions in this package fill it in three ways:
 * ids are copied from the session, question data and results come from the command beans, and
 * display strings are built from the stored values. Counts are kept as strings, but the actions
 * run them through Integer.parseInt, so they must hold decimal integers whenever a rate or
 * increment is computed. String fields start as "", the arrays and lists start as null, and
 * next_flg starts as true.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import java.util.List;

import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02InitListBean;

/**
 * クラス名：WCON0030_UI02Form
 * 機能概要：アンサーチェック画面フォーム
 * 備考　　：なし
 */
public class WCON0030_UI02Form{
	/** レッスンID */
	private String lesson_id = "";
	/** チャプタID */
	private String chapter_id = "";
	/** 教材ID */
	private String test_id = "";
	/** ユーザID */
	private String user_id = "";
	/** 見出しデフォルト文言 */
	private String title_type_01 = "";
	/** 見出しテストなし文言 */
	private String title_type_02 = "";
	/** 見出しテストあり文言 */
	private String title_type_03 = "";
	/** テスト数 */
	private String test_cnt ="";
	/** 問題数 */
	private String question_cnt = "";
	/** 問題数（表示用） */
	private String question_cnt_disp = "";
	/** 正解数 */
	private String right_cnt = "";
	/** 正解数（表示用） */
	private String right_cnt_disp = "";
	/** 誤答数 */
	private String wrong_cnt = "";
	/** 回答順 */
	private String answer_order = "";
	/** 回答順（表示用） */
	private String answer_order_disp = "";
	/** 問題ID */
	private String question_id = "";
	/** 問題種別 */
	private String question_type = "";
	/** 問題文 */
	private String question_text = "";
	/** 正答率 */
	private String success_rate = "";
	/** 正答率（表示用） */
	private String success_rate_disp = "";
	/** 回答数 */
	private String answer_cnt = "";
	/** 回答結果（汎用１） */
	private String answer_result_01 = "";
	/** 回答結果（汎用２） */
	private String[] answer_result_02 = null;
	/** 回答結果（汎用３） */
	private String answer_result_03 = "";
	/** 回答ID */
	private String[] answer_id_01 = null;
	/** 回答内容（汎用１） */
	private String[] answer_text_01 = null;
	/** 表記順（汎用２） */
	private String[] sign_num_02 = null;
	/** 問題文（汎用２） */
	private String[] question_text_02 = null;
	/** 選択肢リスト */
	private List<WCON0030_UI02InitListBean> lst;
	/** 選択肢の正解リスト */
	private List<WCON0030_UI02InitListBean> lst_right;
	/** 〇×判定（表示用） */
	private String mark = "";
	/** 正解フラグ */
	private String right_flg = "";
	/** 正解内容 */
	private String right_answer = "";
	/** 総括 */
	private String question_comment = "";
	/** コメント */
	private String answer_comment = "";
	/** 次問題ボタンフラグ（表示用） */
	private boolean next_flg = true;

	/**
	 * レッスンID：Set
	 */
	public void setLesson_id(String lesson_id) {
		// The Init, Prev and Result actions copy this from the session before running their
		// command, because each command receives the whole form as its input.
		this.lesson_id = lesson_id;
	}
	/**
	 * レッスンID：Get
	 */
	public String getLesson_id() {
		return lesson_id;
	}
	/**
	 * チャプタID：Set
	 */
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}
	/**
	 * チャプタID：Get
	 */
	public String getChapter_id() {
		return chapter_id;
	}
	/**
	 * 教材ID:Set
	 */
	public void setTest_id(String test_id){
		// Despite the field name, the actions fill this from the session's teaching-material id.
		this.test_id = test_id;
	}
	/**
	 * 教材ID:Get
	 */
	public String getTest_id(){
		return test_id;
	}
	/**
	 * ユーザID:Set
	 */
	public void setUser_id(String user_id){
		// Copied from the session's user id together with the lesson, chapter and material ids.
		this.user_id = user_id;
	}
	/**
	 * ユーザID:Get
	 */
	public String getUser_id(){
		return user_id;
	}
	/**
	 * 見出しデフォルト文言:Set
	 */
	public void setTitle_type_01(String title_type_01) {
		// The three heading texts are set only by the Prev action, straight from its command bean.
		// The Init action leaves them unchanged.
		this.title_type_01 = title_type_01;
	}
	/**
	 * 見出しデフォルト文言:Get
	 */
	public String getTitle_type_01() {
		return title_type_01;
	}
	/**
	 * 見出しテストなし文言:Set
	 */
	public void setTitle_type_02(String title_type_02) {
		this.title_type_02 = title_type_02;
	}
	/**
	 * 見出しテストなし文言:Get
	 */
	public String getTitle_type_02() {
		return title_type_02;
	}
	/**
	 * 見出しテストあり文言:Set
	 */
	public void setTitle_type_03(String title_type_03) {
		this.title_type_03 = title_type_03;
	}
	/**
	 * 見出しテストあり文言:Get
	 */
	public String getTitle_type_03() {
		return title_type_03;
	}
	/**
	 * テスト数:Set
	 */
	public void setTest_cnt(String test_cnt) {
		// Only the Prev action writes this value, from its command bean.
		this.test_cnt =test_cnt;
	}
	/**
	 * テスト数:Get
	 */
	public String getTest_cnt() {
		return test_cnt;
	}
	/**
	 * 問題数:Set
	 */
	public void setQuestion_cnt(String question_cnt) {
		// Used as the divisor in the success-rate calculation, so "0" makes BigDecimal.divide
		// throw ArithmeticException. It is also compared with answer_order using String.equals to
		// find the last question.
		this.question_cnt = question_cnt;
	}
	/**
	 * 問題数:Get
	 */
	public String getQuestion_cnt() {
		return question_cnt;
	}
	/**
	 * 問題数（表示用）:Set
	 */
	public void setQuestion_cnt_disp(String question_cnt_disp) {
		this.question_cnt_disp = question_cnt_disp;
	}
	/**
	 * 問題数（表示用）:Get
	 */
	public String getQuestion_cnt_disp() {
		return question_cnt_disp;
	}
	/**
	 * 正解数:Set
	 */
	public void setRight_cnt(String right_cnt) {
		// The Init action parses this and adds 1 when right_flg is "01". The default "" would make
		// Integer.parseInt throw, so the value must arrive holding a number.
		this.right_cnt = right_cnt;
	}
	/**
	 * 正解数:Get
	 */
	public String getRight_cnt() {
		return right_cnt;
	}
	/**
	 * 正解数（表示用）:Set
	 */
	public void setRight_cnt_disp(String right_cnt_disp) {
		// Built as right_cnt + " 問正解". The Init action rebuilds it after incrementing, so the
		// display matches the new count.
		this.right_cnt_disp = right_cnt_disp;
	}
	/**
	 * 正解数（表示用）:Get
	 */
	public String getRight_cnt_disp() {
		return right_cnt_disp;
	}
	/**
	 * 誤答数:Set
	 */
	public void setWrong_cnt(String wrong_cnt) {
		// The numerator of the rate calculation. The Init action adds 1 to it whenever right_flg
		// is not "01", for example turning "2" into "3".
		this.wrong_cnt = wrong_cnt;
	}
	/**
	 * 誤答数:Get
	 */
	public String getWrong_cnt() {
		return wrong_cnt;
	}
	/**
	 * 回答順:Set
	 */
	public void setAnswer_order(String answer_order) {
		// Position of the current question. It must have the same text form as question_cnt,
		// because the last-question check compares the two as strings.
		this.answer_order = answer_order;
	}
	/**
	 * 回答順:Get
	 */
	public String getAnswer_order() {
		return answer_order;
	}
	/**
	 * 回答順（表示用）:Set
	 */
	public void setAnswer_order_disp(String answer_order_disp) {
		// Built as "問 " + answer_order, for example "問 4".
		this.answer_order_disp = answer_order_disp;
	}
	/**
	 * 回答順（表示用）:Get
	 */
	public String getAnswer_order_disp() {
		return answer_order_disp;
	}
	/**
	 *問題ID:Set
	 */
	public void setQuestion_id(String question_id){
		this.question_id = question_id;
	}
	/**
	 *問題ID:Get
	 */
	public String getQuestion_id(){
		return question_id;
	}
	/**
	 * 問題種別：Set
	 */
	public void setQuestion_type(String question_type) {
		// The Result action resets this to "" when its command fails.
		this.question_type = question_type;
	}
	/**
	 * 問題種別：Get
	 */
	public String getQuestion_type() {
		return question_type;
	}
	/**
	 * 問題文：Set
	 */
	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}
	/**
	 * 問題文：Get
	 */
	public String getQuestion_text() {
		return question_text;
	}
	/**
	 * 正答率:Set
	 */
	public void setSuccess_rate(String success_rate) {
		// Holds an integer percentage as text: 100 minus the wrong/total ratio rounded up to two
		// decimals, for example 66 for 1 wrong out of 3.
		this.success_rate = success_rate;
	}
	/**
	 * 正答率:Get
	 */
	public String getSuccess_rate() {
		return success_rate;
	}
	/**
	 * 正答率（表示用）:Set
	 */
	public void setSuccess_rate_disp(String success_rate_disp) {
		// Formatted as "正答率 " + rate + "%", for example "正答率 66%".
		this.success_rate_disp = success_rate_disp;
	}
	/**
	 * 正答率（表示用）:Get
	 */
	public String getSuccess_rate_disp() {
		return success_rate_disp;
	}
	/**
	 * 回答数:Set
	 */
	public void setAnswer_cnt(String answer_cnt) {
		this.answer_cnt = answer_cnt;
	}
	/**
	 * 回答数:Get
	 */
	public String getAnswer_cnt() {
		return answer_cnt;
	}
	/**
	 * 回答結果（汎用１）:Set
	 */
	public void setAnswer_result_01(String answer_result_01) {
		// The Prev action copies this and answer_result_03 from its bean to carry over the checked
		// state of the answer choices.
		this.answer_result_01 = answer_result_01;
	}
	/**
	 * 回答結果（汎用１）:Get
	 */
	public String getAnswer_result_01() {
		return answer_result_01;
	}
	/**
	 * 回答結果（汎用２）:Set
	 */
	public void setAnswer_result_02(String[] answer_result_02) {
		this.answer_result_02 = answer_result_02;
	}
	/**
	 * 回答結果（汎用２）:Get
	 */
	public String[] getAnswer_result_02() {
		return answer_result_02;
	}
	/**
	 * 回答結果（汎用３）:Set
	 */
	public void setAnswer_result_03(String answer_result_03) {
		this.answer_result_03 = answer_result_03;
	}
	/**
	 * 回答結果（汎用３）:Get
	 */
	public String getAnswer_result_03() {
		return answer_result_03;
	}
	/**
	 * 回答ID:Set
	 */
	public void setAnswer_id_01(String[] answer_id_01) {
		this.answer_id_01 = answer_id_01;
	}
	/**
	 * 回答ID:Get
	 */
	public String[] getAnswer_id_01() {
		return answer_id_01;
	}
	/**
	 * 回答内容（汎用１）:Set
	 */
	public void setAnswer_text_01(String[] answer_text_01) {
		this.answer_text_01 = answer_text_01;
	}
	/**
	 * 回答内容（汎用１）:Get
	 */
	public String[] getAnswer_text_01() {
		return answer_text_01;
	}
	/**
	 * 表記順（汎用２）:Set
	 */
	public void setSign_num_02(String[] sign_num_02) {
		this.sign_num_02 = sign_num_02;
	}
	/**
	 * 表記順（汎用２）:Get
	 */
	public String[] getSign_num_02() {
		return sign_num_02;
	}
	/**
	 * 問題文（汎用２）:Set
	 */
	public void setQuestion_text_02(String[] question_text_02) {
		this.question_text_02 = question_text_02;
	}
	/**
	 * 問題文（汎用２）:Get
	 */
	public String[] getQuestion_text_02() {
		return question_text_02;
	}
	/**
	 * 選択肢リスト:Set
	 */
	public void setLst(List<WCON0030_UI02InitListBean> lst) {
		// Replaced by the command bean's list in both the Init and the Prev action.
		this.lst = lst;
	}
	/**
	 * 選択肢リスト:Get
	 */
	public List<WCON0030_UI02InitListBean> getLst() {
		return lst;
	}
	/**
	 * 選択肢の正解リスト:Set
	 */
	public void setLst_right(List<WCON0030_UI02InitListBean> lst_right) {
		// Set to null when the answer is correct, so there is no list of correct choices to mark.
		this.lst_right = lst_right;
	}
	/**
	 * 選択肢の正解リスト:Get
	 */
	public List<WCON0030_UI02InitListBean> getLst_right() {
		return lst_right;
	}
	/**
	 * 〇×判定（表示用）:Set
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}
	/**
	 * 〇×判定（表示用）:Get
	 */
	public String getMark() {
		return mark;
	}
	/**
	 * 正解フラグ:Set
	 */
	public void setRight_flg(String right_flg) {
		// The actions treat only the exact string "01" as a correct answer. Any other value,
		// including "", counts as wrong.
		this.right_flg = right_flg;
	}
	/**
	 * 正解フラグ:Get
	 */
	public String getRight_flg() {
		return right_flg;
	}
	/**
	 * 正解内容:Set
	 */
	public void setRight_answer(String right_answer) {
		// Cleared to "" whenever the answer is correct.
		this.right_answer = right_answer;
	}
	/**
	 * 正解内容:Get
	 */
	public String getRight_answer() {
		return right_answer;
	}
	/**
	 * 総括:Set
	 */
	public void setQuestion_comment(String question_comment) {
		this.question_comment = question_comment;
	}
	/**
	 * 総括:Get
	 */
	public String getQuestion_comment() {
		return question_comment;
	}
	/**
	 * コメント:Set
	 */
	public void setAnswer_comment(String answer_comment) {
		this.answer_comment = answer_comment;
	}
	/**
	 * コメント:Get
	 */
	public String getAnswer_comment() {
		return answer_comment;
	}
	/**
	 * 次問題ボタンフラグ（表示用）:Set
	 */
	public void setNext_flg(boolean next_flg) {
		// Set to false only when question_cnt equals answer_order. Otherwise it is set back to
		// true after each successful command.
		this.next_flg = next_flg;
	}
	/**
	 * 次問題ボタンフラグ（表示用）:Get
	 */
	public boolean getNext_flg() {
		return next_flg;
	}

}
