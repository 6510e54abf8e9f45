/*
 * Carries a question category record: an ID, a display name, an Integer standard value, a
 * WEEK_POINT_COMMENT text and an Integer list order, plus the audit columns. Only
 * QUESTION_CATEGORY_ID is put into the key map, at position 1, so getEntityKeyMap returns a map
 * with one entry. Each field is null until set, and the getters and setters neither validate nor
 * derive anything.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class QuestionCategoryMstEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_QUESTION_CATEGORY_ID	  = "QUESTION_CATEGORY_ID";
	public static final String COLUMN_QUESTION_CATEGORY_NM	  = "QUESTION_CATEGORY_NM";
	public static final String COLUMN_STANDARD_VALUE	      = "STANDARD_VALUE";
	/**
	 * The constant keeps the column's spelling, which matches the week_point_comment field, so the
	 * string and the field name must change together.
	 */
	public static final String COLUMN_WEEK_POINT_COMMENT	  = "WEEK_POINT_COMMENT";
	public static final String COLUMN_LIST_ORDER	          = "LIST_ORDER";
	public static final String COLUMN_UPD_CNT	              = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	              = "UPD_DATE";
	public static final String COLUMN_UPD_USER 	              = "UPD_USER";
	public static final String COLUMN_INS_DATE	              = "INS_DATE";
	public static final String COLUMN_INS_USER	              = "INS_USER";
	public static final String COLUMN_DEL_FLG	              = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** 問題分類ID */
	private String question_category_id  = null;
	/** 問題分類名 */
	private String question_category_nm = null;
	/** 基準値 */
	private Integer standard_value = null;
	/** 弱点コメント */
	private String week_point_comment = null;
	/** 一覧表示順 */
	private Integer list_order = null;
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
	public QuestionCategoryMstEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// With a single entry, get(1) gives the category ID column, and any other position, 0 or 2
		// for example, gives null.
		entityKeyMap.put(1, COLUMN_QUESTION_CATEGORY_ID);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// Returns the live map rather than a copy, so caller edits persist on this instance.
		return this.entityKeyMap;
	}

	/**
	 * 問題分類ID
	 * @param question_category_id
	 */
	public void setQuestion_category_id(String question_category_id) {
		this.question_category_id = question_category_id;
	}

	/**
	 * 問題分類ID
	 * @return
	 */
	public String getQuestion_category_id() {
		return this.question_category_id;
	}

	/**
	 * 問題分類名
	 * @param question_category_nm
	 */
	public void setQuestion_category_nm(String question_category_nm) {
		this.question_category_nm = question_category_nm;
	}

	/**
	 * 問題分類名
	 * @return
	 */
	public String getQuestion_category_nm() {
		return this.question_category_nm;
	}

	/**
	 * 基準値
	 * @param standard_value
	 */
	public void setStandard_value(Integer standard_value) {
		// The standard value and list order are nullable Integers, so comparing an unset standard
		// value with an int unboxes null and throws NullPointerException.
		this.standard_value = standard_value;
	}

	/**
	 * 基準値
	 * @return
	 */
	public Integer getStandard_value() {
		return this.standard_value;
	}

	/**
	 * 弱点コメント
	 * @param week_point_comment
	 */
	public void setWeek_point_comment(String week_point_comment) {
		// The comment text is stored as given, without a length or content check.
		this.week_point_comment = week_point_comment;
	}

	/**
	 * 弱点コメント
	 * @return
	 */
	public String getWeek_point_comment() {
		return this.week_point_comment;
	}

	/**
	 * 一覧表示順
	 * @param list_order
	 */
	public void setList_order(Integer list_order) {
		// No uniqueness is enforced here, so two categories can both hold list order 3 and their
		// relative order is left to the reader.
		this.list_order = list_order;
	}

	/**
	 * 一覧表示順
	 * @return
	 */
	public Integer getList_order() {
		return this.list_order;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is whatever was last set; this class never increments it.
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
		// The given Timestamp is kept by reference, so later mutation of it by the caller is
		// visible here.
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
		// The deleted flag is a plain String with no allowed values fixed in this class.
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
