/*
 * Carries the values of a progress-image record: a lesson ID, lower and upper progress bounds and
 * an image file name, plus the update and insert audit columns. The constructor puts LESSON_ID at
 * position 1 and PROGRESS_LOWER_BOUND at position 2 into a key map that getEntityKeyMap exposes,
 * and leaves PROGRESS_UPPER_BOUND out of it. Every field is null until set, and the accessors only
 * move values in and out.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class ProgressImageMstEntity implements Serializable{

	/** シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	// カラム名
	public static final String COLUMN_LESSON_ID            = "LESSON_ID";
	public static final String COLUMN_PROGRESS_LOWER_BOUND = "PROGRESS_LOWER_BOUND";
	public static final String COLUMN_PROGRESS_UPPER_BOUND = "PROGRESS_UPPER_BOUND";
	public static final String COLUMN_IMAGE_FILE_NM        = "IMAGE_FILE_NM";
	public static final String COLUMN_UPD_CNT	           = "UPD_CNT";
	public static final String COLUMN_UPD_DATE	           = "UPD_DATE";
	public static final String COLUMN_UPD_USER	           = "UPD_USER";
	public static final String COLUMN_INS_DATE	           = "INS_DATE";
	public static final String COLUMN_INS_USER	           = "INS_USER";
	public static final String COLUMN_DEL_FLG	           = "DEL_FLG";


	// エンティティキーマップ
	private Map<Integer, String> entityKeyMap = null;

	/** レッスンID */
	private String lesson_id = null;
	/** 達成度下限 */
	private Integer progress_lower_bound = null;
	/** 達成度上限 */
	private Integer progress_upper_bound = null;
	/** 画像ファイル名 */
	private String image_file_nm = null;
	/** 更新回数 */
	private Integer upd_cnt = null;
	/** 更新日時 */
	private Timestamp upd_date = null;
	/** 更新ユーザ */
	private String upd_user = null;
	/** 初回登録日時 */
	private Timestamp ins_date = null;
	/** 初回登録ユーザ */
	private String ins_user = null;
	/** 削除フラグ */
	private String del_flg = null;


	// コンストラクタ
	public ProgressImageMstEntity(){
		// エンティティキーマップの設定
		entityKeyMap = new HashMap<Integer, String>();
		// Only two positions are filled, so get(3) returns null even though the upper bound is
		// also a column.
		entityKeyMap.put(1, COLUMN_LESSON_ID);
		entityKeyMap.put(2, COLUMN_PROGRESS_LOWER_BOUND);
	}

	/**
	 * エンティティキーマップの取得
	 * @return
	 */
	public Map<Integer, String> getEntityKeyMap(){
		// The live map is returned, so entries a caller changes stay changed on this instance.
		return this.entityKeyMap;
	}

	/**
	 * レッスンID
	 * @param lesson_id
	 */
	public void setLesson_id(String lesson_id) {
		this.lesson_id = lesson_id;
	}

	/**
	 * レッスンID
	 * @return
	 */
	public String getLesson_id() {
		return this.lesson_id;
	}

	/**
	 * 達成度下限
	 * @param progress_lower_bound
	 */
	public void setProgress_lower_bound(Integer progress_lower_bound) {
		// Both bounds are nullable Integers, and no method checks that the lower bound is at most
		// the upper one; a lower bound of 80 with an upper bound of 20 is stored as is.
		this.progress_lower_bound = progress_lower_bound;
	}

	/**
	 * 達成度下限
	 * @return
	 */
	public Integer getProgress_lower_bound() {
		return this.progress_lower_bound;
	}

	/**
	 * 達成度上限
	 * @param progress_upper_bound
	 */
	public void setProgress_upper_bound(Integer progress_upper_bound) {
		this.progress_upper_bound = progress_upper_bound;
	}

	/**
	 * 達成度上限
	 * @return
	 */
	public Integer getProgress_upper_bound() {
		return this.progress_upper_bound;
	}

	/**
	 * 画像ファイル名
	 * @param image_file_nm
	 */
	public void setImage_file_nm(String image_file_nm) {
		// The file name is kept unchanged, with no check of path or extension.
		this.image_file_nm = image_file_nm;
	}

	/**
	 * 画像ファイル名
	 * @return
	 */
	public String getImage_file_nm() {
		return this.image_file_nm;
	}

	/**
	 * 更新回数
	 * @param upd_cnt
	 */
	public void setUpd_cnt(Integer upd_cnt) {
		// The update count is not raised automatically; it holds only what a caller sets.
		this.upd_cnt = upd_cnt;
	}

	/**
	 * 更新回数
	 * @return
	 */
	public Integer getUpd_cnt() {
		return this.upd_cnt;
	}

	/**
	 * 更新日時
	 * @param upd_date
	 */
	public void setUpd_date(Timestamp upd_date) {
		// The given Timestamp object is stored by reference, so later changes made to it by the
		// caller show up here.
		this.upd_date = upd_date;
	}

	/**
	 * 更新日時
	 * @return
	 */
	public Timestamp getUpd_date() {
		return this.upd_date;
	}

	/**
	 * 更新ユーザ
	 * @param upd_user
	 */
	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	/**
	 * 更新ユーザ
	 * @return
	 */
	public String getUpd_user() {
		return this.upd_user;
	}

	/**
	 * 初回登録日時
	 * @param ins_date
	 */
	public void setIns_date(Timestamp ins_date) {
		this.ins_date = ins_date;
	}

	/**
	 * 初回登録日時
	 * @return
	 */
	public Timestamp getIns_date() {
		return this.ins_date;
	}

	/**
	 * 初回登録ユーザ
	 * @param ins_user
	 */
	public void setIns_user(String ins_user) {
		this.ins_user = ins_user;
	}

	/**
	 * 初回登録ユーザ
	 * @return
	 */
	public String getIns_user() {
		return this.ins_user;
	}

	/**
	 * 削除フラグ
	 * @param del_flg
	 */
	public void setDel_flg(String del_flg) {
		// The deleted flag is a free String; its allowed values are not fixed in this class.
		this.del_flg = del_flg;
	}

	/**
	 * 削除フラグ
	 * @return
	 */
	public String getDel_flg() {
		return this.del_flg;
	}

}
