package jp.co.lanlador.waltz.tiles.action;

import java.util.List;

import jp.co.lanlador.waltz.tiles.command.HeaderInitCommandBean;

/**
 * ヘッダー画面用Form
 * 
 */
public class HeaderForm {

	// 機能ID
	private String func_id = "";
	// 画面ID
	private String disp_id = "";
	// ユーザー名称
	private String user_nm = "";
	// ログイン日時
	private String login_dtm = "";
	// バージョン
	private boolean ver_acd = true;
	// 画面遷移リスト
	private List<HeaderInitCommandBean> lst;

	/**
	 * 機能IDを設定します。
	 * 
	 * @param func_id
	 *            機能ID
	 */
	public void setFunc_id(String func_id) {
		this.func_id = func_id;
	}

	/**
	 * 機能IDを取得します。
	 * 
	 * @return 機能ID
	 */
	public String getFunc_id() {
		// Defaults to an empty string. HeaderInitAction sets it to the first 8 characters of the
		// screen ID.
		return this.func_id;
	}

	/**
	 * 画面IDを設定します。
	 * 
	 * @param disp_id
	 *            画面ID
	 */
	public void setDisp_id(String disp_id) {
		this.disp_id = disp_id;
	}

	/**
	 * 画面IDを取得します。
	 * 
	 * @return 画面ID
	 */
	public String getDisp_id() {
		return this.disp_id;
	}

	/**
	 * ユーザー名称を設定します。
	 * 
	 * @param user_nm
	 *            ユーザー名称
	 */
	public void setUser_nm(String user_nm) {
		this.user_nm = user_nm;
	}

	/**
	 * ユーザー名称を取得します。
	 * 
	 * @return ユーザー名称
	 */
	public String getUser_nm() {
		return this.user_nm;
	}

	/**
	 * ログイン日時を設定します。
	 * 
	 * @param login_dtm
	 *            ログイン日時
	 */
	public void setLogin_dtm(String login_dtm) {
		this.login_dtm = login_dtm;
	}

	/**
	 * ログイン日時を取得します。
	 * 
	 * @return ログイン日時
	 */
	public String getLogin_dtm() {
		// Stays empty when the session has no login time. Otherwise it is formatted as yyyy/MM/dd
		// HH:mm:ss.
		return this.login_dtm;
	}

	/**
	 * バージョンを設定します。
	 * 
	 * @param ver_acd
	 *            バージョン
	 */
	public void setVer_acd(boolean ver_acd) {
		this.ver_acd = ver_acd;
	}

	/**
	 * バージョンを取得します。
	 * 
	 * @return バージョン
	 */
	public boolean getVer_acd() {
		// Defaults to true. HeaderInitAction sets it from a comparison of two equal literals,
		// which is always true.
		return this.ver_acd;
	}

	/**
	 * リストを設定します。
	 * 
	 * @param lst リスト
	 */
	public void setLst(List<HeaderInitCommandBean> lst) {
		this.lst = lst;
	}

	/**
	 * リストを取得します。
	 * 
	 * @return リスト
	 */
	public List<HeaderInitCommandBean> getLst() {
		// Null until setLst is called. HeaderInitAction calls it only when checkInfo returns an
		// empty string.
		return this.lst;
	}
}
