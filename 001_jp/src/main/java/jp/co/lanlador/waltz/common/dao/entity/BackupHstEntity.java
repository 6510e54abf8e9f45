package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <H3>バックアップ履歴エンティティ</H3>
 * 
 *
 */
public class BackupHstEntity implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** バックアップタイプ */
	public static final String COLUMN_BACKUP_TYPE = "BACKUP_TYPE";
	/** 履歴ID */
	public static final String COLUMN_HST_ID = "HST_ID";
	/** 以降バックアップ */
	public static final String COLUMN_BACKUP_FROM = "BACKUP_FROM";
	/** まで */
	public static final String COLUMN_BACKUP_TO = "BACKUP_TO";
	/** エラーフラグ */
	public static final String COLUMN_ERR_FLG = "ERR_FLG";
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

	/** バックアップタイプ */
	private String backup_type = null;

	/** 履歴ID */
	private Integer hst_id = null;

	/** 以降バックアップ */
	private Timestamp backup_from = null;

	/** まで */
	private Timestamp backup_to = null;

	/** エラーフラグ */
	private String err_flg = null;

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
	public BackupHstEntity(){
	
		// Each instance builds its own map, so changing the key map of one entity never affects
		// another.
		this.entityKeyMap = new HashMap<Integer,String>();

		// Key columns are numbered from 1 in order: 1 is BACKUP_TYPE and 2 is HST_ID. These are
		// literals, so they must be kept equal to COLUMN_BACKUP_TYPE and COLUMN_HST_ID by hand.
		this.entityKeyMap.put(1,"BACKUP_TYPE");
		this.entityKeyMap.put(2,"HST_ID");
	}

	/**
	 * [キーMAP取得]<BR>
	 * 主キーのMAPを取得する
	 * 
	 * @return キーMAP
	 */
	public Map<Integer,String> getEntityKeyMap(){

		// Returns the live map, not a copy. A caller that adds or removes entries changes the key
		// columns of this instance.
		return this.entityKeyMap;
	}

	/**
	 * [セッター]<BR>
	 * バックアップタイプを格納する
	 * 
	 * @param backup_type バックアップタイプ
	 */
	public void setBackup_type(String backup_type){

		this.backup_type = backup_type;
	}

	/**
	 * [ゲッター]<BR>
	 * バックアップタイプを取得する
	 * 
	 * @return String バックアップタイプ
	 */
	public String getBackup_type(){

		return this.backup_type;
	}

	/**
	 * [セッター]<BR>
	 * 履歴IDを格納する
	 * 
	 * @param hst_id 履歴ID
	 */
	public void setHst_id(Integer hst_id){

		// The history id is an Integer, so an unset id stays null and is never read as 0.
		this.hst_id = hst_id;
	}

	/**
	 * [ゲッター]<BR>
	 * 履歴IDを取得する
	 * 
	 * @return Integer 履歴ID
	 */
	public Integer getHst_id(){

		return this.hst_id;
	}

	/**
	 * [セッター]<BR>
	 * 以降バックアップを格納する
	 * 
	 * @param backup_from 以降バックアップ
	 */
	public void setBackup_from(Timestamp backup_from){

		// Stores the given Timestamp reference as it is. Null is accepted, and the field is also
		// null until this is called.
		this.backup_from = backup_from;
	}

	/**
	 * [ゲッター]<BR>
	 * 以降バックアップを取得する
	 * 
	 * @return Timestamp 以降バックアップ
	 */
	public Timestamp getBackup_from(){

		return this.backup_from;
	}

	/**
	 * [セッター]<BR>
	 * までを格納する
	 * 
	 * @param backup_to まで
	 */
	public void setBackup_to(Timestamp backup_to){

		// Nothing here checks that backup_to comes after backup_from, and either one may be null.
		this.backup_to = backup_to;
	}

	/**
	 * [ゲッター]<BR>
	 * までを取得する
	 * 
	 * @return Timestamp まで
	 */
	public Timestamp getBackup_to(){

		return this.backup_to;
	}

	/**
	 * [セッター]<BR>
	 * エラーフラグを格納する
	 * 
	 * @param err_flg エラーフラグ
	 */
	public void setErr_flg(String err_flg){

		this.err_flg = err_flg;
	}

	/**
	 * [ゲッター]<BR>
	 * エラーフラグを取得する
	 * 
	 * @return String エラーフラグ
	 */
	public String getErr_flg(){

		return this.err_flg;
	}

	/**
	 * [セッター]<BR>
	 * 更新連番を格納する
	 * 
	 * @param upd_cnt 更新連番
	 */
	public void setUpd_cnt(Integer upd_cnt){

		// Stores the count exactly as passed. Nothing here increments it, and it is null until
		// set.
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
