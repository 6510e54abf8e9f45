/*
 * Holds one glossary master row as mutable fields, and keeps each of its eleven column names as a
 * public string constant. The constructor builds a map from position number to column name that
 * holds only the glossary ID column, at key 1. The other ten constants are not in that map. Every
 * field starts as null and is changed only through its setter. No accessor checks or converts its
 * value, so the caller must supply well-formed data.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 用語マスタEntity
 *
 */
public class GlossalyMstEntity implements Serializable {

	/**
	 * Fixed at 1 so the serialization runtime does not derive an identifier from the class shape;
	 * a stream written before a field change is still accepted if this number is left alone.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each constant is the bare column name string, with no table prefix or quoting.
	 */
	public static final String COLUMN_GLOSSALY_ID = "GLOSSALY_ID";
    public static final String COLUMN_GLOSSALY_CATEGORY_ID = "GLOSSALY_CATEGORY_ID";
    public static final String COLUMN_GLOSSALY_NM = "GLOSSALY_NM";
    public static final String COLUMN_GLOSSALY_NM_RUBY = "GLOSSALY_NM_RUBY";
    public static final String COLUMN_GLOSSALY_TEXT = "GLOSSALY_TEXT";
    public static final String COLUMN_UPD_CNT = "UPD_CNT";
    public static final String COLUMN_UPD_DATE = "UPD_DATE";
    public static final String COLUMN_UPD_USER = "UPD_USER";
    public static final String COLUMN_INS_DATE = "INS_DATE";
    public static final String COLUMN_INS_USER = "INS_USER";
    public static final String COLUMN_DEL_FLG = "DEL_FLG";

    /**
     * Assigned in the constructor, so a constructed instance never returns null here; keys are
     * position numbers that start at 1.
     */
    private Map<Integer, String> entityKeyMap = null;
	/**
	 * Returns the map itself rather than a copy, so entries a caller puts or removes are seen by
	 * every later reader of this instance.
	 */
	public Map<Integer, String> getEntityKeyMap(){
		return entityKeyMap;
	}

    public GlossalyMstEntity() {
		// A fresh map per instance, so changes made through one entity's getter do not reach
		// another entity.
		entityKeyMap = new HashMap<Integer, String>();
		// Only key 1 is registered; asking the map for key 2 or higher returns null.
		entityKeyMap.put(1,COLUMN_GLOSSALY_ID);
    }

    // 用語ID
    private String glossaly_id = null;
    public void setGlossaly_id( String glossaly_id ){
        this.glossaly_id = glossaly_id;
    }
    public String getGlossaly_id(){
        return glossaly_id;
    }

    // 用語分類ID
    private String glossaly_category_id = null;
    public void setGlossaly_category_id( String glossaly_category_id ){
        this.glossaly_category_id = glossaly_category_id;
    }
    public String getGlossaly_category_id(){
        return glossaly_category_id;
    }

    // 用語名
    private String glossaly_nm = null;
    public void setGlossaly_nm( String glossaly_nm ){
        this.glossaly_nm = glossaly_nm;
    }
    public String getGlossaly_nm(){
        return glossaly_nm;
    }

    // 用語名（ルビ）
    private String glossaly_nm_ruby = null;
    public void setGlossaly_nm_ruby( String glossaly_nm_ruby ){
        this.glossaly_nm_ruby = glossaly_nm_ruby;
    }
    public String getGlossaly_nm_ruby(){
        return glossaly_nm_ruby;
    }

    // 用語説明文
    private String glossaly_text = null;
    public void setGlossaly_text( String glossaly_text ){
        this.glossaly_text = glossaly_text;
    }
    public String getGlossaly_text(){
        return glossaly_text;
    }

    // 更新カウント
    private Integer upd_cnt = null;
    /**
     * Takes an Integer, so null can be stored to mean the count was never set, as distinct from
     * zero.
     */
    public void setUpd_cnt( Integer upd_cnt ){
        this.upd_cnt = upd_cnt;
    }
    /**
     * Unboxing this result to int before setUpd_cnt has been called throws NullPointerException,
     * because the field starts as null.
     */
    public Integer getUpd_cnt(){
        return upd_cnt;
    }

    // 更新日
    private Timestamp upd_date = null;
    /**
     * Keeps the caller's Timestamp object, not a copy, so later changes to that object show up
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
    /**
     * Stores whatever string is given; the class neither checks nor interprets the flag value.
     */
    public void setDel_flg( String del_flg ){
        this.del_flg = del_flg;
    }
    public String getDel_flg(){
        return del_flg;
    }

}
