/*
 * One display row of an answer list, with every field defaulting to "". A sign_id of "0" marks a
 * numbered or first entry and "1" marks a continuation row, while answer_id is filled only for
 * type "01" choices.
 */
package jp.co.lanlador.waltz.wcon0030.command;

public class WCON0030_UI02InitListBean {

	private String sign_id = "";
	private String answer_id = "";
	private String answer_text = "";

	public	void	setSign_id(String value) {
		this.sign_id = value;
	}

	public	String	getSign_id() {
		return this.sign_id;
	}

	public	void	setAnswer_id(String value) {
		this.answer_id = value;
	}

	public	String	getAnswer_id() {
		return this.answer_id;
	}

	public	void	setAnswer_text(String value) {
		this.answer_text = value;
	}

	public	String	getAnswer_text() {
		return this.answer_text;
	}
}
