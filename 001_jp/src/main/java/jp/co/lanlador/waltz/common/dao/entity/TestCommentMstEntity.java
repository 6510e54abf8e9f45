package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 試験講評マスタ(TestCommentMst)Entityクラス<br/>
 *
 */
public class TestCommentMstEntity implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/* ********** Constant ********** */

	/** 試験ID */
	public static final String COLUMN_TEST_ID = "TEST_ID";
	/** 合格率(%) */
	public static final String COLUMN_SUCCESS_RATE = "SUCCESS_RATE";
	/** 講評 */
	public static final String COLUMN_COMMENT = "COMMENT";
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

	/** 試験ID */
	private String test_id = null;
	/** 合格率(%) */
	private Integer success_rate = null;
	/** 講評 */
	private String comment = null;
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
	public TestCommentMstEntity() {

		// A separate map is created for each instance, so one entity's key map is never shared
		// with another.
		entityKeyMap = new HashMap<Integer, String>();

		entityKeyMap.put(new Integer(1), COLUMN_TEST_ID);
		// SUCCESS_RATE is key 2, so a test can carry one comment per rate value. Key 1 is TEST_ID.
		entityKeyMap.put(new Integer(2), COLUMN_SUCCESS_RATE);
	}

	/* ********** Public Method ********** */

	/**
	 * Mapテーブル識別用キーの取得
	 * @return Mapテーブル識別用キー
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// The live map is returned, not a copy. A caller changing it changes this entity's key.
		return entityKeyMap;
	}

	/**
	 * 試験IDの設定
	 * @param test_id
	 */
	public void setTest_id(String test_id) {
		this.test_id = test_id;
	}

	/**
	 * 試験IDの取得
	 * @return 試験ID
	 */
	public String getTest_id() {
		return test_id;
	}

	/**
	 * 合格率(%)の設定
	 * @param success_rate
	 */
	public void setSuccess_rate(Integer success_rate) {
		// The rate is part of the key but is stored unchecked. Null and values outside 0 to 100
		// are accepted.
		this.success_rate = success_rate;
	}

	/**
	 * 合格率(%)の取得
	 * @return 合格率(%)
	 */
	public Integer getSuccess_rate() {
		return success_rate;
	}

	/**
	 * 講評の設定
	 * @param comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * 講評の取得
	 * @return 講評
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * 更新回数の設定
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is kept as given and is not incremented here.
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
