/*
 * Holds one lesson detail master row as mutable fields, and keeps ten column names as public
 * string constants. The constructor maps position numbers to two of them, lesson ID at key 1 and
 * chapter ID at key 2. All fields start as null and pass through their setters and getters
 * unchanged.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * レッスン明細マスタEntity
 *
 */
public class LessonDetailMstEntity implements Serializable {

	/**
	 * Fixed at 1, so serialized instances are matched to this class by this number rather than by
	 * a derived one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Bare column names; only LESSON_ID and CHAPTER_ID are also entries in the key map.
	 */
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
    public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
    public static final String COLUMN_STUDY_ORDER = "STUDY_ORDER";
    public static final String COLUMN_STUDY_TERM = "STUDY_TERM";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    /**
     * Set in the constructor and never reassigned, so it is non-null on any constructed instance.
     */
    private Map<Integer, String> entityKeyMap = null;
	/**
	 * Returns the map itself, not a copy, so a caller's edits persist on this instance.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public LessonDetailMstEntity() {
		entityKeyMap = new HashMap<Integer, String>();
		entityKeyMap.put(1,COLUMN_LESSON_ID);
		// Keys run 1 then 2; a lookup for any other number returns null.
		entityKeyMap.put(2,COLUMN_CHAPTER_ID);
    }

    // レッスンID
    private String lesson_id = null;
    public void setLesson_id( String lesson_id ){
        this.lesson_id = lesson_id;
    }
    public String getLesson_id(){
        return lesson_id;
    }

    // チャプターID
    private String chapter_id = null;
    public void setChapter_id( String chapter_id ){
        this.chapter_id = chapter_id;
    }
    public String getChapter_id(){
        return chapter_id;
    }

    // 学習順序
    private Integer study_order = null;
    /**
     * Study order is boxed, so an unset order reads as null rather than zero, and the class does
     * not check its range or uniqueness.
     */
    public void setStudy_order( Integer study_order ){
        this.study_order = study_order;
    }
    /**
     * Callers that unbox this to int must first handle null, which is the value until
     * setStudy_order is called.
     */
    public Integer getStudy_order(){
        return study_order;
    }

    // 標準学習期間
    private Integer study_term = null;
    /**
     * No unit or range is enforced here; the value is stored exactly as given, including null or
     * negative numbers.
     */
    public void setStudy_term( Integer study_term ){
        this.study_term = study_term;
    }
    public Integer getStudy_term(){
        return study_term;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    public void setUpd_cnt( Integer upd_cnt ){
        this.upd_cnt = upd_cnt;
    }
    public Integer getUpd_cnt(){
        return upd_cnt;
    }

    // 更新日
    private Timestamp upd_date = null;
    /**
     * Stores the caller's Timestamp object by reference, not as a copy.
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
