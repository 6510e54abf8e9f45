/*
 * Holds one row of the new learning-session information table as a serializable bean, with
 * column-name constants and one getter/setter pair per column. The constructor records two key
 * columns, user ID at position 1 and lesson ID at position 2, in a per-instance map. Chapter ID,
 * teaching material ID and type are ordinary value columns outside that map. Every value field
 * starts as null and is stored exactly as set.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 新着勉強会情報_ENTITYクラス
 */
public class NewLearningInfoEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Each constant is the exact upper-case column name, and the key map reuses these same strings
   * rather than repeating literals.
   */
  public static final String	COLUMN_USER_ID	=	"USER_ID";
  public static final String	COLUMN_LESSON_ID	=	"LESSON_ID";
  public static final String	COLUMN_CHAPTER_ID	=	"CHAPTER_ID";
  /**
   * Teaching material ID and type are carried as values only; they do not appear in the key map
   * built by the constructor.
   */
  public static final String	COLUMN_TEACHING_MATERIAL_ID	=	"TEACHING_MATERIAL_ID";
  public static final String	COLUMN_TEACHING_MATERIAL_TYPE	=	"TEACHING_MATERIAL_TYPE";
  /**
   * Update and insert bookkeeping columns, named identically across the entities in this package.
   */
  public static final String	COLUMN_UPD_CNT	=	"UPD_CNT";
  public static final String	COLUMN_UPD_DATE	=	"UPD_DATE";
  public static final String	COLUMN_UPD_USER	=	"UPD_USER";
  public static final String	COLUMN_INS_DATE	=	"INS_DATE";
  public static final String	COLUMN_INS_USER	=	"INS_USER";
  public static final String	COLUMN_DEL_FLG	=	"DEL_FLG";

	/** key項目Map */
	private Map<Integer, String> entityKeyMap	=	null;
	/** 新着勉強会情報_FILED:ユーザID */
	private String	user_id	=	null;
	/** 新着勉強会情報_FILED:レッスンID */
	private String	lesson_id	=	null;
	/** 新着勉強会情報_FILED:チャプターID */
	private String	chapter_id	=	null;
	/** 新着勉強会情報_FILED:教材ID */
	private String	teaching_material_id	=	null;
	/** 新着勉強会情報_FILED:種別 */
	private String	teaching_material_type	=	null;
	/** 新着勉強会情報_FILED:更新回数 */
	private Integer	upd_cnt	=	null;
	/** 新着勉強会情報_FILED:更新日時 */
	private Timestamp	upd_date	=	null;
	/** 新着勉強会情報_FILED:更新ユーザーID */
	private String	upd_user	=	null;
	/** 新着勉強会情報_FILED:登録日時 */
	private Timestamp	ins_date	=	null;
	/** 新着勉強会情報_FILED:登録ユーザーID */
	private String	ins_user	=	null;
	/** 新着勉強会情報_FILED:削除フラグ */
	private String	del_flg	=	null;

  /** コンストラクタ*/
  public NewLearningInfoEntity() {
    // Built once per instance, so each entity owns its own key map.
    entityKeyMap	=	new HashMap<Integer, String>();
		// Only two entries: USER_ID at 1 and LESSON_ID at 2, so size() is 2 and a loop from 1 to 2
		// yields the key columns in that order.
		entityKeyMap.put(1, COLUMN_USER_ID);
		entityKeyMap.put(2, COLUMN_LESSON_ID);
  }
  
	/**
	 * key項目セット取得
	 * 
	 * @return	key項目セット
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Hands out the internal map itself, so caller edits change this entity's key columns.
		return entityKeyMap;
	}

	/**
	 * ユーザIDセット
	 * 
	 * @param	user_id
	 */
	public void setUser_id(String user_id) {
		// Stores the reference without checks; null resets the field to unset.
		this.user_id	=	user_id;
	}
	/**
	 * ユーザID取得
	 * 
	 * @return	user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * レッスンIDセット
	 * 
	 * @param	lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		this.lesson_id	=	lesson_id;
	}
	/**
	 * レッスンID取得
	 * 
	 * @return	lesson_id
	 */
	public String getLesson_id() {
		return lesson_id;
	}
	/**
	 * チャプターIDセット
	 * 
	 * @param	chapter_id
	 */
	public void setChapter_id(String chapter_id) {
		this.chapter_id	=	chapter_id;
	}
	/**
	 * チャプターID取得
	 * 
	 * @return	chapter_id
	 */
	public String getChapter_id() {
		return chapter_id;
	}
	/**
	 * 教材IDセット
	 * 
	 * @param	teaching_material_id
	 */
	public void setTeaching_material_id(String teaching_material_id) {
		this.teaching_material_id	=	teaching_material_id;
	}
	/**
	 * 教材ID取得
	 * 
	 * @return	teaching_material_id
	 */
	public String getTeaching_material_id() {
		return teaching_material_id;
	}
	/**
	 * 種別セット
	 * 
	 * @param	teaching_material_type
	 */
	public void setTeaching_material_type(String teaching_material_type) {
		// Free-form string; no set of allowed type values is enforced here.
		this.teaching_material_type	=	teaching_material_type;
	}
	/**
	 * 種別取得
	 * 
	 * @return	teaching_material_type
	 */
	public String getTeaching_material_type() {
		return teaching_material_type;
	}
	/**
	 * 更新回数セット
	 * 
	 * @param	upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// Boxed so that null (count not yet known) differs from 0.
		this.upd_cnt	=	upd_cnt;
	}
	/**
	 * 更新回数取得
	 * 
	 * @return	upd_cnt
	 */
	public Integer getUpd_cnt() {
		// Returns null until set, so unboxing to int without a check can throw
		// NullPointerException.
		return upd_cnt;
	}
	/**
	 * 更新日時セット
	 * 
	 * @param	upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		// Keeps the caller's Timestamp object itself, so later mutation of that object is visible
		// through the getter.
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
		// Any string or null is accepted as the delete flag.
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
