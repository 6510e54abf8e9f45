package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * One QA header row held as plain fields. Every field starts null, so a column never set can be
 * told apart from an empty value.
 */
public class QaEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_QA_ID	      = "QA_ID";
	public static final String COLUMN_QA_USER	  = "QA_USER";
	public static final String COLUMN_QA_STATUS	  = "QA_STATUS";
	public static final String COLUMN_QA_TITLE	  = "QA_TITLE";
	public static final String COLUMN_QA_DATE	  = "QA_DATE";
	public static final String COLUMN_CHECK_FLG	  = "CHECK_FLG";
	public static final String COLUMN_UPD_CNT	  = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	  = "UPD_DATE";
	public static final String COLUMN_UPD_USER  = "UPD_USER";
	public static final String COLUMN_INS_DATE  = "INS_DATE";
	public static final String COLUMN_INS_USER  = "INS_USER";
	public static final String COLUMN_DEL_FLG   = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** QAID */
	private String qa_id  = null;
	/** QAユーザ */
	private String qa_user = null;
	/** QAステータス */
	private String qa_status = null;
	/** QAタイトル */
	private String qa_title = null;
	/** QA日付 */
	private String qa_date = null;
	/** チェックフラグ */
	private String check_flg = null;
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
	public QaEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// The QA ID alone is the key column, so the map holds the single entry 1.
		entityKeyMap.put(1, COLUMN_QA_ID);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// Returns the live map, not a copy. Changes made through it affect this instance only.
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
	 * QAユーザ
	 * @param qa_user
	 */
	public void setQa_user(String qa_user) {
		this.qa_user = qa_user;
	}

	/**
	 * QAユーザ
	 * @return
	 */
	public String getQa_user() {
		return this.qa_user;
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
	 * QAタイトル
	 * @param qa_title
	 */
	public void setQa_title(String qa_title) {
		this.qa_title = qa_title;
	}

	/**
	 * QAタイトル
	 * @return
	 */
	public String getQa_title() {
		return this.qa_title;
	}

	/**
	 * QA日付
	 * @param qa_date
	 */
	public void setQa_date(String qa_date) {
		// The QA date is a string, not a Timestamp like the audit fields. Its format is not
		// checked here.
		this.qa_date = qa_date;
	}

	/**
	 * QA日付
	 * @return
	 */
	public String getQa_date() {
		return this.qa_date;
	}

	/**
	 * チェックフラグ
	 * @param check_flg
	 */
	public void setCheck_flg(String check_flg) {
		// Flag and status codes are stored as given; no allowed values are enforced here.
		this.check_flg = check_flg;
	}

	/**
	 * チェックフラグ
	 * @return
	 */
	public String getCheck_flg() {
		return this.check_flg;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is never incremented here. Whoever writes the row must set it.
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
		// The Timestamp is kept by reference, so later changes to the caller's object show
		// through.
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
