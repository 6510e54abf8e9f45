package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <H3>カレンダーマスタエンティティ</H3>
 * 
 *
 */
public class CalenderMstEntity implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** 年 */
	public static final String COLUMN_YYYY = "YYYY";
	/** 月 */
	public static final String COLUMN_MM = "MM";
	/** 日 */
	public static final String COLUMN_DD = "DD";
	/** 年月 */
	public static final String COLUMN_YYYYMM = "YYYYMM";
	/** 年月日 */
	public static final String COLUMN_YYYYMMDD = "YYYYMMDD";
	/** 曜日 */
	public static final String COLUMN_YOBI = "YOBI";
	/** カレンダー題名 */
	public static final String COLUMN_CALENDER_TITLE = "CALENDER_TITLE";
	/** 営業日 */
	public static final String COLUMN_OPERATING_DAY = "OPERATING_DAY";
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

	/** 年 */
	private String yyyy = null;

	/** 月 */
	private String mm = null;

	/** 日 */
	private String dd = null;

	/** 年月 */
	private String yyyymm = null;

	/** 年月日 */
	private String yyyymmdd = null;

	/** 曜日 */
	private String yobi = null;

	/** カレンダー題名 */
	private String calender_title = null;

	/** 営業日 */
	private String operating_day = null;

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
	public CalenderMstEntity(){
	
		// Each instance gets its own key map, so edits to one calendar entity's map do not leak
		// into others.
		this.entityKeyMap = new HashMap<Integer,String>();

		// The key has three parts in positions 1 to 3: YYYY, MM, DD. The literals must be kept
		// equal to COLUMN_YYYY, COLUMN_MM and COLUMN_DD by hand.
		this.entityKeyMap.put(1,"YYYY");
		this.entityKeyMap.put(2,"MM");
		this.entityKeyMap.put(3,"DD");
	}

	/**
	 * [キーMAP取得]<BR>
	 * 主キーのMAPを取得する
	 * 
	 * @return キーMAP
	 */
	public Map<Integer,String> getEntityKeyMap(){

		// Returns the live map, not a copy. Entries a caller adds or removes stay in effect for
		// this instance.
		return this.entityKeyMap;
	}

	/**
	 * [セッター]<BR>
	 * 年を格納する
	 * 
	 * @param yyyy 年
	 */
	public void setYyyy(String yyyy){

		// Year, month and day are Strings, so a value such as "05" keeps its leading zero. No
		// numeric or range check is made.
		this.yyyy = yyyy;
	}

	/**
	 * [ゲッター]<BR>
	 * 年を取得する
	 * 
	 * @return String 年
	 */
	public String getYyyy(){

		return this.yyyy;
	}

	/**
	 * [セッター]<BR>
	 * 月を格納する
	 * 
	 * @param mm 月
	 */
	public void setMm(String mm){

		this.mm = mm;
	}

	/**
	 * [ゲッター]<BR>
	 * 月を取得する
	 * 
	 * @return String 月
	 */
	public String getMm(){

		return this.mm;
	}

	/**
	 * [セッター]<BR>
	 * 日を格納する
	 * 
	 * @param dd 日
	 */
	public void setDd(String dd){

		this.dd = dd;
	}

	/**
	 * [ゲッター]<BR>
	 * 日を取得する
	 * 
	 * @return String 日
	 */
	public String getDd(){

		return this.dd;
	}

	/**
	 * [セッター]<BR>
	 * 年月を格納する
	 * 
	 * @param yyyymm 年月
	 */
	public void setYyyymm(String yyyymm){

		// yyyymm is a separate field. Setting yyyy and mm does not fill it, and nothing here keeps
		// the three consistent.
		this.yyyymm = yyyymm;
	}

	/**
	 * [ゲッター]<BR>
	 * 年月を取得する
	 * 
	 * @return String 年月
	 */
	public String getYyyymm(){

		return this.yyyymm;
	}

	/**
	 * [セッター]<BR>
	 * 年月日を格納する
	 * 
	 * @param yyyymmdd 年月日
	 */
	public void setYyyymmdd(String yyyymmdd){

		// yyyymmdd is likewise independent of yyyy, mm and dd, so each field must be set on its
		// own.
		this.yyyymmdd = yyyymmdd;
	}

	/**
	 * [ゲッター]<BR>
	 * 年月日を取得する
	 * 
	 * @return String 年月日
	 */
	public String getYyyymmdd(){

		return this.yyyymmdd;
	}

	/**
	 * [セッター]<BR>
	 * 曜日を格納する
	 * 
	 * @param yobi 曜日
	 */
	public void setYobi(String yobi){

		this.yobi = yobi;
	}

	/**
	 * [ゲッター]<BR>
	 * 曜日を取得する
	 * 
	 * @return String 曜日
	 */
	public String getYobi(){

		return this.yobi;
	}

	/**
	 * [セッター]<BR>
	 * カレンダー題名を格納する
	 * 
	 * @param calender_title カレンダー題名
	 */
	public void setCalender_title(String calender_title){

		this.calender_title = calender_title;
	}

	/**
	 * [ゲッター]<BR>
	 * カレンダー題名を取得する
	 * 
	 * @return String カレンダー題名
	 */
	public String getCalender_title(){

		return this.calender_title;
	}

	/**
	 * [セッター]<BR>
	 * 営業日を格納する
	 * 
	 * @param operating_day 営業日
	 */
	public void setOperating_day(String operating_day){

		// The operating-day value is stored as any String, including null. No allowed set of
		// values is enforced here.
		this.operating_day = operating_day;
	}

	/**
	 * [ゲッター]<BR>
	 * 営業日を取得する
	 * 
	 * @return String 営業日
	 */
	public String getOperating_day(){

		return this.operating_day;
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
