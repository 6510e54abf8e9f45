/*
 * Model for a user edit screen. It holds one user's fields as strings, plus a permission selection
 * list, an insert flag, an update count and a selected user id. Every field starts non-null: the
 * strings as empty strings, the list as an empty ArrayList and insflg as true. A getter therefore
 * returns null only after its setter has been passed null.
 */
package jp.co.lanlador.waltz.sample.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.action.SelectionBean;

public class SampleUI03Form {

	private String user_id = "";
	private String permission_id = "";
	/**
	 * Starts empty, and setLst_permission_id replaces the whole list rather than adding to it.
	 */
	private List<SelectionBean> lst_permission_id = new ArrayList<SelectionBean>();
	private String user_group_id = "";
	private String password = "";
	private String user_nm = "";
	private String user_nm_ruby = "";
	private String nick_nm = "";
	private String sex = "";
	private String mail_addr = "";
	private String note = "";
	/**
	 * A separate property from user_id, so the two can hold different values.
	 */
	private String userid = "";
	/**
	 * Defaults to true; the getter is named getInsflg rather than isInsflg, and JavaBeans still
	 * accepts that for a boolean property.
	 */
	private boolean insflg = true;
	/**
	 * Held as a string rather than a number, so any conversion is left to the caller.
	 */
	private String updcnt = "";
	private String selectedUser_id = "";

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setPermission_id(String permission_id) {
		this.permission_id = permission_id;
	}
	public String getPermission_id() {
		return permission_id;
	}
	public void setLst_permission_id(List<SelectionBean> lst_permission_id) {
		this.lst_permission_id = lst_permission_id;
	}
	public List<SelectionBean> getLst_permission_id() {
		return lst_permission_id;
	}
	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}
	public String getUser_group_id() {
		return user_group_id;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setUser_nm(String user_nm) {
		this.user_nm = user_nm;
	}
	public String getUser_nm() {
		return user_nm;
	}
	public void setUser_nm_ruby(String user_nm_ruby) {
		this.user_nm_ruby = user_nm_ruby;
	}
	public String getUser_nm_ruby() {
		return user_nm_ruby;
	}
	public void setNick_nm(String nick_nm) {
		this.nick_nm = nick_nm;
	}
	public String getNick_nm() {
		return nick_nm;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setMail_addr(String mail_addr) {
		this.mail_addr = mail_addr;
	}
	public String getMail_addr() {
		return mail_addr;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserid() {
		return userid;
	}
	public void setInsflg(boolean insflg) {
		this.insflg = insflg;
	}
	public boolean getInsflg() {
		return insflg;
	}
	public void setUpdcnt(String updcnt) {
		this.updcnt = updcnt;
	}
	public String getUpdcnt() {
		return updcnt;
	}
	public String getSelectedUser_id() {
		return selectedUser_id;
	}
	public void setSelectedUser_id(String selectedUser_id) {
		this.selectedUser_id = selectedUser_id;
	}
}
