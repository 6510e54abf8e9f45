/*
 * Stores one row of a table whose key, as registered in the constructor, spans seven columns:
 * LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, QUESTION_ID, SIGN_ID and TEST_CNT, numbered 1 to 7 in
 * that order. Public constants give each column's name. A field per column holds its value,
 * starting at null and changed only through setters that perform no checks. Callers reach the key
 * column names through getEntityKeyMap, by looking up positions 1 to 7.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * The fixed serialVersionUID of 1L means field changes do not by themselves alter the version
 * identifier compared during deserialization.
 */
public class QuestionHstEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // テーブルのカラム名
    public static final String COLUMN_LESSON_ID = "LESSON_ID";
    /**
     * Each constant's value is its field name in upper case, for example TEST_CNT for test_cnt. A
     * column rename must change both together.
     */
    public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
    public static final String COLUMN_TEST_ID = "TEST_ID";
    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_QUESTION_ID = "QUESTION_ID";
    public static final String COLUMN_SIGN_ID = "SIGN_ID";
    public static final String COLUMN_TEST_CNT = "TEST_CNT";
    public static final String COLUMN_ANSWER_ORDER = "ANSWER_ORDER";
    public static final String COLUMN_ANSWER = "ANSWER";
    public static final String COLUMN_ANSWER_FLG = "ANSWER_FLG";
    public static final String COLUMN_ANSWER_START = "ANSWER_START";
    public static final String COLUMN_ANSWER_END = "ANSWER_END";
    public static final String COLUMN_CHECK_START = "CHECK_START";
    public static final String COLUMN_CHECK_END = "CHECK_END";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    // テーブルのカラム定義
    private Map<Integer, String> entityKeyMap = null;
    /**
     * Fields match the constants one to one. TEST_CNT, ANSWER_ORDER and UPD_CNT are Integer,
     * UPD_DATE and INS_DATE are Timestamp, and every other column is a String.
     */
    private String lesson_id = null;
    private String chapter_id = null;
    private String test_id = null;
    private String user_id = null;
    private String question_id = null;
    private String sign_id = null;
    /**
     * TEST_CNT is both a key column and an Integer. Rows that differ only in this count have
     * distinct keys, and a null here leaves that part of the key unset.
     */
    private Integer test_cnt = null;
    /**
     * Not listed in the key map, so it is an ordinary column here. As a boxed Integer it may be
     * null and needs a check before unboxing.
     */
    private Integer answer_order = null;
    private String answer = null;
    private String answer_flg = null;
    /**
     * ANSWER_START, ANSWER_END, CHECK_START and CHECK_END are Strings, not Timestamps. They hold
     * exactly the text a caller sets, and no format is parsed or enforced in this class.
     */
    private String answer_start = null;
    private String answer_end = null;
    private String check_start = null;
    private String check_end = null;
    /**
     * Boxed so that an unset count remains null instead of defaulting to 0.
     */
    private Integer upd_cnt = null;
    private Timestamp upd_date = null;
    private String upd_user = null;
    private Timestamp ins_date = null;
    private String ins_user = null;
    private String del_flg = null;

    // コンストラクタ
    public QuestionHstEntity() {
        // Each entity gets its own HashMap, so changing one instance's key map leaves others
        // untouched.
        this.entityKeyMap = new HashMap<Integer, String>();

        // プライマリキーはカラムをMapに入れる
        this.entityKeyMap.put(1, COLUMN_LESSON_ID);
        // Positions must run 1 to 7 with no gaps for a caller stepping through them in order.
        // get(7) returns "TEST_CNT" and get(8) returns null.
        this.entityKeyMap.put(2, COLUMN_CHAPTER_ID);
        this.entityKeyMap.put(3, COLUMN_TEST_ID);
        this.entityKeyMap.put(4, COLUMN_USER_ID);
        this.entityKeyMap.put(5, COLUMN_QUESTION_ID);
        this.entityKeyMap.put(6, COLUMN_SIGN_ID);
        // TEST_CNT is the last key position. A new key column would go at 8, and existing numbers
        // would not shift.
        this.entityKeyMap.put(7, COLUMN_TEST_CNT);
    }

    // 以下 getter/setter
    public Map<Integer, String> getEntityKeyMap() {
        // Returns this instance's map itself, not a copy. Any put or remove by a caller changes
        // the key columns this entity reports from then on.
        return this.entityKeyMap;
    }
    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }
    public String getLesson_id() {
        return this.lesson_id;
    }
    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
    public String getChapter_id() {
        return this.chapter_id;
    }
    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }
    public String getTest_id() {
        return this.test_id;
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
     * Setting test_cnt changes a key column value, so two entities that differ only here stand for
     * different rows.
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
    /**
     * Takes any String, including null or an empty string, with no format check.
     */
    public void setAnswer_start(String answer_start) {
        this.answer_start = answer_start;
    }
    public String getAnswer_start() {
        return this.answer_start;
    }
    public void setAnswer_end(String answer_end) {
        this.answer_end = answer_end;
    }
    public String getAnswer_end() {
        return this.answer_end;
    }
    public void setCheck_start(String check_start) {
        this.check_start = check_start;
    }
    public String getCheck_start() {
        return this.check_start;
    }
    public void setCheck_end(String check_end) {
        this.check_end = check_end;
    }
    public String getCheck_end() {
        return this.check_end;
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
