/*
 * Holds one index master row as mutable fields, and keeps eleven column names as public string
 * constants. The constructor registers two of those names in a number-to-column map, the initial
 * type at key 1 and the index ID at key 2. Every field starts as null and is changed only through
 * its setter, with no checks or conversion.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 索引マスタEntity
 *
 */
public class IndexMstEntity implements Serializable {

	/**
	 * Fixed at 1, so a serialized instance is matched to this class by this number alone, whatever
	 * fields it has.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Bare column name strings; only INITIAL_TYPE and INDEX_ID are also entries in the key map.
	 */
	public static final String COLUMN_INITIAL_TYPE = "INITIAL_TYPE";
    public static final String COLUMN_INDEX_ID = "INDEX_ID";
    public static final String COLUMN_TEXT_ID = "TEXT_ID";
    public static final String COLUMN_INDEX_NM = "INDEX_NM";
    public static final String COLUMN_INDEX_NM_RUBY = "INDEX_NM_RUBY";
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
	 * Hands back the live map, so a caller that edits it changes what every later caller on this
	 * instance sees.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public IndexMstEntity() {
		// HashMap iteration order is not specified, so callers should look entries up by their
		// number rather than rely on the order they come back in.
		entityKeyMap = new HashMap<Integer, String>();
		entityKeyMap.put(1,COLUMN_INITIAL_TYPE);
		// Numbers must stay distinct: putting an existing key again would replace the column name
		// stored under it.
		entityKeyMap.put(2,COLUMN_INDEX_ID);
    }

    // 頭文字区分
    private String initial_type = null;
    public void setInitial_type( String initial_type ){
        this.initial_type = initial_type;
    }
    public String getInitial_type(){
        return initial_type;
    }

    // 索引ID
    private String index_id = null;
    public void setIndex_id( String index_id ){
        this.index_id = index_id;
    }
    public String getIndex_id(){
        return index_id;
    }

    // テキストID
    private String text_id = null;
    /**
     * TEXT_ID has a constant but no key map entry, so a caller walking the map never reaches this
     * column.
     */
    public void setText_id( String text_id ){
        this.text_id = text_id;
    }
    public String getText_id(){
        return text_id;
    }

    // 項目索引名
    private String index_nm = null;
    public void setIndex_nm( String index_nm ){
        this.index_nm = index_nm;
    }
    public String getIndex_nm(){
        return index_nm;
    }

    // 項目索引名（ルビ）
    private String index_nm_ruby = null;
    public void setIndex_nm_ruby( String index_nm_ruby ){
        this.index_nm_ruby = index_nm_ruby;
    }
    public String getIndex_nm_ruby(){
        return index_nm_ruby;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    /**
     * Integer, not int, so null means the count was never set; unboxing it while null throws
     * NullPointerException.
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
     * Stores the caller's Timestamp by reference, so later changes to that object show up here.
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
