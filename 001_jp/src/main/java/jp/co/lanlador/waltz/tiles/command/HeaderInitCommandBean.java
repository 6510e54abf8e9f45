package jp.co.lanlador.waltz.tiles.command;

/**
 * ヘッダー画面用CommandBean
 * 
 */
public class HeaderInitCommandBean {

	// 画面遷移
	private String action  = "";
	// 親画面ID
	private String parrent_disp_id = "";
	// 画面名 
	private String disp_nm = "";

	/**
	 * 画面遷移を設定します。
	 * 
	 * @param action
	 *            画面遷移
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * 画面遷移を取得します。
	 * 
	 * @return 画面遷移
	 */
	public String getAction() {
		return this.action;
	}

	/**
	 * 親画面IDを設定します。
	 * 
	 * @param parrent_disp_id
	 *            親画面ID
	 */
	public void setParrent_disp_iD(String parrent_disp_id) {
		// HeaderInitCommand uses this parent ID to pick the next row. A null or empty value ends
		// the walk.
		this.parrent_disp_id = parrent_disp_id;
	}

	/**
	 * 親画面IDを取得します。
	 * 
	 * @return 親画面ID
	 */
	public String getParrent_disp_iD() {
		return this.parrent_disp_id;
	}

	/**
	 * 画面名を設定します。
	 * 
	 * @param disp_nm
	 *            画面名
	 */
	public void setDisp_nm(String disp_nm) {
		this.disp_nm = disp_nm;
	}

	/**
	 * 画面名を取得します。
	 * 
	 * @return 画面名
	 */
	public String getDisp_nm() {
		return this.disp_nm;
	}

}
