/*
 * Serializable holder for one answer row: the question ID and type, a sign ID, the answer order,
 * the answer text and a flag returned to the screen. The strings default to empty and the order to
 * 0.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import java.io.Serializable;

/**
 * MEMO:HTMLにLISTを渡すためのLISTでBEANをリストにする
* 
*/
public class WCON0040_UI03AnswerListBean  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the stream identifier from being computed from the class
	 * shape, so field changes alone do not alter it.
	 */
	private static final long serialVersionUID = 1L;

	/** 問題ID */
	private String questionId = "";

	/** 問題形式 */
	private String questionType = "";
	
	/** サインID */
	private String signId = "";

	/** 回答順  */
	private int answerOrder = 0;

	/** 回答文  */
	private String answer = "";

	/** 画面返却用回答フラグ  */
	private String answerFlg = "";
	/** 問題ID */
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	/** 問題ID */
	public String getQuestionId() {
		return this.questionId;
	}
	
	/** 問題形式 */
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	/** 問題形式 */
	public String getQuestionType() {
		return this.questionType;
	}
	
	/** サインID */
	public void setSignId(String signId) {
		this.signId = signId;
	}

	/** サインID */
	public String getSignId() {
		return this.signId;
	}
	
	/** 回答順 */
	public void setAnswerOrder(int answerOrder) {
		this.answerOrder = answerOrder;
	}

	/** 回答順 */
	public int getAnswerOrder() {
		return this.answerOrder;
	}
	
	/** 回答文 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/** 回答文 */
	public String getAnswer() {
		return this.answer;
	}
	
	/** 画面返却用回答フラグ */
	public void setAnswerFlg(String answerFlg) {
		this.answerFlg = answerFlg;
	}

	/** 画面返却用回答フラグ */
	public String getAnswerFlg() {
		return this.answerFlg;
	}
}
