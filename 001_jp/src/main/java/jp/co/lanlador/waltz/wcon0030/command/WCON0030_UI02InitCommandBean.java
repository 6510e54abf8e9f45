/*
 * Holds what execute returns for the result screen: the correctness flag, the correct answer, the
 * two comments, the user's answer list and the correct-answer list. Status is reported through
 * result and err_id: result starts as true, and execute sets result to false and err_id to -99
 * when a lookup returns the wrong number of rows. The string fields start as "", while both lists
 * stay null until they are set.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import java.util.List;

public class WCON0030_UI02InitCommandBean {

	/**
	 * Built as "0" followed by the ANSWER_FLG column.
	 */
	private String right_flg = "";
	/**
	 * Filled only for type "01"; otherwise it keeps "".
	 */
	private String right_answer = "";
	private String question_comment = "";
	private String answer_comment = "";
	/**
	 * Rows built from the form's submitted answers.
	 */
	private List<WCON0030_UI02InitListBean> lst;
	/**
	 * Set only for types "02" and "03", and left null on their early failure path.
	 */
	private List<WCON0030_UI02InitListBean> lst_right;
	private boolean result = true;
	private int err_id = 0;

	public	WCON0030_UI02InitCommandBean() {
	}

	public	void	setRight_flg(String value) {
		this.right_flg = value;
	}

	public	String	getRight_flg() {
		return this.right_flg;
	}

	public	void	setRight_answer(String value) {
		this.right_answer = value;
	}

	public	String	getRight_answer() {
		return this.right_answer;
	}

	public	void	setQuestion_comment(String value) {
		this.question_comment = value;
	}

	public	String	getQuestion_comment() {
		return this.question_comment;
	}

	public	void	setAnswer_comment(String value) {
		this.answer_comment = value;
	}

	public	String	getAnswer_comment() {
		return this.answer_comment;
	}

	public	void	setLst(List<WCON0030_UI02InitListBean> value) {
		this.lst = value;
	}

	public	List<WCON0030_UI02InitListBean>	getLst() {
		return this.lst;
	}

	public	void	setLst_right(List<WCON0030_UI02InitListBean> value) {
		this.lst_right = value;
	}

	public	List<WCON0030_UI02InitListBean>	getLst_right() {
		return this.lst_right;
	}

	public	void	setResult(boolean value) {
		this.result = value;
	}

	public	boolean	getResult() {
		return this.result;
	}

	public	void	setErr_id(int value) {
		this.err_id = value;
	}

	public	int	getErr_id() {
		return this.err_id;
	}


}
