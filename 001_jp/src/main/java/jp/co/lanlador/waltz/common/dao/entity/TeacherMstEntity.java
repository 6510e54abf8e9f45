package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 講師マスタ(TeacherMst)Entityクラス<br/>
 *
 */
public class TeacherMstEntity implements Serializable {

	/** SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/* ********** Constant ********** */

	/** 講座ID */
	public static final String COLUMN_LESSON_ID = "LESSON_ID";
	/** ユーザID */
	public static final String COLUMN_USER_ID = "USER_ID";
	/** ユーザグループID */
	public static final String COLUMN_USER_GROUP_ID = "USER_GROUP_ID";
	/** ユーザ名 */
	public static final String COLUMN_USER_NM = "USER_NM";
	/** 更新回数 */
	public static final String COLUMN_UPD_CNT = "UPD_CNT";
	/** 更新日付 */
	public static final String COLUMN_UPD_DATE = "UPD_DATE";
	/** 更新者 */
	public static final String COLUMN_UPD_USER = "UPD_USER";
	/** 登録日付 */
	public static final String COLUMN_INS_DATE = "INS_DATE";
	/** 登録者 */
	public static final String COLUMN_INS_USER = "INS_USER";
	/** 削除フラグ */
	public static final String COLUMN_DEL_FLG = "DEL_FLG";

	/* ********** Field ********** */

	/** Mapテーブル識別用キー (キー順序、カラム名) */
	private Map<Integer, String> entityKeyMap = null;

	/** 講座ID */
	private String lesson_id = null;
	/** ユーザID */
	private String user_id = null;
	/** ユーザグループID */
	private String user_group_id = null;
	/** ユーザ名 */
	private String user_nm = null;
	/** 更新回数 */
	private Integer upd_cnt = null;
	/** 更新日付 */
	private Timestamp upd_date = null;
	/** 更新者 */
	private String upd_user = null;
	/** 登録日付 */
	private Timestamp ins_date = null;
	/** 登録者 */
	private String ins_user = null;
	/** 削除フラグ */
	private String del_flg = null;

	/* ********** Constructor ********** */

	/** コンストラクタ
	 */
	public TeacherMstEntity() {

		// A new key map is created for every instance, so no two teacher entities share one.
		entityKeyMap = new HashMap<Integer, String>();

		// Position 1 is LESSON_ID and position 2 is USER_ID. The order lives in the Integer key,
		// since HashMap iteration order is not fixed.
		entityKeyMap.put(new Integer(1), COLUMN_LESSON_ID);
		// Only lesson and user form the key. USER_GROUP_ID and USER_NM are not part of the key.
		entityKeyMap.put(new Integer(2), COLUMN_USER_ID);
	}

	/* ********** Public Method ********** */

	/**
	 * Mapテーブル識別用キーの取得
	 * @return Mapテーブル識別用キー
	 */
	public Map<Integer, String> getEntityKeyMap() {
		// The live map is returned, not a copy. A caller's put or remove changes this entity's key
		// columns.
		return entityKeyMap;
	}

	/**
	 * 講座IDの設定
	 * @param lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		this.lesson_id = lesson_id;
	}

	/**
	 * 講座IDの取得
	 * @return 講座ID
	 */
	public String getLesson_id() {
		return lesson_id;
	}

	/**
	 * ユーザIDの設定
	 * @param user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * ユーザIDの取得
	 * @return ユーザID
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * ユーザグループIDの設定
	 * @param user_group_id
	 */
	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}

	/**
	 * ユーザグループIDの取得
	 * @return ユーザグループID
	 */
	public String getUser_group_id() {
		return user_group_id;
	}

	/**
	 * ユーザ名の設定
	 * @param user_nm
	 */
	public void setUser_nm(String user_nm) {
		// The name is stored as given. Null and empty values are accepted.
		this.user_nm = user_nm;
	}

	/**
	 * ユーザ名の取得
	 * @return ユーザ名
	 */
	public String getUser_nm() {
		return user_nm;
	}

	/**
	 * 更新回数の設定
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is stored as passed; nothing here increments it.
		this.upd_cnt = upd_cnt;
	}

	/**
	 * 更新回数の取得
	 * @return 更新回数
	 */
	public Integer getUpd_cnt() {
		return upd_cnt;
	}

	/**
	 * 更新日付の設定
	 * @param upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		this.upd_date = upd_date;
	}

	/**
	 * 更新日付の取得
	 * @return 更新日付
	 */
	public Timestamp getUpd_date() {
		return upd_date;
	}

	/**
	 * 更新者の設定
	 * @param upd_user
	 */
	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	/**
	 * 更新者の取得
	 * @return 更新者
	 */
	public String getUpd_user() {
		return upd_user;
	}

	/**
	 * 登録日付の設定
	 * @param ins_date
	 */
	public void setIns_date(Timestamp ins_date) {
		this.ins_date = ins_date;
	}

	/**
	 * 登録日付の取得
	 * @return 登録日付
	 */
	public Timestamp getIns_date() {
		return ins_date;
	}

	/**
	 * 登録者の設定
	 * @param ins_user
	 */
	public void setIns_user(String ins_user) {
		this.ins_user = ins_user;
	}

	/**
	 * 登録者の取得
	 * @return 登録者
	 */
	public String getIns_user() {
		return ins_user;
	}

	/**
	 * 削除フラグの設定
	 * @param del_flg
	 */
	public void setDel_flg(String del_flg) {
		this.del_flg = del_flg;
	}

	/**
	 * 削除フラグの取得
	 * @return 削除フラグ
	 */
	public String getDel_flg() {
		return del_flg;
	}

}
