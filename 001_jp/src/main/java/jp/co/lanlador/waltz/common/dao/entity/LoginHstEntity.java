/*
 * Holds one login history row as mutable fields, and keeps nine column names as public string
 * constants. The constructor maps only the user ID column, at key 1, in a number-to-column map.
 * All fields start as null and are read and written through plain accessors that neither check nor
 * convert values.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * ログイン履歴Entity
 *
 */
public class LoginHstEntity implements Serializable {

	/**
	 * Fixed at 1, so a serialized instance is matched to this class by this number alone.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Bare column names; only USER_ID is also an entry in the key map.
	 */
	public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_LOGIN_STATUS = "LOGIN_STATUS";
    public static final String COLUMN_LOGIN_START_DATE = "LOGIN_START_DATE";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    /**
     * Set in the constructor, so it is non-null on any constructed instance.
     */
    private Map<Integer, String> entityKeyMap = null;
	/**
	 * Hands out the live map rather than a copy, so a caller's edits persist on this instance.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public LoginHstEntity() {
		entityKeyMap = new HashMap<Integer, String>();
		// The only entry is key 1; lookups for any other number return null.
		entityKeyMap.put(1,COLUMN_USER_ID);
    }

    // ユーザID
    private String user_id = null;
    public void setUser_id( String user_id ){
        this.user_id = user_id;
    }
    public String getUser_id(){
        return user_id;
    }

    // ログインステータス
    private String login_status = null;
    /**
     * Held as a free-form String; the class defines no allowed status values.
     */
    public void setLogin_status( String login_status ){
        this.login_status = login_status;
    }
    public String getLogin_status(){
        return login_status;
    }

    // ログイン開始日時
    private Timestamp login_start_date = null;
    /**
     * Stores the given Timestamp object itself, so mutating it afterward also changes what
     * getLogin_start_date returns.
     */
    public void setLogin_start_date( Timestamp login_start_date ){
        this.login_start_date = login_start_date;
    }
    public Timestamp getLogin_start_date(){
        return login_start_date;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    public void setUpd_cnt( Integer upd_cnt ){
        this.upd_cnt = upd_cnt;
    }
    /**
     * Returns null until setUpd_cnt is called; unboxing that null to int throws
     * NullPointerException.
     */
    public Integer getUpd_cnt(){
        return upd_cnt;
    }

    // 更新日
    private Timestamp upd_date = null;
    public void setUpd_date( Timestamp upd_date ){
        this.upd_date = upd_date;
    }
    public Timestamp getUpd_date(){
        return upd_date;
    }

    // 更新ユーザ
    private String upd_user = null;
    public void setUpd_user( String upd_user ){
        this.upd_user = upd_user;
    }
    public String getUpd_user(){
        return upd_user;
    }

    // 登録日
    private Timestamp ins_date = null;
    public void setIns_date( Timestamp ins_date ){
        this.ins_date = ins_date;
    }
    public Timestamp getIns_date(){
        return ins_date;
    }

    // 登録ユーザ
    private String ins_user = null;
    public void setIns_user( String ins_user ){
        this.ins_user = ins_user;
    }
    public String getIns_user(){
        return ins_user;
    }

    // 削除フラグ
    private String del_flg = null;
    public void setDel_flg( String del_flg ){
        this.del_flg = del_flg;
    }
    public String getDel_flg(){
        return del_flg;
    }

}
