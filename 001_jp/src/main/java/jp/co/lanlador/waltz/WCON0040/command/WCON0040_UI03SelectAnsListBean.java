package jp.co.lanlador.waltz.WCON0040.command;

/**
 * Multiple-choice option for redisplay. execute sets only answer_id and answer_text, so sign_id
 * stays "".
 */
public class WCON0040_UI03SelectAnsListBean {

	/**
	 * 記号ＩＤを設定。
	 * @param sign_id 記号ＩＤ
	 */
	public void setSign_id(String sign_id){
		this.sign_id = sign_id;
	}

	/**
	 * 記号ＩＤを取得。
	 * @return 記号ＩＤ
	 */
	public String getSign_id(){
		return this.sign_id;
	}

	/**
	 * 解答ＩＤを設定。
	 * @param answer_id 解答ＩＤ
	 */
	public void setAnswer_id(String answer_id){
		this.answer_id = answer_id;
	}

	/**
	 * 解答ＩＤを取得。
	 * @return 解答ＩＤ
	 */
	public String getAnswer_id(){
		return this.answer_id;
	}

	/**
	 * 解答を設定。
	 * @param answer_text 解答
	 */
	public void setAnswer_text(String answer_text){
		this.answer_text = answer_text;
	}

	/**
	 * 解答を取得。
	 * @return 解答
	 */
	public String getAnswer_text(){
		return this.answer_text;
	}

	private String sign_id = "";		// 記号ＩＤ
	private String answer_id = "";		// 解答ＩＤ
	private String answer_text = ""; 	// 解答
}
