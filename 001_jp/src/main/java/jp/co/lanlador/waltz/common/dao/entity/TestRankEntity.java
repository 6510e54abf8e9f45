/*
 * Holds one per-user ranking record for a test. It has the same columns and field types as
 * TestHstEntity but a shorter key. Fields start null and are read and written through plain
 * getters and setters, with no checks or derived values. The constructor fills entityKeyMap with
 * the key columns by position from 1, and getEntityKeyMap exposes that same map to callers. The
 * class is Serializable, so the key map is serialized together with the fields.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * ランキング（テスト別）テーブルのエンティティクラスです。
 */
public class TestRankEntity implements Serializable {

	/**
	 * Fixed at 1. Altering it makes earlier serialized instances unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;

	// レッスンID
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
	// チャプターID
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	// テストID
	public static final String COLUMN_TEST_ID = "TEST_ID";
	// ユーザID
	public static final String COLUMN_USER_ID = "USER_ID";
	// 回数
	public static final String COLUMN_TEST_CNT = "TEST_CNT";
	// 正解率(%)
	public static final String COLUMN_SUCCESS_RATE = "SUCCESS_RATE";
	// 所要時間(秒数)
	public static final String COLUMN_TIME_REQUIRED = "TIME_REQUIRED";
	// 更新カウント
	public static final String COLUMN_UPD_CNT = "UPD_CNT";
	// 更新日時
	public static final String COLUMN_UPD_DATE = "UPD_DATE";
	// 更新ユーザID
	public static final String COLUMN_UPD_USER = "UPD_USER";
	// 作成日時
	public static final String COLUMN_INS_DATE = "INS_DATE";
	// 作成ユーザID
	public static final String COLUMN_INS_USER = "INS_USER";
	// 削除フラグ
	public static final String COLUMN_DEL_FLG = "DEL_FLG";

	/** エンティティのキー名 */
	private Map<Integer, String> entityKeyMap = null;

	/**
	 * コンストラクタです。
	 */
	public TestRankEntity() {
		// エンティティのキー名の作成
		entityKeyMap = new HashMap<Integer, String>();
		// Four positions without TEST_CNT, unlike TestHstEntity. A record is keyed by lesson,
		// chapter, test and user alone, so rows that differ only in count would share one key.
		entityKeyMap.put(1, COLUMN_LESSON_ID);
		entityKeyMap.put(2, COLUMN_CHAPTER_ID);
		entityKeyMap.put(3, COLUMN_TEST_ID);
		entityKeyMap.put(4, COLUMN_USER_ID);
	}

	/**
	 * エンティティのキー名の取得です。
	 *
	 * @return エンティティの複合キーのカラム名
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the live map built in the constructor, so changes a caller makes to it are seen
		// by every later call on this instance.
		return entityKeyMap;
	}

	// プロパティの定義
	// レッスンID
	private String lesson_id = null;
	public void setLesson_id(final String lesson_id) { this.lesson_id = lesson_id; }
	public String getLesson_id() {return this.lesson_id; }

	// チャプターID
	private String chapter_id = null;
	public void setChapter_id(final String chapter_id) { this.chapter_id = chapter_id; }
	public String getChapter_id() {return this.chapter_id; }

	// テストID
	private String test_id = null;
	public void setTest_id(final String test_id) { this.test_id = test_id; }
	public String getTest_id() {return this.test_id; }

	// ユーザID
	private String user_id = null;
	public void setUser_id(final String user_id) { this.user_id = user_id; }
	public String getUser_id() {return this.user_id; }

	// 回数
	private Integer test_cnt = null;
	/**
	 * An ordinary field here rather than a key column, since the constructor leaves it out of
	 * entityKeyMap.
	 */
	public void setTest_cnt(final Integer test_cnt) { this.test_cnt = test_cnt; }
	public Integer getTest_cnt() {return this.test_cnt; }

	// 正解率(%)
	private Integer success_rate = null;
	/**
	 * Integer wrapper, so null means unset, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	public void setSuccess_rate(final Integer success_rate) { this.success_rate = success_rate; }
	public Integer getSuccess_rate() {return this.success_rate; }

	// 所要時間(秒数)
	private Long time_required = null;
	/**
	 * Long, matching TestHstEntity, so a value copied from a history record needs no conversion.
	 */
	public void setTime_required(final Long time_required) { this.time_required = time_required; }
	public Long getTime_required() {return this.time_required; }

	// 更新カウント
	private Integer upd_cnt = null;
	/**
	 * Stores only what a caller sets; nothing in this class increments it.
	 */
	public void setUpd_cnt(final Integer upd_cnt) { this.upd_cnt = upd_cnt; }
	public Integer getUpd_cnt() {return this.upd_cnt; }

	// 更新日時
	private Timestamp upd_date = null;
	public void setUpd_date(final Timestamp upd_date) { this.upd_date = upd_date; }
	public Timestamp getUpd_date() {return this.upd_date; }

	// 更新ユーザID
	private String upd_user = null;
	public void setUpd_user(final String upd_user) { this.upd_user = upd_user; }
	public String getUpd_user() {return this.upd_user; }

	// 作成日時
	private Timestamp ins_date = null;
	public void setIns_date(final Timestamp ins_date) { this.ins_date = ins_date; }
	public Timestamp getIns_date() {return this.ins_date; }

	// 作成ユーザID
	private String ins_user = null;
	public void setIns_user(final String ins_user) { this.ins_user = ins_user; }
	public String getIns_user() {return this.ins_user; }

	// 削除フラグ
	private String del_flg = null;
	public void setDel_flg(final String del_flg) { this.del_flg = del_flg; }
	public String getDel_flg() {return this.del_flg; }

}
