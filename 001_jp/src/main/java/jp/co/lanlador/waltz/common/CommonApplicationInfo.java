/*
 * A serializable pair of a user ID and a session ID, both starting as empty strings.
 */
package jp.co.lanlador.waltz.common;

import java.io.Serializable;

/**
 * アプリケーション情報（application・Mapの"app_Info"にリストで保持する、ユーザIDとセッションIDの組）
 */
public class CommonApplicationInfo implements Serializable {

	/**
	 * Fixed version number used by Java serialization for this pair.
	 */
	private static final long serialVersionUID = 1L;

	/* ユーザID */
	private String userId = "";

	/* セッションID */
	private String sessionId = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
