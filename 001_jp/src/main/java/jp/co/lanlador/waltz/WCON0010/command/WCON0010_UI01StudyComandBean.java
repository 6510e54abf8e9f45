package jp.co.lanlador.waltz.WCON0010.command;

/**
 * WCON0010_UI01StudyComandBean.
 * 	
 */
public class WCON0010_UI01StudyComandBean {
	/** エラーフラグ */
	boolean errorflg = false;

	/**
	 * @return errorflg
	 */
	public boolean isErrorflg() {
		// True only after the progress update failed and was rolled back.
		return errorflg;
	}

	/**
	 * @param errorflg
	 *            セットする errorflg
	 */
	public void setErrorflg(boolean errorflg) {
		this.errorflg = errorflg;
	}
}
