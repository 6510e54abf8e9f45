/*
 * Carries a record whose key map holds three columns, QUESTION_ID, SIGN_ID and ANSWER_ID, together
 * with an answer text, a check pattern and the audit columns. The constructor puts those three
 * names at positions 1 to 3, and getEntityKeyMap returns that map. All fields start null, and
 * every accessor is a plain read or write with no validation.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class QuestionBlankMstEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_QUESTION_ID	 = "QUESTION_ID";
	public static final String COLUMN_SIGN_ID	     = "SIGN_ID";
	public static final String COLUMN_ANSWER_ID	     = "ANSWER_ID";
	public static final String COLUMN_ANSWER	     = "ANSWER";
	public static final String COLUMN_CHECK_PATTERN  = "CHECK_PATTERN";
	public static final String COLUMN_UPD_CNT	     = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	     = "UPD_DATE";
	public static final String COLUMN_UPD_USER 	     = "UPD_USER";
	public static final String COLUMN_INS_DATE	     = "INS_DATE";
	public static final String COLUMN_INS_USER	     = "INS_USER";
	public static final String COLUMN_DEL_FLG	     = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** 問題ID */
	private String question_id  = null;
	/** 記号ID */
	private String sign_id = null;
	/** 解答ID */
	private String answer_id = null;
	/** 解答 */
	private String answer = null;
	/** チェックパターン */
	private String check_pattern = null;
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
	public QuestionBlankMstEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// Together, the three names form the map's key columns, so two entities with the same
		// question and sign IDs differ there only through ANSWER_ID.
		entityKeyMap.put(1, COLUMN_QUESTION_ID);
		entityKeyMap.put(2, COLUMN_SIGN_ID);
		// Position 3 is the last one filled, so get(0) and get(4) both return null.
		entityKeyMap.put(3, COLUMN_ANSWER_ID);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// The entity's own map is returned, so changes a caller makes to it stay on this object.
		return this.entityKeyMap;
	}

	/**
	 * 問題ID
	 * @param question_id
	 */
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	/**
	 * 問題ID
	 * @return
	 */
	public String getQuestion_id() {
		return this.question_id;
	}

	/**
	 * 記号ID
	 * @param sign_id
	 */
	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	/**
	 * 記号ID
	 * @return
	 */
	public String getSign_id() {
		return this.sign_id;
	}

	/**
	 * 解答ID
	 * @param answer_id
	 */
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	/**
	 * 解答ID
	 * @return
	 */
	public String getAnswer_id() {
		return this.answer_id;
	}

	/**
	 * 解答
	 * @param answer
	 */
	public void setAnswer(String answer) {
		// The answer is stored verbatim, with no trimming or case folding.
		this.answer = answer;
	}

	/**
	 * 解答
	 * @return
	 */
	public String getAnswer() {
		return this.answer;
	}

	/**
	 * チェックパターン
	 * @param check_pattern
	 */
	public void setCheck_pattern(String check_pattern) {
		// The check pattern is just a String here; nothing in this class applies it to the answer.
		this.check_pattern = check_pattern;
	}

	/**
	 * チェックパターン
	 * @return
	 */
	public String getCheck_pattern() {
		return this.check_pattern;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count holds only what a caller sets and is never incremented here.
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
		// The Timestamp reference is kept as passed, so a caller's later changes to that object
		// show through.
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
		// The deleted flag is an unchecked String whose values are not defined here.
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
