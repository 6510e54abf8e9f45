/*
 * Holds one user's fields as text, a list of permission choices and two int counters, `cnt` and
 * `updcnt`. Each field has a plain setter and getter, and nothing here checks or changes a value
 * on the way in or out.
 */
package jp.co.lanlador.waltz.sample.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.action.SelectionBean;

public class SampleUI03IniedtCommandBean {
	
	/**
	 * Sets every string to empty text, the permission list to a new empty ArrayList and both
	 * counters to zero. Getters therefore return non-null values right after construction, until a
	 * caller passes null to a setter.
	 */
	public SampleUI03IniedtCommandBean() {
		this.user_id = "";
		this.permission_id = "";
		this.user_group_id = "";
		this.password = "";
		this.user_nm = "";
		this.user_nm_ruby = "";
		this.nick_nm = "";
		this.sex = "";
		this.mail_addr = "";
		this.note = "";
		this.select_permission = new ArrayList<SelectionBean>();
		this.cnt = 0;
		this.updcnt = 0;
	}
	
	private String user_id;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_id() {
		return this.user_id;
	}
	private String permission_id;

	public void setPermission_id(String permission_id) {
		this.permission_id = permission_id;
	}

	public String getPermission_id() {
		return this.permission_id;
	}
	private String user_group_id;

	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}

	public String getUser_group_id() {
		return this.user_group_id;
	}
	private String password;

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}
	private String user_nm;

	public void setUser_nm(String user_nm) {
		this.user_nm = user_nm;
	}

	public String getUser_nm() {
		return this.user_nm;
	}
	private String user_nm_ruby;

	public void setUser_nm_ruby(String user_nm_ruby) {
		this.user_nm_ruby = user_nm_ruby;
	}

	public String getUser_nm_ruby() {
		return this.user_nm_ruby;
	}
	private String nick_nm;

	public void setNick_nm(String nick_nm) {
		this.nick_nm = nick_nm;
	}

	public String getNick_nm() {
		return this.nick_nm;
	}
	private String sex;

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return this.sex;
	}
	private String mail_addr;

	public void setMail_addr(String mail_addr) {
		this.mail_addr = mail_addr;
	}

	public String getMail_addr() {
		return this.mail_addr;
	}
	private String note;

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return this.note;
	}
	/**
	 * Kept by reference. The setter stores the list it is given, and the getter returns that same
	 * list, so adding to the returned list changes this bean's contents.
	 */
	private List<SelectionBean> select_permission;

	public void setSelect_permission(List<SelectionBean> select_permission) {
		this.select_permission = select_permission;
	}

	public List<SelectionBean> getSelect_permission() {
		return this.select_permission;
	}
	/**
	 * Starts at zero. The setter stores any int as given, with no range check.
	 */
	private int cnt;

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public int getCnt() {
		return this.cnt;
	}
	/**
	 * Starts at zero like `cnt`, and is likewise stored and returned unchanged.
	 */
	private int updcnt;

	public void setUpdcnt(int updcnt) {
		this.updcnt = updcnt;
	}

	public int getUpdcnt() {
		return this.updcnt;
	}
}
