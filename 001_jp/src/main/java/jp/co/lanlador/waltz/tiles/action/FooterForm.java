package jp.co.lanlador.waltz.tiles.action;

/**
* フッター画面用フォームクラス
*
*/
public class FooterForm {
	// バージョン
	private boolean ver_pro = true;

	/**
	 * @param ver_pro ver_proを設定します。
	 */
	public void setVer_pro(boolean ver_pro) {
		// Defaults to true until FooterInitAction.prepare sets it.
		this.ver_pro = ver_pro;
	}

	/**
	 * @return ver_pro を返します。
	 */
	public boolean getVer_pro() {
		return ver_pro;
	}
}
