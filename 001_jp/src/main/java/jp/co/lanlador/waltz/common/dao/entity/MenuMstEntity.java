/*
 * Holds one row of the menu master table as a serializable bean. Each column name is a string
 * constant, and each column value sits in a private field behind a matching getter and setter. The
 * constructor fills a map from position number to column name for three key columns: function ID,
 * permission ID and display ID. Code can walk that map from 1 to 3 to get the key columns in
 * order. Every value field starts as null, and setters store whatever they are given without
 * checks.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * メニューマスタ_ENTITYクラス
 */
public class MenuMstEntity implements Serializable {
  /**
   * Kept fixed at 1; Java serialization compares this value when reading an instance back, so
   * changing it makes earlier serialized copies unreadable.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Each constant holds the exact upper-case column name, and these strings are the values placed
   * in the key map, so the key map and the constants can never disagree.
   */
  public static final String	COLUMN_FUNCTION_ID	=	"FUNCTION_ID";
  public static final String	COLUMN_PERMISSION_ID	=	"PERMISSION_ID";
  public static final String	COLUMN_DISP_ID	=	"DISP_ID";
  public static final String	COLUMN_MENU_DISP_NM	=	"MENU_DISP_NM";
  public static final String	COLUMN_DISP_ORDER	=	"DISP_ORDER";
  public static final String	COLUMN_ACTION_URL	=	"ACTION_URL";
  /**
   * The update count, update time and user, insert time and user, and delete flag columns recur
   * under the same names in every entity in this package.
   */
  public static final String	COLUMN_UPD_CNT	=	"UPD_CNT";
  public static final String	COLUMN_UPD_DATE	=	"UPD_DATE";
  public static final String	COLUMN_UPD_USER	=	"UPD_USER";
  public static final String	COLUMN_INS_DATE	=	"INS_DATE";
  public static final String	COLUMN_INS_USER	=	"INS_USER";
  public static final String	COLUMN_DEL_FLG	=	"DEL_FLG";

	/** key項目Map */
	private Map<Integer, String> entityKeyMap	=	null;
	/** メニューマスタ_FILED:機能ID */
	private String	function_id	=	null;
	/** メニューマスタ_FILED:権限ID */
	private String	permission_id	=	null;
	/** メニューマスタ_FILED:表示ID */
	private String	disp_id	=	null;
	/** メニューマスタ_FILED:メニュー表示名 */
	private String	menu_disp_nm	=	null;
	/** メニューマスタ_FILED:表示順 */
	private Integer	disp_order	=	null;
	/** メニューマスタ_FILED:アクションURL */
	private String	action_url	=	null;
	/** メニューマスタ_FILED:更新回数 */
	private Integer	upd_cnt	=	null;
	/** メニューマスタ_FILED:更新日時 */
	private Timestamp	upd_date	=	null;
	/** メニューマスタ_FILED:更新ユーザーID */
	private String	upd_user	=	null;
	/** メニューマスタ_FILED:登録日時 */
	private Timestamp	ins_date	=	null;
	/** メニューマスタ_FILED:登録ユーザーID */
	private String	ins_user	=	null;
	/** メニューマスタ_FILED:削除フラグ */
	private String	del_flg	=	null;

  /** コンストラクタ*/
  public MenuMstEntity() {
    // A new map per instance, so changing one entity's key map leaves every other instance
    // untouched.
    entityKeyMap	=	new HashMap<Integer, String>();
		// Positions start at 1: here 1 is FUNCTION_ID, 2 is PERMISSION_ID and 3 is DISP_ID, so a
		// loop from 1 to size() visits all three key columns in that order.
		entityKeyMap.put(1, COLUMN_FUNCTION_ID);
		entityKeyMap.put(2, COLUMN_PERMISSION_ID);
		entityKeyMap.put(3, COLUMN_DISP_ID);
  }
  
	/**
	 * key項目セット取得
	 * 
	 * @return	key項目セット
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the live map, not a copy, so an entry added or removed by a caller changes the
		// key columns this entity reports from then on.
		return entityKeyMap;
	}

	/**
	 * 機能IDセット
	 * 
	 * @param	function_id
	 */
	public void setFunction_id(String function_id) {
		// Stores the reference as given; passing null clears the value back to its initial unset
		// state.
		this.function_id	=	function_id;
	}
	/**
	 * 機能ID取得
	 * 
	 * @return	function_id
	 */
	public String getFunction_id() {
		return function_id;
	}
	/**
	 * 権限IDセット
	 * 
	 * @param	permission_id
	 */
	public void setPermission_id(String permission_id) {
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
	 * 表示IDセット
	 * 
	 * @param	disp_id
	 */
	public void setDisp_id(String disp_id) {
		this.disp_id	=	disp_id;
	}
	/**
	 * 表示ID取得
	 * 
	 * @return	disp_id
	 */
	public String getDisp_id() {
		return disp_id;
	}
	/**
	 * メニュー表示名セット
	 * 
	 * @param	menu_disp_nm
	 */
	public void setMenu_disp_nm(String menu_disp_nm) {
		this.menu_disp_nm	=	menu_disp_nm;
	}
	/**
	 * メニュー表示名取得
	 * 
	 * @return	menu_disp_nm
	 */
	public String getMenu_disp_nm() {
		return menu_disp_nm;
	}
	/**
	 * 表示順セット
	 * 
	 * @param	disp_order
	 */
	public void setDisp_order(Integer disp_order) {
		// Boxed Integer so that an unset order (null) stays distinct from an order of 0.
		this.disp_order	=	disp_order;
	}
	/**
	 * 表示順取得
	 * 
	 * @return	disp_order
	 */
	public Integer getDisp_order() {
		// May return null when never set; unboxing the result into an int would then throw
		// NullPointerException.
		return disp_order;
	}
	/**
	 * アクションURLセット
	 * 
	 * @param	action_url
	 */
	public void setAction_url(String action_url) {
		this.action_url	=	action_url;
	}
	/**
	 * アクションURL取得
	 * 
	 * @return	action_url
	 */
	public String getAction_url() {
		return action_url;
	}
	/**
	 * 更新回数セット
	 * 
	 * @param	upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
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
		// Keeps the same Timestamp object, so later changes the caller makes to that object
		// through its setters show up here too.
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
		// Accepts any string or null; nothing here restricts the flag to particular values.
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
