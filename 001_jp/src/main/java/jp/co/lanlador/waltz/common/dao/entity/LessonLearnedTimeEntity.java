/*
 * Holds one row of lesson study time as mutable fields, and keeps eleven column names as public
 * string constants. The constructor maps user ID to key 1 and lesson ID to key 2. Start and end
 * are held as strings and the time required as a Long. The class does not relate these three
 * values to each other, so whoever fills the entity must keep them consistent.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * レッスン受講学習時間Entity
 *
 */
public class LessonLearnedTimeEntity implements Serializable {

	/**
	 * Fixed at 1, so a serialized instance is matched to this class by this number alone.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Bare column names; only USER_ID and LESSON_ID are also entries in the key map.
	 */
	public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_LESSON_ID = "LESSON_ID";
    public static final String COLUMN_LEARNING_START = "LEARNING_START";
    public static final String COLUMN_LEARNING_END = "LEARNING_END";
    public static final String COLUMN_TIME_REQUIRED = "TIME_REQUIRED";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    /**
     * Assigned in the constructor, so it is non-null on every constructed instance.
     */
    private Map<Integer, String> entityKeyMap = null;
	/**
	 * Returns the live map, so entries a caller adds or removes stay on this instance.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public LessonLearnedTimeEntity() {
		entityKeyMap = new HashMap<Integer, String>();
		entityKeyMap.put(1,COLUMN_USER_ID);
		// Key 1 is user ID and key 2 lesson ID; putting a used number again would overwrite its
		// column name.
		entityKeyMap.put(2,COLUMN_LESSON_ID);
    }

    // ユーザID
    private String user_id = null;
    public void setUser_id( String user_id ){
        this.user_id = user_id;
    }
    public String getUser_id(){
        return user_id;
    }

    // レッスンID
    private String lesson_id = null;
    public void setLesson_id( String lesson_id ){
        this.lesson_id = lesson_id;
    }
    public String getLesson_id(){
        return lesson_id;
    }

    // 学習開始
    private String learning_start = null;
    /**
     * Kept as a String with no parsing or format check, unlike the Timestamp audit fields below.
     */
    public void setLearning_start( String learning_start ){
        this.learning_start = learning_start;
    }
    public String getLearning_start(){
        return learning_start;
    }

    // 学習終了
    private String learning_end = null;
    /**
     * Nothing here checks that the end comes after the start, or that either one is set.
     */
    public void setLearning_end( String learning_end ){
        this.learning_end = learning_end;
    }
    public String getLearning_end(){
        return learning_end;
    }

    // 学習所要時間
    private Long time_required = null;
    /**
     * Stored as given and not computed from the start and end strings; setting those does not
     * change this value.
     */
    public void setTime_required( Long time_required ){
        this.time_required = time_required;
    }
    /**
     * Returns a Long that is null until set, so unboxing it to long first requires a null check.
     */
    public Long getTime_required(){
        return time_required;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    /**
     * Boxed so that an unset count is null, as distinct from zero.
     */
    public void setUpd_cnt( Integer upd_cnt ){
        this.upd_cnt = upd_cnt;
    }
    public Integer getUpd_cnt(){
        return upd_cnt;
    }

    // 更新日
    private Timestamp upd_date = null;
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
