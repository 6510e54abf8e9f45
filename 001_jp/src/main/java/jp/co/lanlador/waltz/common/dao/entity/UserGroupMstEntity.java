/*
 * Holds one row of a user group table as nullable fields, each with a string constant naming its
 * column. The constructor records a single key column, USER_GROUP_ID at position 1, in a
 * per-instance map that callers read through getEntityKeyMap. Every field starts null, and the
 * accessors store and return values unchanged.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class UserGroupMstEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String COLUMN_USER_GROUP_ID	= "USER_GROUP_ID";
	public static final String COLUMN_PARENT_GROUP_ID	= "PARENT_GROUP_ID";
	public static final String COLUMN_USER_GROUP_NM	= "USER_GROUP_NM";
	public static final String COLUMN_NOTE	= "NOTE";
	public static final String COLUMN_UPD_CNT	= "UPD_CNT";
	public static final String COLUMN_UPD_DATE	= "UPD_DATE";
	public static final String COLUMN_UPD_USER	= "UPD_USER";
	public static final String COLUMN_INS_DATE	= "INS_DATE";
	public static final String COLUMN_INS_USER	= "INS_USER";
	public static final String COLUMN_DEL_FLG	= "DEL_FLG";

	/**
	 * Key columns by 1-based position; only position 1 is filled, so a lookup of 2 returns null.
	 */
	private Map<Integer,String> entityKeyMap = null;

	private String		user_group_id		= null;	
	/**
	 * Kept as a plain string; nothing here checks that it names an existing group or that it
	 * differs from user_group_id.
	 */
	private String		parent_group_id		= null;	
	private String		user_group_nm	= null;	
	private String		note	= null;	
	/**
	 * A boxed Integer, so it stays null until set, and unboxing it into an int before then throws
	 * NullPointerException.
	 */
	private Integer		upd_cnt	= null;	
	private Timestamp	upd_date	= null;	
	private String		upd_user	= null;	
	private Timestamp	ins_date	= null;	
	private String		ins_user	= null;	
	private String		del_flg	= null;

	public UserGroupMstEntity() {
		entityKeyMap = new HashMap<Integer,String>();

		entityKeyMap.put(1, COLUMN_USER_GROUP_ID);
	}
	/**
	 * Returns the live map, not a copy, so a caller's put or remove changes this instance's key
	 * list.
	 */
	public Map<Integer,String> getEntityKeyMap() {
		return entityKeyMap;
	}

	public void setUser_group_id(String user_group_id){
		this.user_group_id = user_group_id;
	}

	public String getUser_group_id(){
		return this.user_group_id;
	}
	public void setParent_group_id(String parent_group_id){
		this.parent_group_id = parent_group_id;
	}

	public String getParent_group_id(){
		return this.parent_group_id;
	}
	public void setUser_group_nm(String user_group_nm){
		this.user_group_nm = user_group_nm;
	}

	public String getUser_group_nm(){
		return this.user_group_nm;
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
