package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <H3>章詳細マスタエンティティ</H3>
 * 
 *
 */
public class ChapterDetailMstEntity implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** 章ID */
	public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";
	/** 教材ID */
	public static final String COLUMN_TEACHING_MATERIAL_ID = "TEACHING_MATERIAL_ID";
	/** 学習順 */
	public static final String COLUMN_STUDY_ORDER = "STUDY_ORDER";
	/** タイトルタイプ */
	public static final String COLUMN_TITLE_TYPE = "TITLE_TYPE";
	/** 教材タイプ */
	public static final String COLUMN_TEACHING_MATERIAL_TYPE = "TEACHING_MATERIAL_TYPE";
	/** タイトル名 */
	public static final String COLUMN_TITLE_NM = "TITLE_NM";
	/** 更新連番 */
	public static final String COLUMN_UPD_CNT = "UPD_CNT";
	/** 更新日時 */
	public static final String COLUMN_UPD_DATE = "UPD_DATE";
	/** 更新プログラム */
	public static final String COLUMN_UPD_USER = "UPD_USER";
	/** 登録日時 */
	public static final String COLUMN_INS_DATE = "INS_DATE";
	/** 登録プログラム */
	public static final String COLUMN_INS_USER = "INS_USER";
	/** 削除フラグ */
	public static final String COLUMN_DEL_FLG = "DEL_FLG";
	
	/** キー */
	private Map<Integer,String> entityKeyMap = null;

	/** 章ID */
	private String chapter_id = null;

	/** 教材ID */
	private String teaching_material_id = null;

	/** 学習順 */
	private Integer study_order = null;

	/** タイトルタイプ */
	private String title_type = null;

	/** 教材タイプ */
	private String teaching_material_type = null;

	/** タイトル名 */
	private String title_nm = null;

	/** 更新連番 */
	private Integer upd_cnt = null;

	/** 更新日時 */
	private Timestamp upd_date = null;

	/** 更新プログラム */
	private String upd_user = null;

	/** 登録日時 */
	private Timestamp ins_date = null;

	/** 登録プログラム */
	private String ins_user = null;

	/** 削除フラグ */
	private String del_flg = null;

	/**
	 * [イニシャライズ]
	 * 
	 */
	public ChapterDetailMstEntity(){
	
		// Each instance builds its own key map, so one entity's changes do not affect another.
		this.entityKeyMap = new HashMap<Integer,String>();

		// Composite key: CHAPTER_ID is position 1 and TEACHING_MATERIAL_ID is position 2.
		// study_order is not part of the key. The literals must match the COLUMN_ constants by
		// hand.
		this.entityKeyMap.put(1,"CHAPTER_ID");
		this.entityKeyMap.put(2,"TEACHING_MATERIAL_ID");
	}

	/**
	 * [キーMAP取得]<BR>
	 * 主キーのMAPを取得する
	 * 
	 * @return キーMAP
	 */
	public Map<Integer,String> getEntityKeyMap(){

		// Returns the live map, not a copy, so a caller's edits change the key columns of this
		// instance.
		return this.entityKeyMap;
	}

	/**
	 * [セッター]<BR>
	 * 章IDを格納する
	 * 
	 * @param chapter_id 章ID
	 */
	public void setChapter_id(String chapter_id){

		// This is one of the key columns, yet the setter accepts null like every other setter.
		this.chapter_id = chapter_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 章IDを取得する
	 * 
	 * @return String 章ID
	 */
	public String getChapter_id(){

		return this.chapter_id;
	}

	/**
	 * [セッター]<BR>
	 * 教材IDを格納する
	 * 
	 * @param teaching_material_id 教材ID
	 */
	public void setTeaching_material_id(String teaching_material_id){

		this.teaching_material_id = teaching_material_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 教材IDを取得する
	 * 
	 * @return String 教材ID
	 */
	public String getTeaching_material_id(){

		return this.teaching_material_id;
	}

	/**
	 * [セッター]<BR>
	 * 学習順を格納する
	 * 
	 * @param study_order 学習順
	 */
	public void setStudy_order(Integer study_order){

		// study_order is an Integer, so null means unset rather than 0. Negative or repeated
		// orders are not rejected here.
		this.study_order = study_order;
	}

	/**
	 * [ゲッター]<BR>
	 * 学習順を取得する
	 * 
	 * @return Integer 学習順
	 */
	public Integer getStudy_order(){

		return this.study_order;
	}

	/**
	 * [セッター]<BR>
	 * タイトルタイプを格納する
	 * 
	 * @param title_type タイトルタイプ
	 */
	public void setTitle_type(String title_type){

		this.title_type = title_type;
	}

	/**
	 * [ゲッター]<BR>
	 * タイトルタイプを取得する
	 * 
	 * @return String タイトルタイプ
	 */
	public String getTitle_type(){

		return this.title_type;
	}

	/**
	 * [セッター]<BR>
	 * 教材タイプを格納する
	 * 
	 * @param teaching_material_type 教材タイプ
	 */
	public void setTeaching_material_type(String teaching_material_type){

		// The material type is stored as any String. No allowed values are enforced here.
		this.teaching_material_type = teaching_material_type;
	}

	/**
	 * [ゲッター]<BR>
	 * 教材タイプを取得する
	 * 
	 * @return String 教材タイプ
	 */
	public String getTeaching_material_type(){

		return this.teaching_material_type;
	}

	/**
	 * [セッター]<BR>
	 * タイトル名を格納する
	 * 
	 * @param title_nm タイトル名
	 */
	public void setTitle_nm(String title_nm){

		this.title_nm = title_nm;
	}

	/**
	 * [ゲッター]<BR>
	 * タイトル名を取得する
	 * 
	 * @return String タイトル名
	 */
	public String getTitle_nm(){

		return this.title_nm;
	}

	/**
	 * [セッター]<BR>
	 * 更新連番を格納する
	 * 
	 * @param upd_cnt 更新連番
	 */
	public void setUpd_cnt(Integer upd_cnt){

		// The count is stored as passed, with no increment, and stays null until set.
		this.upd_cnt = upd_cnt;
	}

	/**
	 * [ゲッター]<BR>
	 * 更新連番を取得する
	 * 
	 * @return Integer 更新連番
	 */
	public Integer getUpd_cnt(){

		return this.upd_cnt;
	}

	/**
	 * [セッター]<BR>
	 * 更新日時を格納する
	 * 
	 * @param upd_date 更新日時
	 */
	public void setUpd_date(Timestamp upd_date){

		this.upd_date = upd_date;
	}

	/**
	 * [ゲッター]<BR>
	 * 更新日時を取得する
	 * 
	 * @return Timestamp 更新日時
	 */
	public Timestamp getUpd_date(){

		return this.upd_date;
	}

	/**
	 * [セッター]<BR>
	 * 更新プログラムを格納する
	 * 
	 * @param upd_user 更新プログラム
	 */
	public void setUpd_user(String upd_user){

		this.upd_user = upd_user;
	}

	/**
	 * [ゲッター]<BR>
	 * 更新プログラムを取得する
	 * 
	 * @return String 更新プログラム
	 */
	public String getUpd_user(){

		return this.upd_user;
	}

	/**
	 * [セッター]<BR>
	 * 登録日時を格納する
	 * 
	 * @param ins_date 登録日時
	 */
	public void setIns_date(Timestamp ins_date){

		this.ins_date = ins_date;
	}

	/**
	 * [ゲッター]<BR>
	 * 登録日時を取得する
	 * 
	 * @return Timestamp 登録日時
	 */
	public Timestamp getIns_date(){

		return this.ins_date;
	}

	/**
	 * [セッター]<BR>
	 * 登録プログラムを格納する
	 * 
	 * @param ins_user 登録プログラム
	 */
	public void setIns_user(String ins_user){

		this.ins_user = ins_user;
	}

	/**
	 * [ゲッター]<BR>
	 * 登録プログラムを取得する
	 * 
	 * @return String 登録プログラム
	 */
	public String getIns_user(){

		return this.ins_user;
	}

	/**
	 * [セッター]<BR>
	 * 削除フラグを格納する
	 * 
	 * @param del_flg 削除フラグ
	 */
	public void setDel_flg(String del_flg){

		this.del_flg = del_flg;
	}

	/**
	 * [ゲッター]<BR>
	 * 削除フラグを取得する
	 * 
	 * @return String 削除フラグ
	 */
	public String getDel_flg(){

		return this.del_flg;
	}
}
