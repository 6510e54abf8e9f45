/*
 * Carries one numbered detail of a QA record: question text, a related QA ID, a hoped-for user, an
 * answer deadline, answer text, date and user, an open flag and a status, plus the audit columns.
 * The constructor maps position 1 to QA_ID and position 2 to QA_DETAIL_NO, and getEntityKeyMap
 * reports those two columns. The detail number and update count are Integers and the two audit
 * dates are Timestamps. Every other value, including the answer date and deadline, is held as a
 * String.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class QaDetailEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_QA_ID	        = "QA_ID";
	/**
	 * QaEntity declares the same QA_ID column name, so a detail and a QaEntity can be matched by
	 * that column's value.
	 */
	public static final String COLUMN_QA_DETAIL_NO  = "QA_DETAIL_NO";
	public static final String COLUMN_QA_TEXT       = "QA_TEXT";
	public static final String COLUMN_RELATED_QA_ID = "RELATED_QA_ID";
	public static final String COLUMN_HOPE_USER 	 = "HOPE_USER";
	public static final String COLUMN_ANSWER_LIMIT	 = "ANSWER_LIMIT";
	public static final String COLUMN_ANSWER_TEXT 	 = "ANSWER_TEXT";
	public static final String COLUMN_ANSWER_DATE	 = "ANSWER_DATE";
	public static final String COLUMN_ANSWER_USER	 = "ANSWER_USER";
	public static final String COLUMN_OPEN_FLG	     = "OPEN_FLG";
	/**
	 * QaEntity also has a QA_STATUS column, so a status exists both on the QA and on each detail,
	 * and this class does not keep the two in step.
	 */
	public static final String COLUMN_QA_STATUS	     = "QA_STATUS";
	public static final String COLUMN_UPD_CNT	     = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	     = "UPD_DATE";
	public static final String COLUMN_UPD_USER  	 = "UPD_USER";
	public static final String COLUMN_INS_DATE  	 = "INS_DATE";
	public static final String COLUMN_INS_USER  	 = "INS_USER";
	public static final String COLUMN_DEL_FLG   	 = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** QAID */
	private String qa_id  = null;
	/** QA詳細番号 */
	private Integer qa_detail_no = null;
	/** QAテキスト */
	private String qa_text = null;
	/** QA関連ID */
	private String related_qa_id = null;
	/** 希望ユーザ */
	private String hope_user = null;
	/** 回答期限 */
	private String answer_limit = null;
	/** 回答テキスト */
	private String answer_text = null;
	/** 回答日時 */
	private String answer_date = null;
	/** 回答ユーザ */
	private String answer_user = null;
	/** 公開フラグ */
	private String open_flg = null;
	/** QAステータス */
	private String qa_status = null;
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
	public QaDetailEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// Position 1 is the QA ID and position 2 the detail number; because only two entries are
		// put, a lookup at 3 yields null.
		entityKeyMap.put(1, COLUMN_QA_ID);
		entityKeyMap.put(2, COLUMN_QA_DETAIL_NO);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// The map field itself is returned, not a copy, so caller edits persist on this entity.
		return this.entityKeyMap;
	}

	/**
	 * QAID
	 * @param qa_id
	 */
	public void setQa_id(String qa_id) {
		this.qa_id = qa_id;
	}

	/**
	 * QAID
	 * @return
	 */
	public String getQa_id() {
		return this.qa_id;
	}

	/**
	 * QA詳細番号
	 * @param qa_detail_no
	 */
	public void setQa_detail_no(Integer qa_detail_no) {
		// The detail number is a nullable Integer, so code that unboxes it to an int must first
		// handle the null of an unset entity.
		this.qa_detail_no = qa_detail_no;
	}

	/**
	 * QA詳細番号
	 * @return
	 */
	public Integer getQa_detail_no() {
		return this.qa_detail_no;
	}

	/**
	 * QAテキスト
	 * @param qa_text
	 */
	public void setQa_text(String qa_text) {
		this.qa_text = qa_text;
	}

	/**
	 * QAテキスト
	 * @return
	 */
	public String getQa_text() {
		return this.qa_text;
	}

	/**
	 * QA関連ID
	 * @param related_qa_id
	 */
	public void setRelated_qa_id(String related_qa_id) {
		// The related ID is stored apart from qa_id, and nothing here checks that it names an
		// existing QA or differs from this one.
		this.related_qa_id = related_qa_id;
	}

	/**
	 * QA関連ID
	 * @return
	 */
	public String getRelated_qa_id() {
		return this.related_qa_id;
	}

	/**
	 * 希望ユーザ
	 * @param hope_user
	 */
	public void setHope_user(String hope_user) {
		this.hope_user = hope_user;
	}

	/**
	 * 希望ユーザ
	 * @return
	 */
	public String getHope_user() {
		return this.hope_user;
	}

	/**
	 * 回答期限
	 * @param answer_limit
	 */
	public void setAnswer_limit(String answer_limit) {
		// The answer limit and answer date are Strings, unlike the Timestamp audit fields, so
		// sorting them as text matches time order only when every writer uses one fixed-width
		// format.
		this.answer_limit = answer_limit;
	}

	/**
	 * 回答期限
	 * @return
	 */
	public String getAnswer_limit() {
		return this.answer_limit;
	}

	/**
	 * 回答テキスト
	 * @param answer_text
	 */
	public void setAnswer_text(String answer_text) {
		this.answer_text = answer_text;
	}

	/**
	 * 回答テキスト
	 * @return
	 */
	public String getAnswer_text() {
		return this.answer_text;
	}

	/**
	 * 回答日時
	 * @param answer_date
	 */
	public void setAnswer_date(String answer_date) {
		// The answer date is stored as text and is not tied to upd_date; setting one leaves the
		// other unchanged.
		this.answer_date = answer_date;
	}

	/**
	 * 回答日時
	 * @return
	 */
	public String getAnswer_date() {
		return this.answer_date;
	}

	/**
	 * 回答ユーザ
	 * @param answer_user
	 */
	public void setAnswer_user(String answer_user) {
		this.answer_user = answer_user;
	}

	/**
	 * 回答ユーザ
	 * @return
	 */
	public String getAnswer_user() {
		return this.answer_user;
	}

	/**
	 * 公開フラグ
	 * @param open_flg
	 */
	public void setOpen_flg(String open_flg) {
		// open_flg and qa_status accept any String, because the allowed values are not defined in
		// this class.
		this.open_flg = open_flg;
	}

	/**
	 * 公開フラグ
	 * @return
	 */
	public String getOpen_flg() {
		return this.open_flg;
	}

	/**
	 * QAステータス
	 * @param qa_status
	 */
	public void setQa_status(String qa_status) {
		this.qa_status = qa_status;
	}

	/**
	 * QAステータス
	 * @return
	 */
	public String getQa_status() {
		return this.qa_status;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is kept as set and never incremented here.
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
		// The Timestamp is stored by reference, so mutating the passed object later also changes
		// this field.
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
		// Deleting is only recorded as a String value; this entity removes nothing itself.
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
