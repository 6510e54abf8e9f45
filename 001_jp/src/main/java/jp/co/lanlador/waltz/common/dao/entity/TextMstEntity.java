/*
 * Holds one text definition record as nullable fields that mirror the columns named by the COLUMN_
 * constants, each exposed through a getter and setter with no checks or derived values. The
 * constructor makes TEXT_ID the only key column, at position 1 of entityKeyMap. CHAPTER_ID and
 * TEXT_GROUP_ID are stored as plain fields that are not part of the key. TEXT_GROUP_ID has the
 * same column name as TextGroupMstEntity's key. The class is Serializable, so the key map is
 * serialized with the fields.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * テキストマスタのエンティティクラスです。
 */
public class TextMstEntity implements Serializable {

	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	// テキストID
	public static final String COLUMN_TEXT_ID = "TEXT_ID";
	// チャプターID
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	// 所要時間(秒数)
	public static final String COLUMN_TIME_REQUIRED = "TIME_REQUIRED";
	// テキスト名称
	public static final String COLUMN_TEXT_NM = "TEXT_NM";
	// テキストグループID
	public static final String COLUMN_TEXT_GROUP_ID = "TEXT_GROUP_ID";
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
	public TextMstEntity() {
		// エンティティのキー名の作成
		entityKeyMap = new HashMap<Integer, String>();
		// The map holds one entry; get(2) and any higher position return null.
		entityKeyMap.put(1, COLUMN_TEXT_ID);
	}

	/**
	 * エンティティのキー名の取得です。
	 *
	 * @return エンティティの複合キーのカラム名
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the map created in the constructor, not a copy, so changes made through it
		// remain on this instance.
		return entityKeyMap;
	}

	// プロパティの定義
	// テキストID
	private String text_id = null;
	public void setText_id(final String text_id) { this.text_id = text_id; }
	public String getText_id() {return this.text_id; }

	// チャプターID
	private String chapter_id = null;
	public void setChapter_id(final String chapter_id) { this.chapter_id = chapter_id; }
	public String getChapter_id() {return this.chapter_id; }

	// 所要時間(秒数)
	private Integer time_required = null;
	/**
	 * Integer here, as in TestMstEntity, whereas TestHstEntity and TestRankEntity use Long. Null
	 * means no value has been set.
	 */
	public void setTime_required(final Integer time_required) { this.time_required = time_required; }
	public Integer getTime_required() {return this.time_required; }

	// テキスト名称
	private String text_nm = null;
	public void setText_nm(final String text_nm) { this.text_nm = text_nm; }
	public String getText_nm() {return this.text_nm; }

	// テキストグループID
	private String text_group_id = null;
	/**
	 * A plain field whose value matches the TEXT_GROUP_ID key of TextGroupMstEntity by column
	 * name. This class does not check that such a group exists.
	 */
	public void setText_group_id(final String text_group_id) { this.text_group_id = text_group_id; }
	public String getText_group_id() {return this.text_group_id; }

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
	 * The update counter is not advanced here either; callers keep it current.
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
