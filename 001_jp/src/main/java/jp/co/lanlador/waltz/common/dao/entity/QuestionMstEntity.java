/*
 * Holds one row of a table in mutable fields, with a public constant for each column name and a
 * map of the key columns built in the constructor. Only QUESTION_ID is registered, at position 1,
 * so the key is a single column. Each field starts null and changes only through its setter, and
 * no accessor checks or converts its value.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * serialVersionUID is pinned at 1L, so changing the field set does not by itself change the
 * version identifier checked on deserialization.
 */
public class QuestionMstEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // テーブルのカラム名
    public static final String COLUMN_QUESTION_ID = "QUESTION_ID";
    /**
     * Each constant's value equals its field name in upper case, for example QUESTION_CATEGORY_ID
     * for question_category_id. A rename must keep the two spellings matched.
     */
    public static final String COLUMN_QUESTION_CATEGORY_ID = "QUESTION_CATEGORY_ID";
    public static final String COLUMN_QUESTION_TYPE = "QUESTION_TYPE";
    public static final String COLUMN_QUESTION_NM = "QUESTION_NM";
    public static final String COLUMN_QUESTION_TEXT = "QUESTION_TEXT";
    public static final String COLUMN_ALL_COMMENT = "ALL_COMMENT";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    // テーブルのカラム定義
    private Map<Integer, String> entityKeyMap = null;
    /**
     * The fields follow the constants one to one. UPD_CNT is an Integer, UPD_DATE and INS_DATE are
     * Timestamps, and every other column, including QUESTION_TYPE, is a String.
     */
    private String question_id = null;
    /**
     * QUESTION_CATEGORY_ID is a plain column here, not registered in the key map, so it does not
     * take part in the key this entity reports.
     */
    private String question_category_id = null;
    /**
     * Held as a String, so whatever text the caller sets is stored as is, with no check against a
     * fixed set of types.
     */
    private String question_type = null;
    private String question_nm = null;
    private String question_text = null;
    private String all_comment = null;
    /**
     * Boxed Integer, so an unset count stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Integer upd_cnt = null;
    private Timestamp upd_date = null;
    private String upd_user = null;
    private Timestamp ins_date = null;
    private String ins_user = null;
    private String del_flg = null;

    // コンストラクタ
    public QuestionMstEntity() {
        // A new HashMap per instance. The only entry put into it is QUESTION_ID at position 1, so
        // get(1) returns "QUESTION_ID" and get(2) returns null.
        this.entityKeyMap = new HashMap<Integer, String>();

        // プライマリキーはカラムをMapに入れる
        this.entityKeyMap.put(1, COLUMN_QUESTION_ID);
    }

    // 以下 getter/setter
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy, so a caller adding or removing entries changes this
        // entity's key columns for all later callers.
        return this.entityKeyMap;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
    public String getQuestion_id() {
        return this.question_id;
    }
    public void setQuestion_category_id(String question_category_id) {
        this.question_category_id = question_category_id;
    }
    public String getQuestion_category_id() {
        return this.question_category_id;
    }
    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }
    public String getQuestion_type() {
        return this.question_type;
    }
    public void setQuestion_nm(String question_nm) {
        this.question_nm = question_nm;
    }
    public String getQuestion_nm() {
        return this.question_nm;
    }
    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }
    public String getQuestion_text() {
        return this.question_text;
    }
    public void setAll_comment(String all_comment) {
        this.all_comment = all_comment;
    }
    public String getAll_comment() {
        return this.all_comment;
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
