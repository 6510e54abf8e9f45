/*
 * One option's key and display text; both start as empty strings, and each setter stores whatever
 * it is given.
 */
package jp.co.lanlador.waltz.common.action;

/**
 * プルダウンの選択肢（キーと表示値）
 */
public class SelectionBean {

	/* キー */
	private String key = "";

	/* 表示値 */
	private String value = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
