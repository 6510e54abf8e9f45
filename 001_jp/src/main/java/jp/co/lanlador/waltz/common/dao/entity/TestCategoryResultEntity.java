package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 問題カテゴリ別試験結果データ(TestCategoryResult)Entityクラス<br/>
 *
 */
public class TestCategoryResultEntity implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/* ********** Constant ********** */

	/** 問題カテゴリID */
	public static final String COLUMN_QUESTION_CATEGORY_ID = "QUESTION_CATEGORY_ID";
	/** 講座ID */
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
	/** 章ID */
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	/** ユーザID */
	public static final String COLUMN_USER_ID = "USER_ID";
	/** 正解数 */
	public static final String COLUMN_RIGHT_CNT = "RIGHT_CNT";
	/** 不正解数 */
	public static final String COLUMN_WRONG_CNT = "WRONG_CNT";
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

	/** 問題カテゴリID */
	private String question_category_id = null;
	/** 講座ID */
	private String lesson_id = null;
	/** 章ID */
	private String chapter_id = null;
	/** ユーザID */
	private String user_id = null;
	/** 正解数 */
	private Integer right_cnt = null;
	/** 不正解数 */
	private Integer wrong_cnt = null;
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
	public TestCategoryResultEntity() {

		// Each instance holds its own map, so changing one entity's key never affects another.
		entityKeyMap = new HashMap<Integer, String>();

		// The four key columns are numbered 1 to 4 in the order category, lesson, chapter, user.
		// Positions come from the Integer key, because a HashMap keeps no insertion order.
		entityKeyMap.put(new Integer(1), COLUMN_QUESTION_CATEGORY_ID);
		entityKeyMap.put(new Integer(2), COLUMN_LESSON_ID);
		entityKeyMap.put(new Integer(3), COLUMN_CHAPTER_ID);
		// With USER_ID as key 4, one row holds a single user's counts for one category within one
		// chapter of one lesson.
		entityKeyMap.put(new Integer(4), COLUMN_USER_ID);
	}

	/* ********** Public Method ********** */

	/**
	 * Mapテーブル識別用キーの取得
	 * @return Mapテーブル識別用キー
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// This returns the live map, not a copy. Mutating it changes the key this entity reports.
		return entityKeyMap;
	}

	/**
	 * 問題カテゴリIDの設定
	 * @param question_category_id
	 */
	public void setQuestion_category_id(String question_category_id) {
		this.question_category_id = question_category_id;
	}

	/**
	 * 問題カテゴリIDの取得
	 * @return 問題カテゴリID
	 */
	public String getQuestion_category_id() {
		return question_category_id;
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
	 * 正解数の設定
	 * @param right_cnt
	 */
	public void setRight_cnt(Integer right_cnt) {
		// The right and wrong counts are set separately. No total is derived here, and nothing
		// checks either count for null or negative values.
		this.right_cnt = right_cnt;
	}

	/**
	 * 正解数の取得
	 * @return 正解数
	 */
	public Integer getRight_cnt() {
		return right_cnt;
	}

	/**
	 * 不正解数の設定
	 * @param wrong_cnt
	 */
	public void setWrong_cnt(Integer wrong_cnt) {
		this.wrong_cnt = wrong_cnt;
	}

	/**
	 * 不正解数の取得
	 * @return 不正解数
	 */
	public Integer getWrong_cnt() {
		return wrong_cnt;
	}

	/**
	 * 更新回数の設定
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is stored unchanged; incrementing it is left to the caller.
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
