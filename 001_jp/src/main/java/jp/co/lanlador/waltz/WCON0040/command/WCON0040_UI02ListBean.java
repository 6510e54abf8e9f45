package jp.co.lanlador.waltz.WCON0040.command;

/**
 * MEMO:HTMLにLISTを渡すためのLISTでBEANをリストにする
* 
*/
public class WCON0040_UI02ListBean{

	/** サインID */
	private String sign_id = "";
	
	/** 回答ID */
	private String answer_id = "";
	
	/** 回答文 */
	private String answer_text = "";

	/**
	 * @param sign_id
	 *            セットする sign_id
	 */
	public void setSign_id(String sign_id) {
		// Filled only for sign-diagram questions, with the 1-based row position. The answer fields
		// stay empty there.
		this.sign_id = sign_id;
	}

	/**
	 * @return sign_id
	 */
	public String getSign_id() {
		return this.sign_id;
	}

	/**
	 * @param answer_id
	 *            セットする answer_id
	 */
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	/**
	 * @return answer_id
	 */
	public String getAnswer_id() {
		return this.answer_id;
	}
	
	/**
	 * @param answer_text
	 *            セットする answer_text
	 */
	public void setAnswer_text(String answer_text) {
		// When filled by the UI02 command this holds HTML-escaped text, so it must not be escaped
		// again.
		this.answer_text = answer_text;
	}

	/**
	 * @return answer_text
	 */
	public String getAnswer_text() {
		return this.answer_text;
	}
	
}
