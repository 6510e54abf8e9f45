/*
 * Carries the values of one progress record for a lesson, chapter and user as a mutable,
 * serializable bean. Each COLUMN_ constant gives the column name that a field mirrors, and each
 * field stays null until its setter runs. The constructor fills a small map from positions 1 to 3
 * to the LESSON_ID, CHAPTER_ID and USER_ID names, and getEntityKeyMap hands that map out so other
 * code can find those columns by position. Getters and setters only read and write fields. No
 * method checks values, derives one field from another, or keeps the schedule and result pairs
 * consistent.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class ProgressEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_LESSON_ID      = "LESSON_ID";
	/**
	 * Each constant is its field's name in upper case, for example schedule_term with
	 * COLUMN_SCHEDULE_TERM, so a rename of either must be matched by the other.
	 */
	public static final String COLUMN_CHAPTER_ID     = "CHAPTER_ID";
	public static final String COLUMN_USER_ID        = "USER_ID";
	public static final String COLUMN_SCHEDULE_START = "SCHEDULE_START";
	public static final String COLUMN_SCHEDULE_END   = "SCHEDULE_END";
	public static final String COLUMN_SCHEDULE_TERM  = "SCHEDULE_TERM";
	public static final String COLUMN_RESULT_START   = "RESULT_START";
	public static final String COLUMN_RESULT_END     = "RESULT_END";
	public static final String COLUMN_RESULT_TERM    = "RESULT_TERM";
	/**
	 * The audit columns from UPD_CNT to DEL_FLG also appear, with the same names, in
	 * QaDetailEntity and QuestionBlankMstEntity.
	 */
	public static final String COLUMN_UPD_CNT	     = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	     = "UPD_DATE";
	public static final String COLUMN_UPD_USER	     = "UPD_USER";
	public static final String COLUMN_INS_DATE	     = "INS_DATE";
	public static final String COLUMN_INS_USER	     = "INS_USER";
	public static final String COLUMN_DEL_FLG	     = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** レッスンID */
	private String lesson_id = null;
	/** チャプターID */
	private String chapter_id = null;
	/** ユーザID */
	private String user_id = null;
	/** 予定開始日 */
	private String schedule_start = null;
	/** 予定終了日 */
	private String schedule_end = null;
	/** 予定日数 */
	private Integer schedule_term = null;
	/** 結果開始日 */
	private String result_start = null;
	/** 結果終了日 */
	private String result_end = null;
	/** 結果日数 */
	private Integer result_term = null;
	/** 更新回数 */
	private Integer upd_cnt = null;
	/** 更新日時 */
	private Timestamp upd_date = null;
	/** 更新ユーザ */
	private String upd_user = null;
	/** 初回登録日時 */
	private Timestamp ins_date = null;
	/** 初回登録ユーザ */
	private String ins_user = null;
	/** 削除フラグ */
	private String del_flg = null;


	// コンストラクタ
	public ProgressEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// Positions start at 1, not 0, and run LESSON_ID, CHAPTER_ID, USER_ID; a lookup with 0 or
		// 4 gets null back from the HashMap.
		entityKeyMap.put(1, COLUMN_LESSON_ID);
		entityKeyMap.put(2, COLUMN_CHAPTER_ID);
		entityKeyMap.put(3, COLUMN_USER_ID);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// Returns this instance's own map, not a copy, so a caller that adds or removes entries
		// changes what every later call on this object sees.
		return this.entityKeyMap;
	}

	/**
	 * レッスンID
	 * @param lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		// Stored as given; null is accepted because no setter in this class validates its
		// argument.
		this.lesson_id = lesson_id;
	}

	/**
	 * レッスンID
	 * @return
	 */
	public String getLesson_id() {
		return this.lesson_id;
	}

	/**
	 * チャプターID
	 * @param chapter_id
	 */
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	/**
	 * チャプターID
	 * @return
	 */
	public String getChapter_id() {
		return this.chapter_id;
	}

	/**
	 * ユーザID
	 * @param user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * ユーザID
	 * @return
	 */
	public String getUser_id() {
		return this.user_id;
	}

	/**
	 * 予定開始日
	 * @param schedule_start
	 */
	public void setSchedule_start(String schedule_start) {
		// The schedule and result dates are Strings, so no format is enforced here, and parsing or
		// comparing them falls to whoever reads them.
		this.schedule_start = schedule_start;
	}

	/**
	 * 予定開始日
	 * @return
	 */
	public String getSchedule_start() {
		return this.schedule_start;
	}

	/**
	 * 予定終了日
	 * @param schedule_end
	 */
	public void setSchedule_end(String schedule_end) {
		this.schedule_end = schedule_end;
	}

	/**
	 * 予定終了日
	 * @return
	 */
	public String getSchedule_end() {
		return this.schedule_end;
	}

	/**
	 * 予定日数
	 * @param schedule_term
	 */
	public void setSchedule_term(Integer schedule_term) {
		// The term is an Integer rather than an int, so it can be null; unboxing a null from the
		// getter into an int throws NullPointerException.
		this.schedule_term = schedule_term;
	}

	/**
	 * 予定日数
	 * @return
	 */
	public Integer getSchedule_term() {
		return this.schedule_term;
	}

	/**
	 * 結果開始日
	 * @param result_start
	 */
	public void setResult_start(String result_start) {
		this.result_start = result_start;
	}

	/**
	 * 結果開始日
	 * @return
	 */
	public String getResult_start() {
		return this.result_start;
	}

	/**
	 * 結果終了日
	 * @param result_end
	 */
	public void setResult_end(String result_end) {
		this.result_end = result_end;
	}

	/**
	 * 結果終了日
	 * @return
	 */
	public String getResult_end() {
		return this.result_end;
	}

	/**
	 * 結果日数
	 * @param result_term
	 */
	public void setResult_term(Integer result_term) {
		this.result_term = result_term;
	}

	/**
	 * 結果日数
	 * @return
	 */
	public Integer getResult_term() {
		return this.result_term;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count holds whatever was set; nothing in this class increments it when other
		// fields change.
		this.upd_cnt = upd_cnt;
	}

	/**
	 * 更新回数
	 * @return
	 */
	public Integer getUpd_cnt() {
		return this.upd_cnt;
	}

	/**
	 * 更新日時
	 * @param upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		// The Timestamp reference itself is kept, so a later setTime by the caller on that object
		// also changes what getUpd_date returns.
		this.upd_date = upd_date;
	}

	/**
	 * 更新日時
	 * @return
	 */
	public Timestamp getUpd_date() {
		return this.upd_date;
	}

	/**
	 * 更新ユーザ
	 * @param upd_user
	 */
	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	/**
	 * 更新ユーザ
	 * @return
	 */
	public String getUpd_user() {
		return this.upd_user;
	}

	/**
	 * 初回登録日時
	 * @param ins_date
	 */
	public void setIns_date(Timestamp ins_date) {
		this.ins_date = ins_date;
	}

	/**
	 * 初回登録日時
	 * @return
	 */
	public Timestamp getIns_date() {
		return this.ins_date;
	}

	/**
	 * 初回登録ユーザ
	 * @param ins_user
	 */
	public void setIns_user(String ins_user) {
		this.ins_user = ins_user;
	}

	/**
	 * 初回登録ユーザ
	 * @return
	 */
	public String getIns_user() {
		return this.ins_user;
	}

	/**
	 * 削除フラグ
	 * @param del_flg
	 */
	public void setDel_flg(String del_flg) {
		// The flag is a plain String, and this class does not define which values count as
		// deleted.
		this.del_flg = del_flg;
	}

	/**
	 * 削除フラグ
	 * @return
	 */
	public String getDel_flg() {
		return this.del_flg;
	}

}
