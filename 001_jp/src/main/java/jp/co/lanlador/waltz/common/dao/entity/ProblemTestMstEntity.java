/*
 * Holds one row of the problem test master table as a serializable bean, with a column-name
 * constant and a getter/setter pair per column. Its one key column is PROBREM_TEST_ID, recorded at
 * position 1 of a per-instance key map. The chapter ID, name, text, required time and copy count
 * are plain values outside that key. Every value field begins as null and is stored exactly as
 * set.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 問題テストマスタ_ENTITYクラス
 */
public class ProblemTestMstEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Constants hold the exact column names as written, and the key map stores this first one, so
   * the two stay identical.
   */
  public static final String	COLUMN_PROBREM_TEST_ID	=	"PROBREM_TEST_ID";
  public static final String	COLUMN_CHAPTER_ID	=	"CHAPTER_ID";
  public static final String	COLUMN_PROBREM_TEST_NM	=	"PROBREM_TEST_NM";
  public static final String	COLUMN_PROBREM_TEST_TEXT	=	"PROBREM_TEST_TEXT";
  /**
   * Required time and copy count are integer columns, modelled as boxed Integer so that null can
   * mean no value.
   */
  public static final String	COLUMN_TIME_REQUIRED	=	"TIME_REQUIRED";
  public static final String	COLUMN_COPY_CNT	=	"COPY_CNT";
  /**
   * Bookkeeping columns shared by name with every entity in this package.
   */
  public static final String	COLUMN_UPD_CNT	=	"UPD_CNT";
  public static final String	COLUMN_UPD_DATE	=	"UPD_DATE";
  public static final String	COLUMN_UPD_USER	=	"UPD_USER";
  public static final String	COLUMN_INS_DATE	=	"INS_DATE";
  public static final String	COLUMN_INS_USER	=	"INS_USER";
  public static final String	COLUMN_DEL_FLG	=	"DEL_FLG";

	/** key項目Map */
	private Map<Integer, String> entityKeyMap	=	null;
	/** 問題テストマスタ_FILED:問題テストID */
	private String	probrem_test_id	=	null;
	/** 問題テストマスタ_FILED:チャプターID */
	private String	chapter_id	=	null;
	/** 問題テストマスタ_FILED:問題テスト名 */
	private String	probrem_test_nm	=	null;
	/** 問題テストマスタ_FILED:問題テスト本分 */
	private String	probrem_test_text	=	null;
	/** 問題テストマスタ_FILED:所要時間 */
	private Integer	time_required	=	null;
	/** 問題テストマスタ_FILED:コピー数 */
	private Integer	copy_cnt	=	null;
	/** 問題テストマスタ_FILED:更新回数 */
	private Integer	upd_cnt	=	null;
	/** 問題テストマスタ_FILED:更新日時 */
	private Timestamp	upd_date	=	null;
	/** 問題テストマスタ_FILED:更新ユーザーID */
	private String	upd_user	=	null;
	/** 問題テストマスタ_FILED:登録日時 */
	private Timestamp	ins_date	=	null;
	/** 問題テストマスタ_FILED:登録ユーザーID */
	private String	ins_user	=	null;
	/** 問題テストマスタ_FILED:削除フラグ */
	private String	del_flg	=	null;

  /** コンストラクタ*/
  public ProblemTestMstEntity() {
    // A separate map per instance, so edits to one entity's keys never reach another.
    entityKeyMap	=	new HashMap<Integer, String>();
		// Single key entry: size() is 1 and position 1 gives PROBREM_TEST_ID.
		entityKeyMap.put(1, COLUMN_PROBREM_TEST_ID);
  }
  
	/**
	 * key項目セット取得
	 * 
	 * @return	key項目セット
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the live internal map, not a copy, so changes through it stick to this entity.
		return entityKeyMap;
	}

	/**
	 * 問題テストIDセット
	 * 
	 * @param	probrem_test_id
	 */
	public void setProbrem_test_id(String probrem_test_id) {
		// Stores the key unchecked; null leaves it unset.
		this.probrem_test_id	=	probrem_test_id;
	}
	/**
	 * 問題テストID取得
	 * 
	 * @return	probrem_test_id
	 */
	public String getProbrem_test_id() {
		return probrem_test_id;
	}
	/**
	 * チャプターIDセット
	 * 
	 * @param	chapter_id
	 */
	public void setChapter_id(String chapter_id) {
		// Chapter ID is held as a plain value and is not part of this entity's key map.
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
	 * 問題テスト名セット
	 * 
	 * @param	probrem_test_nm
	 */
	public void setProbrem_test_nm(String probrem_test_nm) {
		this.probrem_test_nm	=	probrem_test_nm;
	}
	/**
	 * 問題テスト名取得
	 * 
	 * @return	probrem_test_nm
	 */
	public String getProbrem_test_nm() {
		return probrem_test_nm;
	}
	/**
	 * 問題テスト本分セット
	 * 
	 * @param	probrem_test_text
	 */
	public void setProbrem_test_text(String probrem_test_text) {
		// Stores the full text with no length or content check.
		this.probrem_test_text	=	probrem_test_text;
	}
	/**
	 * 問題テスト本分取得
	 * 
	 * @return	probrem_test_text
	 */
	public String getProbrem_test_text() {
		return probrem_test_text;
	}
	/**
	 * 所要時間セット
	 * 
	 * @param	time_required
	 */
	public void setTime_required(Integer time_required) {
		// Null means no required time was given; 0 is a distinct, explicit value.
		this.time_required	=	time_required;
	}
	/**
	 * 所要時間取得
	 * 
	 * @return	time_required
	 */
	public Integer getTime_required() {
		// May return null, so unboxing into an int needs a null check first.
		return time_required;
	}
	/**
	 * コピー数セット
	 * 
	 * @param	copy_cnt
	 */
	public void setCopy_cnt(Integer copy_cnt) {
		// Boxed Integer; null (unset) and 0 are different states.
		this.copy_cnt	=	copy_cnt;
	}
	/**
	 * コピー数取得
	 * 
	 * @return	copy_cnt
	 */
	public Integer getCopy_cnt() {
		return copy_cnt;
	}
	/**
	 * 更新回数セット
	 * 
	 * @param	upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// Null until set; the getter returns it unchanged.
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
		// Keeps the caller's Timestamp object, so later mutation of that object shows through.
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
		// Any string or null is stored as the flag.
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
