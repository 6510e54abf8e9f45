package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <H3>コースマスタエンティティ</H3>
 * 
 *
 */
public class CourseMstEntity implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** コースID */
	public static final String COLUMN_COURSE_ID = "COURSE_ID";
	/** コース名 */
	public static final String COLUMN_COURSE_NM = "COURSE_NM";
	/** アウトライン */
	public static final String COLUMN_OUTLINE = "OUTLINE";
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

	/** コースID */
	private String course_id = null;

	/** コース名 */
	private String course_nm = null;

	/** アウトライン */
	private String outline = null;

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
	public CourseMstEntity(){
	
		// Each instance builds its own key map, so changes stay local to that entity.
		this.entityKeyMap = new HashMap<Integer,String>();

		// Single-column key: COURSE_ID is the only entry, at position 1. The literal must be kept
		// equal to COLUMN_COURSE_ID by hand.
		this.entityKeyMap.put(1,"COURSE_ID");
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
	 * コースIDを格納する
	 * 
	 * @param course_id コースID
	 */
	public void setCourse_id(String course_id){

		// The key column accepts null here. No check is made.
		this.course_id = course_id;
	}

	/**
	 * [ゲッター]<BR>
	 * コースIDを取得する
	 * 
	 * @return String コースID
	 */
	public String getCourse_id(){

		return this.course_id;
	}

	/**
	 * [セッター]<BR>
	 * コース名を格納する
	 * 
	 * @param course_nm コース名
	 */
	public void setCourse_nm(String course_nm){

		this.course_nm = course_nm;
	}

	/**
	 * [ゲッター]<BR>
	 * コース名を取得する
	 * 
	 * @return String コース名
	 */
	public String getCourse_nm(){

		return this.course_nm;
	}

	/**
	 * [セッター]<BR>
	 * アウトラインを格納する
	 * 
	 * @param outline アウトライン
	 */
	public void setOutline(String outline){

		this.outline = outline;
	}

	/**
	 * [ゲッター]<BR>
	 * アウトラインを取得する
	 * 
	 * @return String アウトライン
	 */
	public String getOutline(){

		return this.outline;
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
