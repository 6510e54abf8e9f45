/*
 * Holds one row of the problem test submission table as a serializable bean, one getter/setter
 * pair per column. The constructor records four key columns in order: lesson ID, chapter ID,
 * problem test ID and user ID, so a submission is keyed by all four together. The submit date is a
 * String, not a Timestamp, so it carries whatever text is set and is never parsed here. The
 * evaluation flag and the bookkeeping columns are plain values, and all start as null.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 問題テスト提出情報_ENTITYクラス
 */
public class ProblemTestSubmitEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Each constant is the exact column name; the first four are reused as the key map values.
   */
  public static final String	COLUMN_LESSON_ID	=	"LESSON_ID";
  public static final String	COLUMN_CHAPTER_ID	=	"CHAPTER_ID";
  public static final String	COLUMN_PROBREM_TEST_ID	=	"PROBREM_TEST_ID";
  public static final String	COLUMN_USER_ID	=	"USER_ID";
  /**
   * Submit date and evaluation flag are value columns outside the key.
   */
  public static final String	COLUMN_SUBMIT_DATE	=	"SUBMIT_DATE";
  public static final String	COLUMN_EVALUATION_FLG	=	"EVALUATION_FLG";
  /**
   * Bookkeeping columns named identically in every entity of this package.
   */
  public static final String	COLUMN_UPD_CNT	=	"UPD_CNT";
  public static final String	COLUMN_UPD_DATE	=	"UPD_DATE";
  public static final String	COLUMN_UPD_USER	=	"UPD_USER";
  public static final String	COLUMN_INS_DATE	=	"INS_DATE";
  public static final String	COLUMN_INS_USER	=	"INS_USER";
  public static final String	COLUMN_DEL_FLG	=	"DEL_FLG";

	/** key項目Map */
	private Map<Integer, String> entityKeyMap	=	null;
	/** 問題テスト提出情報_FILED:レッスンID */
	private String	lesson_id	=	null;
	/** 問題テスト提出情報_FILED:チャプターID */
	private String	chapter_id	=	null;
	/** 問題テスト提出情報_FILED:問題テストID */
	private String	probrem_test_id	=	null;
	/** 問題テスト提出情報_FILED:ユーザID */
	private String	user_id	=	null;
	/** 問題テスト提出情報_FILED:提出日 */
	private String	submit_date	=	null;
	/** 問題テスト提出情報_FILED:評価フラグ */
	private String	evaluation_flg	=	null;
	/** 問題テスト提出情報_FILED:更新回数 */
	private Integer	upd_cnt	=	null;
	/** 問題テスト提出情報_FILED:更新日時 */
	private Timestamp	upd_date	=	null;
	/** 問題テスト提出情報_FILED:更新ユーザーID */
	private String	upd_user	=	null;
	/** 問題テスト提出情報_FILED:登録日時 */
	private Timestamp	ins_date	=	null;
	/** 問題テスト提出情報_FILED:登録ユーザーID */
	private String	ins_user	=	null;
	/** 問題テスト提出情報_FILED:削除フラグ */
	private String	del_flg	=	null;

  /** コンストラクタ*/
  public ProblemTestSubmitEntity() {
    // Each instance gets its own map, so key edits stay local.
    entityKeyMap	=	new HashMap<Integer, String>();
		// Positions 1 to 4 hold LESSON_ID, CHAPTER_ID, PROBREM_TEST_ID and USER_ID, so a loop from
		// 1 to size() (4) visits them in that order.
		entityKeyMap.put(1, COLUMN_LESSON_ID);
		entityKeyMap.put(2, COLUMN_CHAPTER_ID);
		entityKeyMap.put(3, COLUMN_PROBREM_TEST_ID);
		entityKeyMap.put(4, COLUMN_USER_ID);
  }
  
	/**
	 * key項目セット取得
	 * 
	 * @return	key項目セット
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the internal map itself; entries a caller adds or removes change this entity's
		// key columns.
		return entityKeyMap;
	}

	/**
	 * レッスンIDセット
	 * 
	 * @param	lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		// Stores the value unchecked; null leaves this key part unset.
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
	 * 問題テストIDセット
	 * 
	 * @param	probrem_test_id
	 */
	public void setProbrem_test_id(String probrem_test_id) {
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
	 * ユーザIDセット
	 * 
	 * @param	user_id
	 */
	public void setUser_id(String user_id) {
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
	 * 提出日セット
	 * 
	 * @param	submit_date
	 */
	public void setSubmit_date(String submit_date) {
		// Kept as text exactly as given, with no date parsing or format check.
		this.submit_date	=	submit_date;
	}
	/**
	 * 提出日取得
	 * 
	 * @return	submit_date
	 */
	public String getSubmit_date() {
		// Returns the stored text unchanged, or null if never set.
		return submit_date;
	}
	/**
	 * 評価フラグセット
	 * 
	 * @param	evaluation_flg
	 */
	public void setEvaluation_flg(String evaluation_flg) {
		// No restriction on which flag values are allowed.
		this.evaluation_flg	=	evaluation_flg;
	}
	/**
	 * 評価フラグ取得
	 * 
	 * @return	evaluation_flg
	 */
	public String getEvaluation_flg() {
		return evaluation_flg;
	}
	/**
	 * 更新回数セット
	 * 
	 * @param	upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// Boxed Integer: null (unset) is distinct from 0, and unboxing null throws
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
		// Stores the caller's Timestamp object itself, so later changes to that object appear
		// here.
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
		// Any string or null is accepted.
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
