/*
 * Holds one row of a user table as nullable fields, with a string constant naming each of its
 * sixteen columns. The constructor creates a per-instance key map that holds only USER_ID at
 * position 1, which callers obtain through getEntityKeyMap. The remaining fields carry permission,
 * group, password, name, mail and audit values. The accessors store and return these values as
 * given, with no checks or conversion.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class UserMstEntity implements Serializable {
	/**
	 * Java serialization checks this value, so changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public static final String COLUMN_USER_ID	= "USER_ID";
	public static final String COLUMN_PERMISSION_ID	= "PERMISSION_ID";
	public static final String COLUMN_USER_GROUP_ID	= "USER_GROUP_ID";
	public static final String COLUMN_PASSWORD	= "PASSWORD";
	public static final String COLUMN_USER_NM	= "USER_NM";
	public static final String COLUMN_USER_NM_RUBY	= "USER_NM_RUBY";
	public static final String COLUMN_NICK_NM	= "NICK_NM";
	public static final String COLUMN_SEX	= "SEX";
	public static final String COLUMN_MAIL_ADDR	= "MAIL_ADDR";
	public static final String COLUMN_NOTE	= "NOTE";
	public static final String COLUMN_UPD_CNT	= "UPD_CNT";
	public static final String COLUMN_UPD_DATE	= "UPD_DATE";
	public static final String COLUMN_UPD_USER	= "UPD_USER";
	public static final String COLUMN_INS_DATE	= "INS_DATE";
	public static final String COLUMN_INS_USER	= "INS_USER";
	public static final String COLUMN_DEL_FLG	= "DEL_FLG";

	/**
	 * Key columns by 1-based position; only USER_ID at position 1 is set, so a lookup of position
	 * 2 returns null.
	 */
	private Map<Integer,String> entityKeyMap = null;

	private String		user_id		= null;	
	private String		permission_id		= null;	
	private String		user_group_id		= null;	
	/**
	 * Holds whatever string the caller sets, unchanged, and since the field is not transient it is
	 * written out whenever the object is serialized.
	 */
	private String		password		= null;	
	private String		user_nm	= null;	
	private String		user_nm_ruby	= null;	
	private String		nick_nm	= null;	
	private String		sex	= null;	
	private String		mail_addr	= null;	
	private String		note	= null;	
	/**
	 * A boxed Integer, so it is null until set, and auto-unboxing a null value throws
	 * NullPointerException.
	 */
	private Integer		upd_cnt	= null;	
	/**
	 * java.sql.Timestamp keeps nanosecond precision, which java.util.Date does not.
	 */
	private Timestamp	upd_date	= null;	
	private String		upd_user	= null;	
	private Timestamp	ins_date	= null;	
	private String		ins_user	= null;	
	/**
	 * Stored as a string rather than a boolean, and the entity imposes no set of allowed values on
	 * it.
	 */
	private String		del_flg	= null;

	public UserMstEntity() {
		entityKeyMap = new HashMap<Integer,String>();

		entityKeyMap.put(1, COLUMN_USER_ID);
	}
	/**
	 * Returns this instance's own map rather than a copy, so callers share it and can change it.
	 */
	public Map<Integer,String> getEntityKeyMap() {
		return entityKeyMap;
	}

	public void setUser_id(String user_id){
		this.user_id = user_id;
	}

	public String getUser_id(){
		return this.user_id;
	}
	public void setPermission_id(String permission_id){
		this.permission_id = permission_id;
	}

	public String getPermission_id(){
		return this.permission_id;
	}
	public void setUser_group_id(String user_group_id){
		this.user_group_id = user_group_id;
	}

	public String getUser_group_id(){
		return this.user_group_id;
	}
	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return this.password;
	}
	public void setUser_nm(String user_nm){
		this.user_nm = user_nm;
	}

	public String getUser_nm(){
		return this.user_nm;
	}
	public void setUser_nm_ruby(String user_nm_ruby){
		this.user_nm_ruby = user_nm_ruby;
	}

	public String getUser_nm_ruby(){
		return this.user_nm_ruby;
	}
	public void setNick_nm(String nick_nm){
		this.nick_nm = nick_nm;
	}

	public String getNick_nm(){
		return this.nick_nm;
	}
	public void setSex(String sex){
		this.sex = sex;
	}

	public String getSex(){
		return this.sex;
	}
	public void setMail_addr(String mail_addr){
		this.mail_addr = mail_addr;
	}

	public String getMail_addr(){
		return this.mail_addr;
	}
	public void setNote(String note){
		this.note = note;
	}

	public String getNote(){
		return this.note;
	}
	public void setUpd_cnt(Integer upd_cnt){
		this.upd_cnt = upd_cnt;
	}

	public Integer getUpd_cnt(){
		return this.upd_cnt;
	}
	public void setUpd_date(Timestamp upd_date){
		this.upd_date = upd_date;
	}

	public Timestamp getUpd_date(){
		return this.upd_date;
	}
	public void setUpd_user(String upd_user){
		this.upd_user = upd_user;
	}

	public String getUpd_user(){
		return this.upd_user;
	}
	public void setIns_date(Timestamp ins_date){
		this.ins_date = ins_date;
	}

	public Timestamp getIns_date(){
		return this.ins_date;
	}
	public void setIns_user(String ins_user){
		this.ins_user = ins_user;
	}

	public String getIns_user(){
		return this.ins_user;
	}
	public void setDel_flg(String del_flg){
		this.del_flg = del_flg;
	}

	public String getDel_flg(){
		return this.del_flg;
	}

}
