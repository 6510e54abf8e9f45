/*
 * Carries everything the result screen needs from the init command: the user's attempt figures,
 * the ranking rows, the next material, three titles, and a result flag with an error id. String
 * fields default to "" so that unset values show as empty. An early error return leaves every
 * later field at its default, so callers should check result first.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import java.util.List;

/**
 * WCON0030_UI03InitCommandBean
 * 確認テスト／レベルテスト成績
 */
public class WCON0030_UI03InitCommandBean {

	private String start_dtm = "";
	private String end_dtm = "";
	/**
	 * The three time parts are strings from query 018: a negative value becomes "0", and a null
	 * column stays null.
	 */
	private String required_hour = "";
	private String required_minute = "";
	private String required_second = "";
	/**
	 * Stored without a "%", unlike the list rows.
	 */
	private String success_rate = "";
	private String comment = "";
	/**
	 * Set only when non-empty; an empty count ends the command with an error.
	 */
	private String question_cnt = "";
	private String right_cnt = "";
	private String avg_rate = "";
	/**
	 * Holds a dense rank as a string, or, when no row's rate is at or below the user's, the number
	 * of listed rows.
	 */
	private String this_rank = "";
	/**
	 * Set only inside the non-academic branch of the ranking loop, for a row whose USER_ID equals
	 * the form's user id; otherwise it stays "".
	 */
	private String avg_rank = "";
	/**
	 * All three next fields stay "" when there is no next material.
	 */
	private String next_chapter_id = "";
	private String next_material_id = "";
	private String next_material_type = "";
	/**
	 * Defaults to true; the command sets it only on reaching the next-material step, so an early
	 * error return leaves it true.
	 */
	private boolean next_flg = true;	// true:有 false:無

	/**
	 * Has no default and stays null until setLst, which the command does not reach on an error
	 * return.
	 */
	private List<WCON0030_UI03InitListBean> lst;

	/**
	 * On any empty query the command sets this to false and err_id to -99.
	 */
	private boolean result = true;								// 結果（true　成功、false　エラー）
	private int     err_id = 0;									// エラーID

	/**
	 * Filled from getTitleName with the type codes "01", "02" and "03".
	 */
	private String title_type_01 = "";
	private String title_type_02 = "";
	private String title_type_03 = "";

	/**
	 * @param start_dtm
	 */
	public void setStart_dtm(String start_dtm) {
		this.start_dtm = start_dtm;
	}

	/**
	 * @return  start_dtm
	 */
	public String getStart_dtm() {
		return start_dtm;
	}

	/**
	 * @param end_dtm
	 */
	public void setEnd_dtm(String end_dtm) {
		this.end_dtm = end_dtm;
	}

	/**
	 * @return  end_dtm
	 */
	public String getEnd_dtm() {
		return end_dtm;
	}

	/**
	 * @param required_hour
	 */
	public void setRequired_hour(String required_hour) {
		this.required_hour = required_hour;
	}

	/**
	 * @return  required_hour
	 */
	public String getRequired_hour() {
		return required_hour;
	}

	/**
	 * @param required_minute
	 */
	public void setRequired_minute(String required_minute) {
		this.required_minute = required_minute;
	}

	/**
	 * @return  required_minute
	 */
	public String getRequired_minute() {
		return required_minute;
	}

	/**
	 * @param required_second
	 */
	public void setRequired_second(String required_second) {
		this.required_second = required_second;
	}

	/**
	 * @return  required_second
	 */
	public String getRequired_second() {
		return required_second;
	}

	/**
	 * @param success_rate
	 */
	public void setSuccess_rate(String success_rate) {
		this.success_rate = success_rate;
	}

	/**
	 * @return  success_rate
	 */
	public String getSuccess_rate() {
		return success_rate;
	}

	/**
	 * @param comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return  comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param question_cnt
	 */
	public void setQuestion_cnt(String question_cnt) {
		this.question_cnt = question_cnt;
	}

	/**
	 * @return  question_cnt
	 */
	public String getQuestion_cnt() {
		return question_cnt;
	}

	/**
	 * @param right_cnt
	 */
	public void setRight_cnt(String right_cnt) {
		this.right_cnt = right_cnt;
	}

	/**
	 * @return  right_cnt
	 */
	public String getRight_cnt() {
		return right_cnt;
	}

	/**
	 * @param avg_rate
	 */
	public void setAvg_rate(String avg_rate) {
		this.avg_rate = avg_rate;
	}

	/**
	 * @return  avg_rate
	 */
	public String getAvg_rate() {
		return avg_rate;
	}

	/**
	 * @param this_rank
	 */
	public void setThis_rank(String this_rank) {
		this.this_rank = this_rank;
	}

	/**
	 * @return  this_rank
	 */
	public String getThis_rank() {
		return this_rank;
	}

	/**
	 * @param avg_rank
	 */
	public void setAvg_rank(String avg_rank) {
		this.avg_rank = avg_rank;
	}

	/**
	 * @return  avg_rank
	 */
	public String getAvg_rank() {
		return avg_rank;
	}
	/**
	 * @param next_chapter_id
	 */
	public void setNext_chapter_id(String next_chapter_id) {
		this.next_chapter_id = next_chapter_id;
	}

	/**
	 * @return  next_chapter_id
	 */
	public String getNext_chapter_id() {
		return next_chapter_id;
	}

	/**
	 * @param next_material_id
	 */
	public void setNext_material_id(String next_material_id) {
		this.next_material_id = next_material_id;
	}

	/**
	 * @return  next_material_id
	 */
	public String getNext_material_id() {
		return next_material_id;
	}

	/**
	 * @param next_material_type
	 */
	public void setNext_material_type(String next_material_type) {
		this.next_material_type = next_material_type;
	}

	/**
	 * @return  next_material_type
	 */
	public String getNext_material_type() {
		return next_material_type;
	}

	/**
	 * @param next_flg
	 */
	public void setNext_flg(boolean next_flg) {
		this.next_flg = next_flg;
	}

	/**
	 * @return  next_flg
	 */
	public boolean getNext_flg() {
		return next_flg;
	}

	/**
	 * @param lst
	 */
	public void setLst(List<WCON0030_UI03InitListBean> lst){
		this.lst = lst;
	}

	/**
	 * @return  lst
	 */
	public List<WCON0030_UI03InitListBean> getLst(){
		return this.lst;
	}

	/**
	 * @param result_flag
	 */
	public void setResult(boolean result_flag){
		this.result = result_flag;
	}

	/**
	 * @return  result
	 */
	public boolean getResult(){
		return this.result;
	}

	/**
	 * @param err_id
	 */
	public void setErr_id(int err_id){
		this.err_id = err_id;
	}

	/**
	 * @return  err_id
	 */
	public int getErr_id(){
		return this.err_id;
	}

	/**
	 * @param title_type_01
	 */
	public void setTitle_type_01(String title_type_01) {
		this.title_type_01 = title_type_01;
	}
	/**
	 * @return title_type_01
	 */
	public String getTitle_type_01() {
		return title_type_01;
	}

	/**
	 * @param title_type_02
	 */
	public void setTitle_type_02(String title_type_02) {
		this.title_type_02 = title_type_02;
	}
	/**
	 * @return title_type_02
	 */
	public String getTitle_type_02() {
		return title_type_02;
	}

	/**
	 * @param title_type_03
	 */
	public void setTitle_type_03(String title_type_03) {
		this.title_type_03 = title_type_03;
	}
	/**
	 * @return title_type_03
	 */
	public String getTitle_type_03() {
		return title_type_03;
	}
}
