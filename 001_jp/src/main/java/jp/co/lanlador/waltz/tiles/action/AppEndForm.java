/*
 * Carries session info from AppEndAction into AppEndInitCommand. It starts with a fresh
 * CommonSessionInfo, which the action replaces with the session's own object.
 */
package jp.co.lanlador.waltz.tiles.action;

import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
* アプリケーション終了用Form
* 
*/
public class AppEndForm {
	// セッション情報
	private CommonSessionInfo sessionInfo = new CommonSessionInfo();

	/**
	 * @param sessionInfo セットする sessionInfo
	 */
	public void setSessionInfo(CommonSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	/**
	 * @return sessionInfo
	 */
	public CommonSessionInfo getSessionInfo() {
		return sessionInfo;
	}
}
