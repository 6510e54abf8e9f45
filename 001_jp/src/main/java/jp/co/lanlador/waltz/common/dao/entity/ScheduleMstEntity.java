package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 受講予定データ(ScheduleMst)Entityクラス<br/>
 *
 */
public class ScheduleMstEntity implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/* ********** Constant ********** */

	/** 講座ID */
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
	/** 章ID */
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	/** ユーザID */
	public static final String COLUMN_USER_ID = "USER_ID";
	/** 受講開始予定日 */
	public static final String COLUMN_SCHEDULE_START = "SCHEDULE_START";
	/** 受講終了予定日 */
	public static final String COLUMN_SCHEDULE_END = "SCHEDULE_END";
	/** 受講予定期間 */
	public static final String COLUMN_SCHEDULE_TERM = "SCHEDULE_TERM";
	/** 更新回数 */
	public static final String COLUMN_UPD_CNT = "UPD_CNT";
	/** 更新日付 */
	public static final String COLUMN_UPD_DATE = "UPD_DATE";
	/** 更新者 */
	public static final String COLUMN_UPD_USER = "UPD_USER";
	/** 登録日付 */
	public static final String COLUMN_INS_DATE = "INS_DATE";
	/** 登録者 */
	public static final String COLUMN_INS_USER = "INS_USER";
	/** 削除フラグ */
	public static final String COLUMN_DEL_FLG = "DEL_FLG";

	/* ********** Field ********** */

	/** Mapテーブル識別用キー (キー順序、カラム名) */
	private Map<Integer, String> entityKeyMap = null;

	/** 講座ID */
	private String lesson_id = null;
	/** 章ID */
	private String chapter_id = null;
	/** ユーザID */
	private String user_id = null;
	/** 受講開始予定日 */
	private String schedule_start = null;
	/** 受講終了予定日 */
	private String schedule_end = null;
	/** 受講予定期間 */
	private Integer schedule_term = null;
	/** 更新回数 */
	private Integer upd_cnt = null;
	/** 更新日付 */
	private Timestamp upd_date = null;
	/** 更新者 */
	private String upd_user = null;
	/** 登録日付 */
	private Timestamp ins_date = null;
	/** 登録者 */
	private String ins_user = null;
	/** 削除フラグ */
	private String del_flg = null;

	/* ********** Constructor ********** */

	/** コンストラクタ
	 */
	public ScheduleMstEntity() {

		// A fresh map is made per instance, so key maps are never shared between schedule rows.
		entityKeyMap = new HashMap<Integer, String>();

		// The key order is lesson, then chapter, then user, numbered from 1. The position is
		// carried by the Integer key, since HashMap iteration order is unspecified.
		entityKeyMap.put(new Integer(1), COLUMN_LESSON_ID);
		entityKeyMap.put(new Integer(2), COLUMN_CHAPTER_ID);
		// Together the three columns identify one user's schedule for one chapter of one lesson.
		entityKeyMap.put(new Integer(3), COLUMN_USER_ID);
	}

	/* ********** Public Method ********** */

	/**
	 * Mapテーブル識別用キーの取得
	 * @return Mapテーブル識別用キー
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// This is the live map, not a copy. Mutating it alters the key columns reported by this
		// entity.
		return entityKeyMap;
	}

	/**
	 * 講座IDの設定
	 * @param lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		this.lesson_id = lesson_id;
	}

	/**
	 * 講座IDの取得
	 * @return 講座ID
	 */
	public String getLesson_id() {
		return lesson_id;
	}

	/**
	 * 章IDの設定
	 * @param chapter_id
	 */
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	/**
	 * 章IDの取得
	 * @return 章ID
	 */
	public String getChapter_id() {
		return chapter_id;
	}

	/**
	 * ユーザIDの設定
	 * @param user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * ユーザIDの取得
	 * @return ユーザID
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * 受講開始予定日の設定
	 * @param schedule_start
	 */
	public void setSchedule_start(String schedule_start) {
		// The start date is held as a String and is not parsed or validated here. Its format is
		// whatever the caller supplies.
		this.schedule_start = schedule_start;
	}

	/**
	 * 受講開始予定日の取得
	 * @return 受講開始予定日
	 */
	public String getSchedule_start() {
		return schedule_start;
	}

	/**
	 * 受講終了予定日の設定
	 * @param schedule_end
	 */
	public void setSchedule_end(String schedule_end) {
		this.schedule_end = schedule_end;
	}

	/**
	 * 受講終了予定日の取得
	 * @return 受講終了予定日
	 */
	public String getSchedule_end() {
		return schedule_end;
	}
	/**
	 * 受講予定期間の設定
	 * @param schedule_term
	 */
	public void setSchedule_term(Integer schedule_term) {
		// The term is stored independently of the start and end dates. Nothing here keeps the
		// three values consistent with each other.
		this.schedule_term = schedule_term;
	}

	/**
	 * 受講予定期間の取得
	 * @return 受講予定期間
	 */
	public Integer getSchedule_term() {
		return schedule_term;
	}

	/**
	 * 更新回数の設定
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is taken as given and is not incremented by this class.
		this.upd_cnt = upd_cnt;
	}

	/**
	 * 更新回数の取得
	 * @return 更新回数
	 */
	public Integer getUpd_cnt() {
		return upd_cnt;
	}

	/**
	 * 更新日付の設定
	 * @param upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		this.upd_date = upd_date;
	}

	/**
	 * 更新日付の取得
	 * @return 更新日付
	 */
	public Timestamp getUpd_date() {
		return upd_date;
	}

	/**
	 * 更新者の設定
	 * @param upd_user
	 */
	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	/**
	 * 更新者の取得
	 * @return 更新者
	 */
	public String getUpd_user() {
		return upd_user;
	}

	/**
	 * 登録日付の設定
	 * @param ins_date
	 */
	public void setIns_date(Timestamp ins_date) {
		this.ins_date = ins_date;
	}

	/**
	 * 登録日付の取得
	 * @return 登録日付
	 */
	public Timestamp getIns_date() {
		return ins_date;
	}

	/**
	 * 登録者の設定
	 * @param ins_user
	 */
	public void setIns_user(String ins_user) {
		this.ins_user = ins_user;
	}

	/**
	 * 登録者の取得
	 * @return 登録者
	 */
	public String getIns_user() {
		return ins_user;
	}

	/**
	 * 削除フラグの設定
	 * @param del_flg
	 */
	public void setDel_flg(String del_flg) {
		this.del_flg = del_flg;
	}

	/**
	 * 削除フラグの取得
	 * @return 削除フラグ
	 */
	public String getDel_flg() {
		return del_flg;
	}

}
