package jp.co.lanlador.waltz.WCON0010.command;

/**
 * WCON0010_UI02StudyComandのBean
 * 
 */
public class WCON0010_UI02StudyComandBean {

	/** エラーフラグ */
	boolean errorflg = false;

	/**
	 * @return errorflg
	 */
	public boolean isErrorflg() {
		// Defaults to false; true means the progress update was rolled back.
		return errorflg;
	}

	/**
	 * @param errorflg セットする errorflg
	 */
	public void setErrorflg(final boolean errorflg) {
		this.errorflg = errorflg;
	}

}
