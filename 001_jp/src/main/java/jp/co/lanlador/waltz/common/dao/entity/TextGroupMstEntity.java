/*
 * Stores one text group definition record as nullable fields that mirror the columns named by the
 * COLUMN_ constants, each with a getter and setter that perform no checks. The constructor
 * registers TEXT_GROUP_ID as the single key column at position 1 of entityKeyMap. TextMstEntity
 * carries a column of the same name as an ordinary field. The class is Serializable, and the key
 * map is serialized with the fields.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * テキストグループマスタのエンティティクラスです。
 */
public class TextGroupMstEntity implements Serializable {

	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// テキストグループID
	public static final String COLUMN_TEXT_GROUP_ID = "TEXT_GROUP_ID";
	// テキストグループ名称
	public static final String COLUMN_TEXT_GROUP_NM = "TEXT_GROUP_NM";
	// 概要
	public static final String COLUMN_OUTLINE = "OUTLINE";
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
	public TextGroupMstEntity() {
		// エンティティのキー名の作成
		entityKeyMap = new HashMap<Integer, String>();
		// A single key entry, so get(1) returns TEXT_GROUP_ID and any other position returns null.
		entityKeyMap.put(1, COLUMN_TEXT_GROUP_ID);
	}

	/**
	 * エンティティのキー名の取得です。
	 *
	 * @return エンティティの複合キーのカラム名
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// Returns the constructor's map itself, not a copy, so edits by a caller persist on this
		// instance.
		return entityKeyMap;
	}

	// プロパティの定義
	// テキストグループID
	private String text_group_id = null;
	public void setText_group_id(final String text_group_id) { this.text_group_id = text_group_id; }
	public String getText_group_id() {return this.text_group_id; }

	// テキストグループ名称
	private String text_group_nm = null;
	public void setText_group_nm(final String text_group_nm) { this.text_group_nm = text_group_nm; }
	public String getText_group_nm() {return this.text_group_nm; }

	// 概要
	private String outline = null;
	public void setOutline(final String outline) { this.outline = outline; }
	public String getOutline() {return this.outline; }

	// 更新カウント
	private Integer upd_cnt = null;
	/**
	 * Holds only what a caller sets; this class never advances the update counter.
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
	 * An unchecked String; this entity attaches no behaviour to its value.
	 */
	public void setDel_flg(final String del_flg) { this.del_flg = del_flg; }
	public String getDel_flg() {return this.del_flg; }

}
