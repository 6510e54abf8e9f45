package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <H3>画面マスタエンティティ</H3>
 * 
 *
 */
public class DispMstEntity implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** 機能ID */
	public static final String COLUMN_FUNCTION_ID = "FUNCTION_ID";
	/** 画面ID */
	public static final String COLUMN_DISP_ID = "DISP_ID";
	/** 親画面ID */
	public static final String COLUMN_PARRENT_DISP_ID = "PARRENT_DISP_ID";
	/** 画面名 */
	public static final String COLUMN_DISP_NM = "DISP_NM";
	/** リスト表示件数 */
	public static final String COLUMN_LIST_MAX = "LIST_MAX";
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

	/** 機能ID */
	private String function_id = null;

	/** 画面ID */
	private String disp_id = null;

	/** 親画面ID */
	private String parrent_disp_id = null;

	/** 画面名 */
	private String disp_nm = null;

	/** リスト表示件数 */
	private Integer list_max = null;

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
	public DispMstEntity(){
	
		// Each instance gets its own key map, so one screen entity's edits do not affect another.
		this.entityKeyMap = new HashMap<Integer,String>();

		// Composite key: FUNCTION_ID is position 1 and DISP_ID is position 2. PARRENT_DISP_ID is
		// not part of the key. The literals must match the COLUMN_ constants by hand.
		this.entityKeyMap.put(1,"FUNCTION_ID");
		this.entityKeyMap.put(2,"DISP_ID");
	}

	/**
	 * [キーMAP取得]<BR>
	 * 主キーのMAPを取得する
	 * 
	 * @return キーMAP
	 */
	public Map<Integer,String> getEntityKeyMap(){

		// Returns the live map, not a copy, so entries a caller adds or removes stay in effect for
		// this instance.
		return this.entityKeyMap;
	}

	/**
	 * [セッター]<BR>
	 * 機能IDを格納する
	 * 
	 * @param function_id 機能ID
	 */
	public void setFunction_id(String function_id){

		this.function_id = function_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 機能IDを取得する
	 * 
	 * @return String 機能ID
	 */
	public String getFunction_id(){

		return this.function_id;
	}

	/**
	 * [セッター]<BR>
	 * 画面IDを格納する
	 * 
	 * @param disp_id 画面ID
	 */
	public void setDisp_id(String disp_id){

		this.disp_id = disp_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 画面IDを取得する
	 * 
	 * @return String 画面ID
	 */
	public String getDisp_id(){

		return this.disp_id;
	}

	/**
	 * [セッター]<BR>
	 * 親画面IDを格納する
	 * 
	 * @param parrent_disp_id 親画面ID
	 */
	public void setParrent_disp_id(String parrent_disp_id){

		// The parent id is stored as given. Nothing here checks that it names an existing disp_id
		// or differs from this entity's own id. The PARRENT spelling is used the same way in the
		// constant, field and accessors.
		this.parrent_disp_id = parrent_disp_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 親画面IDを取得する
	 * 
	 * @return String 親画面ID
	 */
	public String getParrent_disp_id(){

		return this.parrent_disp_id;
	}

	/**
	 * [セッター]<BR>
	 * 画面名を格納する
	 * 
	 * @param disp_nm 画面名
	 */
	public void setDisp_nm(String disp_nm){

		this.disp_nm = disp_nm;
	}

	/**
	 * [ゲッター]<BR>
	 * 画面名を取得する
	 * 
	 * @return String 画面名
	 */
	public String getDisp_nm(){

		return this.disp_nm;
	}

	/**
	 * [セッター]<BR>
	 * リスト表示件数を格納する
	 * 
	 * @param list_max リスト表示件数
	 */
	public void setList_max(Integer list_max){

		// list_max is an Integer, so null means unset rather than 0. Zero or negative values are
		// not rejected here.
		this.list_max = list_max;
	}

	/**
	 * [ゲッター]<BR>
	 * リスト表示件数を取得する
	 * 
	 * @return Integer リスト表示件数
	 */
	public Integer getList_max(){

		return this.list_max;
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
