package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 復習テストデータ(ReviewTestHst)Entityクラス<br/>
 *
 */
public class ReviewTestHstEntity implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/* ********** Constant ********** */

	/** 問題カテゴリID */
	public static final String COLUMN_QUESTION_CATEGORY_ID = "QUESTION_CATEGORY_ID";
	/** ユーザID */
	public static final String COLUMN_USER_ID = "USER_ID";
	/** 受験回数 */
	public static final String COLUMN_TEST_CNT = "TEST_CNT";
	/** 合格率(%) */
	public static final String COLUMN_SUCCESS_RATE = "SUCCESS_RATE";
	/** 所要時間(s) */
	public static final String COLUMN_TIME_REQUIRED = "TIME_REQUIRED";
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
	/** ユーザID */
	private String user_id = null;
	/** 受験回数 */
	private Integer test_cnt = null;
	/** 合格率(%) */
	private Integer success_rate = null;
	/** 所要時間(s) */
	private Long time_required = null;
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
	public ReviewTestHstEntity() {

		// Each instance builds its own key map, so changing one entity's key map never affects
		// another instance.
		entityKeyMap = new HashMap<Integer, String>();

		// The Integer key gives each column's position within the record key, because a HashMap
		// keeps no insertion order. Keys run 1 to 3 here, with key 1 being QUESTION_CATEGORY_ID.
		entityKeyMap.put(new Integer(1), COLUMN_QUESTION_CATEGORY_ID);
		entityKeyMap.put(new Integer(2), COLUMN_USER_ID);
		// TEST_CNT is part of the key along with category and user. The same user and category can
		// therefore appear once per test count.
		entityKeyMap.put(new Integer(3), COLUMN_TEST_CNT);
	}

	/* ********** Public Method ********** */

	/**
	 * Mapテーブル識別用キーの取得
	 * @return Mapテーブル識別用キー
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// This returns the live map, not a copy. A put or remove by the caller changes the key
		// this entity reports from then on.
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
	 * 受験回数の設定
	 * @param test_cnt
	 */
	public void setTest_cnt(Integer test_cnt) {
		this.test_cnt = test_cnt;
	}

	/**
	 * 受験回数の取得
	 * @return 受験回数
	 */
	public Integer getTest_cnt() {
		return test_cnt;
	}

	/**
	 * 合格率(％点)の設定
	 * @param success_rate
	 */
	public void setSuccess_rate(Integer success_rate) {
		// The value is stored as given. Nothing here checks that it falls between 0 and 100, and
		// null is accepted.
		this.success_rate = success_rate;
	}

	/**
	 * 合格率(％点)の取得
	 * @return 合格率(％点)
	 */
	public Integer getSuccess_rate() {
		return success_rate;
	}

	/**
	 * 所要時間(s)の設定
	 * @param time_required
	 */
	public void setTime_required(Long time_required) {
		// The time is held in seconds as a Long. No unit conversion takes place in this class.
		this.time_required = time_required;
	}

	/**
	 * 所要時間(s)の取得
	 * @return 所要時間(s)
	 */
	public Long getTime_required() {
		return time_required;
	}

	/**
	 * 更新回数の設定
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is stored as passed and is not incremented here, so the caller must
		// supply the next value.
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
	 * 削除フラグ取得
	 * @return 削除フラグ
	 */
	public String getDel_flg() {
		return del_flg;
	}

}
