/*
 * Holds one row of the permission master table as a serializable bean: a permission ID, a
 * permission name and the shared bookkeeping columns, each behind a getter and setter. The
 * constructor's key map has a single entry, permission ID at position 1. Values start as null and
 * are stored as given.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 権限マスタ_ENTITYクラス
 */
public class PermissionMstEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Constant strings are the exact column names, and the key map reuses the permission ID
   * constant.
   */
  public static final String	COLUMN_PERMISSION_ID	=	"PERMISSION_ID";
  public static final String	COLUMN_PERMISSION_NM	=	"PERMISSION_NM";
  /**
   * Bookkeeping columns with the same names as in the other entities in this package.
   */
  public static final String	COLUMN_UPD_CNT	=	"UPD_CNT";
  public static final String	COLUMN_UPD_DATE	=	"UPD_DATE";
  public static final String	COLUMN_UPD_USER	=	"UPD_USER";
  public static final String	COLUMN_INS_DATE	=	"INS_DATE";
  public static final String	COLUMN_INS_USER	=	"INS_USER";
  public static final String	COLUMN_DEL_FLG	=	"DEL_FLG";

	/** key項目Map */
	private Map<Integer, String> entityKeyMap	=	null;
	/** 権限マスタ_FILED:権限ID */
	private String	permission_id	=	null;
	/** 権限マスタ_FILED:権限名 */
	private String	permission_nm	=	null;
	/** 権限マスタ_FILED:更新回数 */
	private Integer	upd_cnt	=	null;
	/** 権限マスタ_FILED:更新日時 */
	private Timestamp	upd_date	=	null;
	/** 権限マスタ_FILED:更新ユーザーID */
	private String	upd_user	=	null;
	/** 権限マスタ_FILED:登録日時 */
	private Timestamp	ins_date	=	null;
	/** 権限マスタ_FILED:登録ユーザーID */
	private String	ins_user	=	null;
	/** 権限マスタ_FILED:削除フラグ */
	private String	del_flg	=	null;

  /** コンストラクタ*/
  public PermissionMstEntity() {
    // One map per instance, so key-map edits stay local to this object.
    entityKeyMap	=	new HashMap<Integer, String>();
		// The sole key column; size() is 1 and position 1 returns PERMISSION_ID.
		entityKeyMap.put(1, COLUMN_PERMISSION_ID);
  }
  
	/**
	 * key項目セット取得
	 * 
	 * @return	key項目セット
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the internal map rather than a copy, so a caller's changes alter the key columns
		// this entity reports.
		return entityKeyMap;
	}

	/**
	 * 権限IDセット
	 * 
	 * @param	permission_id
	 */
	public void setPermission_id(String permission_id) {
		// Stores the value unchecked; null marks the key as unset.
		this.permission_id	=	permission_id;
	}
	/**
	 * 権限ID取得
	 * 
	 * @return	permission_id
	 */
	public String getPermission_id() {
		return permission_id;
	}
	/**
	 * 権限名セット
	 * 
	 * @param	permission_nm
	 */
	public void setPermission_nm(String permission_nm) {
		// Any string, including empty or null, is kept as is.
		this.permission_nm	=	permission_nm;
	}
	/**
	 * 権限名取得
	 * 
	 * @return	permission_nm
	 */
	public String getPermission_nm() {
		return permission_nm;
	}
	/**
	 * 更新回数セット
	 * 
	 * @param	upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// Boxed Integer: null means not set, distinct from 0, and unboxing a null throws
		// NullPointerException.
		this.upd_cnt	=	upd_cnt;
	}
	/**
	 * 更新回数取得
	 * 
	 * @return	upd_cnt
	 */
	public Integer getUpd_cnt() {
		return upd_cnt;
	}
	/**
	 * 更新日時セット
	 * 
	 * @param	upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		// Holds the same Timestamp object the caller passed, so mutating that object later changes
		// this field too.
		this.upd_date	=	upd_date;
	}
	/**
	 * 更新日時取得
	 * 
	 * @return	upd_date
	 */
	public Timestamp getUpd_date() {
		return upd_date;
	}
	/**
	 * 更新ユーザーIDセット
	 * 
	 * @param	upd_user
	 */
	public void setUpd_user(String upd_user) {
		this.upd_user	=	upd_user;
	}
	/**
	 * 更新ユーザーID取得
	 * 
	 * @return	upd_user
	 */
	public String getUpd_user() {
		return upd_user;
	}
	/**
	 * 登録日時セット
	 * 
	 * @param	ins_date
	 */
	public void setIns_date(Timestamp ins_date) {
		this.ins_date	=	ins_date;
	}
	/**
	 * 登録日時取得
	 * 
	 * @return	ins_date
	 */
	public Timestamp getIns_date() {
		return ins_date;
	}
	/**
	 * 登録ユーザーIDセット
	 * 
	 * @param	ins_user
	 */
	public void setIns_user(String ins_user) {
		this.ins_user	=	ins_user;
	}
	/**
	 * 登録ユーザーID取得
	 * 
	 * @return	ins_user
	 */
	public String getIns_user() {
		return ins_user;
	}
	/**
	 * 削除フラグセット
	 * 
	 * @param	del_flg
	 */
	public void setDel_flg(String del_flg) {
		// No restriction on flag values is applied here.
		this.del_flg	=	del_flg;
	}
	/**
	 * 削除フラグ取得
	 * 
	 * @return	del_flg
	 */
	public String getDel_flg() {
		return del_flg;
	}
}
