/*
 * One row of the user list screen, filled by the list init command with a user's ID, names, sex
 * label and update count.
 */
package jp.co.lanlador.waltz.sample.command;

/**
 * ユーザ一覧の行データ
 *
 */
public class SampleUI02IniListBean {
	/**
	 * The init command does not set listCheck, so it starts false.
	 */
	private boolean listCheck;			/* 表リスト：一覧へのチェックボックス */
	/**
	 * String fields start as empty strings, so an unset value reads as "" rather than null.
	 */
	private String user_id = "";		/* ユーザID */
	private String user_nm = "";		/* ユーザ名 */
	private String user_nm_ruby = "";	/* ユーザ名ルビ */
	private String nick_nm = "";		/* ニックネーム */
	private String sex = "";			/* 性別 */
	/**
	 * Starts at 0 until copied from the entity's update count.
	 */
	private int updcnt = 0;				/* 更新カウント */

	public boolean isListCheck() {
		return listCheck;
	}
	public void setListCheck(boolean listCheck) {
		this.listCheck = listCheck;
	}


	public void setUser_nm(String user_nm){
		this.user_nm = user_nm;
	}
	public String getUser_nm(){
		return user_nm;
	}

	public void setUser_nm_ruby(String user_nm_ruby){
		this.user_nm_ruby = user_nm_ruby;
	}
	public String getUser_nm_ruby(){
		return user_nm_ruby;
	}

	public void setNick_nm(String nick_nm){
		this.nick_nm = nick_nm;
	}
	public String getNick_nm(){
		return nick_nm;
	}

	public void setSex(String sex){
		this.sex = sex;
	}
	public String getSex(){
		return sex;
	}

	public void setUser_id(String user_id){
		this.user_id = user_id;
	}
	public String getUser_id(){
		return user_id;
	}

	public void setUpdcnt(int updcnt){
		this.updcnt = updcnt;
	}
	public int getUpdcnt(){
		return updcnt;
	}
}
