/*
 * Keeps one row of a table in mutable fields, with public constants naming each column and a map
 * of key columns filled in the constructor. USER_ID is the only column registered, at position 1,
 * so the key this entity reports is the user id alone. All fields start null and change only
 * through their setters, which store values without checks.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * With serialVersionUID fixed at 1L, adding or removing fields does not by itself change the
 * version identifier used on deserialization.
 */
public class ReportEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // テーブルのカラム名
    public static final String COLUMN_USER_ID = "USER_ID";
    /**
     * Constant values are the field names in upper case, for example REPORT_FROM for report_from.
     * Keep both in step on a rename.
     */
    public static final String COLUMN_REPORT_FROM = "REPORT_FROM";
    public static final String COLUMN_REPORT_TO = "REPORT_TO";
    public static final String COLUMN_REPORT_COMMENT = "REPORT_COMMENT";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    // テーブルのカラム定義
    private Map<Integer, String> entityKeyMap = null;
    /**
     * Fields match the constants one to one. UPD_CNT is Integer, UPD_DATE and INS_DATE are
     * Timestamp, and the rest are Strings.
     */
    private String user_id = null;
    /**
     * REPORT_FROM and REPORT_TO are Strings. Their content is whatever a caller sets, and nothing
     * here parses them or compares one with the other.
     */
    private String report_from = null;
    private String report_to = null;
    private String report_comment = null;
    /**
     * Boxed, so an unset update count is null and must be checked before unboxing.
     */
    private Integer upd_cnt = null;
    private Timestamp upd_date = null;
    private String upd_user = null;
    private Timestamp ins_date = null;
    private String ins_user = null;
    private String del_flg = null;

    // コンストラクタ
    public ReportEntity() {
        // A separate HashMap per instance, holding a single entry: get(1) gives "USER_ID" and
        // get(2) gives null.
        this.entityKeyMap = new HashMap<Integer, String>();

        // プライマリキーはカラムをMapに入れる
        this.entityKeyMap.put(1, COLUMN_USER_ID);
    }

    // 以下 getter/setter
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the entity's own map, not a copy, so changes a caller makes to it persist in
        // this instance.
        return this.entityKeyMap;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setReport_from(String report_from) {
        this.report_from = report_from;
    }
    public String getReport_from() {
        return this.report_from;
    }
    public void setReport_to(String report_to) {
        this.report_to = report_to;
    }
    public String getReport_to() {
        return this.report_to;
    }
    public void setReport_comment(String report_comment) {
        this.report_comment = report_comment;
    }
    public String getReport_comment() {
        return this.report_comment;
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
