/*
 * Login lookup result: cnt is 1 when exactly one matching user was found, otherwise 0, and user_nm
 * holds that user's name or stays empty.
 */
package jp.co.lanlador.waltz.sample.command;

/**
 * ユーザマスタの存在チェック結果
 * 該当あり：1
 * 該当なし：0
 *
 */
public class SampleUI01LoginCommandBean {
	private int cnt = 0;		/* カウント */
	private String user_nm = "";	/* 取得したユーザ名 */

	public void setCnt(int cnt){
		this.cnt = cnt;
	}
	public int getCnt(){
		return cnt;
	}

	public void setUser_nm(String user_nm){
		this.user_nm = user_nm;
	}
	public String getUser_nm(){
		return user_nm;
	}
}
