package jp.co.lanlador.waltz.WCON0010.command;

/**
 * WCON0010_UI01InitUserCommandBean.
 *	
 */
public class WCON0010_UI01InitUserCommandBean {
	/** ユーザーID */
	private String userId = "";
	/** ユーザー名 */
	private String userName = "";
	/** 権限ID */
	private String permissionId = "";

	/**
	 * @return userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId セットする userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName セットする userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return permissionId
	 */
	public String getPermissionId() {
		return permissionId;
	}
	/**
	 * @param permissionId セットする permissionId
	 */
	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}
}
