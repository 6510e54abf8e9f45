/*
 * Holds one row of a table in mutable fields, with a public constant naming each column and a map
 * of five key columns filled in the constructor. The key columns are QUESTION_CATEGORY_ID,
 * USER_ID, QUESTION_ID, SIGN_ID and TEST_CNT, at positions 1 to 5 in that order. Every field
 * starts null and changes only through its setter. No accessor checks or converts a value.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * serialVersionUID is fixed at 1L, so changing the fields does not by itself change the identifier
 * compared when an instance is deserialized.
 */
public class ReviewQuestionHstEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // テーブルのカラム名
    public static final String COLUMN_QUESTION_CATEGORY_ID = "QUESTION_CATEGORY_ID";
    /**
     * Each constant's value is its field name in upper case, for example SIGN_ID for sign_id. A
     * rename must update both together.
     */
    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_QUESTION_ID = "QUESTION_ID";
    public static final String COLUMN_SIGN_ID = "SIGN_ID";
    public static final String COLUMN_TEST_CNT = "TEST_CNT";
    public static final String COLUMN_ANSWER_ORDER = "ANSWER_ORDER";
    public static final String COLUMN_ANSWER = "ANSWER";
    public static final String COLUMN_ANSWER_FLG = "ANSWER_FLG";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    // テーブルのカラム定義
    private Map<Integer, String> entityKeyMap = null;
    /**
     * Fields follow the constants one to one. TEST_CNT, ANSWER_ORDER and UPD_CNT are Integer,
     * UPD_DATE and INS_DATE are Timestamp, and the rest are Strings.
     */
    private String question_category_id = null;
    private String user_id = null;
    private String question_id = null;
    private String sign_id = null;
    /**
     * Part of the key and boxed. Rows that differ only in this count have distinct keys, and a
     * null leaves that key part unset.
     */
    private Integer test_cnt = null;
    /**
     * Not in the key map, so it is an ordinary column here. It is nullable and must be checked
     * before unboxing.
     */
    private Integer answer_order = null;
    private String answer = null;
    private String answer_flg = null;
    /**
     * Boxed, so an unset update count stays null rather than 0.
     */
    private Integer upd_cnt = null;
    private Timestamp upd_date = null;
    private String upd_user = null;
    private Timestamp ins_date = null;
    private String ins_user = null;
    private String del_flg = null;

    // コンストラクタ
    public ReviewQuestionHstEntity() {
        // Each instance creates its own HashMap, so key maps are never shared between entities.
        this.entityKeyMap = new HashMap<Integer, String>();

        // プライマリキーはカラムをMapに入れる
        this.entityKeyMap.put(1, COLUMN_QUESTION_CATEGORY_ID);
        // Positions run 1 to 5 without gaps. get(5) returns "TEST_CNT" and get(6) returns null.
        this.entityKeyMap.put(2, COLUMN_USER_ID);
        this.entityKeyMap.put(3, COLUMN_QUESTION_ID);
        this.entityKeyMap.put(4, COLUMN_SIGN_ID);
        // TEST_CNT is the last key position. A further key column would need position 6.
        this.entityKeyMap.put(5, COLUMN_TEST_CNT);
    }

    // 以下 getter/setter
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy, so entries a caller puts or removes change the key
        // columns this entity reports afterwards.
        return this.entityKeyMap;
    }
    public void setQuestion_category_id(String question_category_id) {
        this.question_category_id = question_category_id;
    }
    public String getQuestion_category_id() {
        return this.question_category_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public String getQuestion_id() {
        return this.question_id;
    }
    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }
    public String getSign_id() {
        return this.sign_id;
    }
    /**
     * Setting test_cnt changes one of the key values, so two entities that differ only here stand
     * for different rows.
     */
    public void setTest_cnt(Integer test_cnt) {
        this.test_cnt = test_cnt;
    }
    public Integer getTest_cnt() {
        return this.test_cnt;
    }
    public void setAnswer_order(Integer answer_order) {
        this.answer_order = answer_order;
    }
    public Integer getAnswer_order() {
        return this.answer_order;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getAnswer() {
        return this.answer;
    }
    public void setAnswer_flg(String answer_flg) {
        this.answer_flg = answer_flg;
    }
    public String getAnswer_flg() {
        return this.answer_flg;
    }
    public void setUpd_cnt(Integer upd_cnt) {
        this.upd_cnt = upd_cnt;
    }
    public Integer getUpd_cnt() {
        return this.upd_cnt;
    }
    public void setUpd_date(Timestamp upd_date) {
        this.upd_date = upd_date;
    }
    public Timestamp getUpd_date() {
        return this.upd_date;
    }
    public void setUpd_user(String upd_user) {
        this.upd_user = upd_user;
    }
    public String getUpd_user() {
        return this.upd_user;
    }
    public void setIns_date(Timestamp ins_date) {
        this.ins_date = ins_date;
    }
    public Timestamp getIns_date() {
        return this.ins_date;
    }
    public void setIns_user(String ins_user) {
        this.ins_user = ins_user;
    }
    public String getIns_user() {
        return this.ins_user;
    }
    public void setDel_flg(String del_flg) {
        this.del_flg = del_flg;
    }
    public String getDel_flg() {
        return this.del_flg;
    }
}
