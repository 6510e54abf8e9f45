/*
 * Holds one lesson master row as mutable fields, and keeps thirteen column names as public string
 * constants. The constructor builds a number-to-column map that holds only the lesson ID, at key
 * 1. The public period start and end are held as plain strings, while the audit dates are
 * Timestamps. Every field starts as null, and each setter stores its argument with no check.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * レッスンマスタEntity
 */
public class LessonMstEntity implements Serializable {

	/**
	 * Fixed at 1, so deserialization matches this class by this number rather than by a computed
	 * one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Bare column names; only LESSON_ID is also an entry in the key map.
	 */
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
    public static final String COLUMN_COURSE_ID = "COURSE_ID";
    public static final String COLUMN_LESSON_NM = "LESSON_NM";
    public static final String COLUMN_OPEN_DATE = "OPEN_DATE";
    public static final String COLUMN_CLOSE_DATE = "CLOSE_DATE";
    public static final String COLUMN_OUTLINE = "OUTLINE";
    public static final String COLUMN_COPY_CNT = "COPY_CNT";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    /**
     * Assigned in the constructor, so it is never null on a constructed instance.
     */
    private Map<Integer, String> entityKeyMap = null;
	/**
	 * Returns the map itself, so a caller's changes to it stay on this instance and are seen by
	 * later callers.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public LessonMstEntity() {
		entityKeyMap = new HashMap<Integer, String>();
		// Only key 1 exists; a lookup for 2 or more returns null.
		entityKeyMap.put(1,COLUMN_LESSON_ID);
    }

    // レッスンID
    private String lesson_id = null;
    public void setLesson_id( String lesson_id ){
        this.lesson_id = lesson_id;
    }
    public String getLesson_id(){
        return lesson_id;
    }

    // コースID
    private String course_id = null;
    public void setCourse_id( String course_id ){
        this.course_id = course_id;
    }
    public String getCourse_id(){
        return course_id;
    }

    // レッスン名
    private String lesson_nm = null;
    public void setLesson_nm( String lesson_nm ){
        this.lesson_nm = lesson_nm;
    }
    public String getLesson_nm(){
        return lesson_nm;
    }

    // 公開期間（開始日）
    private String open_date = null;
    /**
     * A String, not a Timestamp, so no date parsing or format check happens when the value is set
     * or read.
     */
    public void setOpen_date( String open_date ){
        this.open_date = open_date;
    }
    public String getOpen_date(){
        return open_date;
    }

    // 公開期間（終了日）
    private String close_date = null;
    /**
     * Nothing here checks that the close date falls after the open date, or that either one is
     * set.
     */
    public void setClose_date( String close_date ){
        this.close_date = close_date;
    }
    public String getClose_date(){
        return close_date;
    }

    // レッスン概要
    private String outline = null;
    public void setOutline( String outline ){
        this.outline = outline;
    }
    public String getOutline(){
        return outline;
    }

    // コピー回数
    private Integer copy_cnt = null;
    /**
     * Boxed, so an unset copy count reads as null rather than zero; unboxing it then throws
     * NullPointerException.
     */
    public void setCopy_cnt( Integer copy_cnt ){
        this.copy_cnt = copy_cnt;
    }
    public Integer getCopy_cnt(){
        return copy_cnt;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    /**
     * Stored as given; the class never increments it itself.
     */
    public void setUpd_cnt( Integer upd_cnt ){
        this.upd_cnt = upd_cnt;
    }
    public Integer getUpd_cnt(){
        return upd_cnt;
    }

    // 更新日
    private Timestamp upd_date = null;
    /**
     * Keeps the caller's Timestamp object by reference, so later changes to that object show
     * through getUpd_date.
     */
    public void setUpd_date( Timestamp upd_date ){
        this.upd_date = upd_date;
    }
    public Timestamp getUpd_date(){
        return upd_date;
    }

    // 更新ユーザ
    private String upd_user = null;
    public void setUpd_user( String upd_user ){
        this.upd_user = upd_user;
    }
    public String getUpd_user(){
        return upd_user;
    }

    // 登録日
    private Timestamp ins_date = null;
    public void setIns_date( Timestamp ins_date ){
        this.ins_date = ins_date;
    }
    public Timestamp getIns_date(){
        return ins_date;
    }

    // 登録ユーザ
    private String ins_user = null;
    public void setIns_user( String ins_user ){
        this.ins_user = ins_user;
    }
    public String getIns_user(){
        return ins_user;
    }

    // 削除フラグ
    private String del_flg = null;
    public void setDel_flg( String del_flg ){
        this.del_flg = del_flg;
    }
    public String getDel_flg(){
        return del_flg;
    }

}
