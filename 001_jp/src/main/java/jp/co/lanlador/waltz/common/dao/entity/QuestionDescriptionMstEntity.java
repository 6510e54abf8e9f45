/*
 * Carries one row of a table in mutable fields, with a public constant for each column's name and
 * a numbered map of the columns the constructor treats as the key. The key map gets QUESTION_ID at
 * position 1 and ANSWER_ID at position 2. Every other field stays null until its setter is called.
 * No accessor validates or converts anything, so any null or malformed value passes straight
 * through.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * serialVersionUID stays at 1L, so serialized instances keep the same version identifier even when
 * fields are added or removed.
 */
public class QuestionDescriptionMstEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // テーブルのカラム名
    public static final String COLUMN_QUESTION_ID = "QUESTION_ID";
    /**
     * The constant strings equal the upper-cased field names, for example CHECK_PATTERN for
     * check_pattern. A renamed column needs both its constant and its field updated together.
     */
    public static final String COLUMN_ANSWER_ID = "ANSWER_ID";
    public static final String COLUMN_ANSWER = "ANSWER";
    public static final String COLUMN_ANSWER_COMMENT = "ANSWER_COMMENT";
    public static final String COLUMN_CHECK_PATTERN = "CHECK_PATTERN";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    // テーブルのカラム定義
    private Map<Integer, String> entityKeyMap = null;
    /**
     * Fields line up one to one with the constants. UPD_CNT is Integer, the two date columns are
     * Timestamp, and the rest, CHECK_PATTERN included, are plain Strings.
     */
    private String question_id = null;
    private String answer_id = null;
    private String answer = null;
    private String answer_comment = null;
    private String check_pattern = null;
    /**
     * Boxed Integer, so an unset update count is null rather than 0, and arithmetic on it without
     * a null check throws NullPointerException.
     */
    private Integer upd_cnt = null;
    private Timestamp upd_date = null;
    private String upd_user = null;
    private Timestamp ins_date = null;
    private String ins_user = null;
    private String del_flg = null;

    // コンストラクタ
    public QuestionDescriptionMstEntity() {
        // A new HashMap per instance keeps key maps separate between entities.
        this.entityKeyMap = new HashMap<Integer, String>();

        // プライマリキーはカラムをMapに入れる
        this.entityKeyMap.put(1, COLUMN_QUESTION_ID);
        // With positions 1 and 2 filled, get(2) returns "ANSWER_ID" and get(3) returns null.
        this.entityKeyMap.put(2, COLUMN_ANSWER_ID);
    }

    // 以下 getter/setter
    public Map<Integer, String> getEntityKeyMap() {
        // Hands out the live map rather than a copy, so entries a caller adds or removes stay in
        // this entity's key map.
        return this.entityKeyMap;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public String getQuestion_id() {
        return this.question_id;
    }
    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }
    public String getAnswer_id() {
        return this.answer_id;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getAnswer() {
        return this.answer;
    }
    public void setAnswer_comment(String answer_comment) {
        this.answer_comment = answer_comment;
    }
    public String getAnswer_comment() {
        return this.answer_comment;
    }
    public void setCheck_pattern(String check_pattern) {
        this.check_pattern = check_pattern;
    }
    public String getCheck_pattern() {
        return this.check_pattern;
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
