/*
 * Carries one test definition record as nullable fields that mirror the columns named by the
 * COLUMN_ constants, with a getter and setter each and no validation. The constructor registers
 * TEST_ID as the only key column, at position 1 of entityKeyMap, so a single ID identifies the
 * record. CHAPTER_ID is an ordinary field here and not part of the key. Instances are
 * Serializable, and the key map is serialized along with the fields.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * テストマスタのエンティティクラスです。
 */
public class TestMstEntity implements Serializable {

	/**
	 * Fixed at 1. Changing it breaks deserialization of instances written under the old value.
	 */
	private static final long serialVersionUID = 1L;

	// テストID
	public static final String COLUMN_TEST_ID = "TEST_ID";
	// チャプターID
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	// テスト名称
	public static final String COLUMN_TEST_NM = "TEST_NM";
	// 概要
	public static final String COLUMN_OUTLINE = "OUTLINE";
	// 所要時間（秒数）
	public static final String COLUMN_TIME_REQUIRED = "TIME_REQUIRED";
	// コピー回数
	public static final String COLUMN_COPY_CNT = "COPY_CNT";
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
	public TestMstEntity() {
		// エンティティのキー名の作成
		entityKeyMap = new HashMap<Integer, String>();
		// The map holds one entry, so get(2) and any higher position return null.
		entityKeyMap.put(1, COLUMN_TEST_ID);
	}

	/**
	 * エンティティのキー名の取得です。
	 *
	 * @return エンティティの複合キーのカラム名
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Hands out the constructor's own map rather than a copy, so changes a caller makes to it
		// stay on this instance.
		return entityKeyMap;
	}

	// プロパティの定義
	// テストID
	private String test_id = null;
	public void setTest_id(final String test_id) { this.test_id = test_id; }
	public String getTest_id() {return this.test_id; }

	// チャプターID
	private String chapter_id = null;
	public void setChapter_id(final String chapter_id) { this.chapter_id = chapter_id; }
	public String getChapter_id() {return this.chapter_id; }

	// テスト名称
	private String test_nm = null;
	public void setTest_nm(final String test_nm) { this.test_nm = test_nm; }
	public String getTest_nm() {return this.test_nm; }

	// 概要
	private String outline = null;
	public void setOutline(final String outline) { this.outline = outline; }
	public String getOutline() {return this.outline; }

	// 所要時間（秒数）
	private Integer time_required = null;
	/**
	 * Integer here, whereas TestHstEntity and TestRankEntity use Long for the same TIME_REQUIRED
	 * column. A null stays null until a caller sets a value.
	 */
	public void setTime_required(final Integer time_required) { this.time_required = time_required; }
	public Integer getTime_required() {return this.time_required; }

	// コピー回数
	private Integer copy_cnt = null;
	/**
	 * Stores only what a caller sets; this class never increments the count.
	 */
	public void setCopy_cnt(final Integer copy_cnt) { this.copy_cnt = copy_cnt; }
	public Integer getCopy_cnt() {return this.copy_cnt; }

	// 更新カウント
	private Integer upd_cnt = null;
	/**
	 * The update counter is likewise never advanced here; keeping it current is left to the
	 * caller.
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
	/**
	 * An unchecked String; this class applies no meaning to its value.
	 */
	public void setDel_flg(final String del_flg) { this.del_flg = del_flg; }
	public String getDel_flg() {return this.del_flg; }

}
