package jp.co.lanlador.waltz.WCON0010.command;

import java.util.List;

/**
 * WCON0010_UI01InitCommandBean.
 *	
 */
public class WCON0010_UI01InitCommandBean {
	/** ユーザーID */
	private String userId = "";
	/** ユーザー名 */
	private String userName = "";
	/** 権限ID */
	private String permissionId = "";
	/** メニュー表示名*/
	private String menudispnm = "";
	/** アクションURL */
	private String actionurl = "";
	/** 表示ID */
	private String dispId = "";
	/** 画像URL */
	private String imageurl = "";
	/** レッスンID */
	private String lesson_Id = "";
	/** メニュー表示フラグ */
	private String menuflg = "";
	/** ListBeanlist */
	private List<WCON0010_UI01InitListBean01> lst;
	/** 問題集フラグ */
	private String probremflg = "";
	/** FAQフラグ */
	private String qaflg = "";
	/** CHANGE画像が表示されるかを比定するフラグ */
	private float changeimg = 0f;
	/** チャプターID */
	private String chapterId;
	/** ティーチョングマテリアルID */
	private String teachingmatelId;
	/** ティーチョングマテリアルTYPE */
	private String teachingmatelType;
	/** テストフラグ */
	private String testFlg = "";
	/** リスタートフラグ */
	private String restartFlg = "";
	/** レッスンテーブル表示用フラグ */
	private int lessontable = 0;
	/** ティーチングマテリアルがあるかどうかのフラグ */
	private String teachmatelflg="";
	
	/**
	 * Lesson count as text from UI01003; "0" selects the empty menu.
	 */
	private String lessoncount ="";
	
	/**
	 * Image path for the current progress, or "" when no image row matched.
	 */
	private String progressImgFileName ="";
	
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
	/**
	 * @return menudispnm
	 */
	public String getMenudispnm() {
		return menudispnm;
	}
	/**
	 * @param menudispnm セットする menudispnm
	 */
	public void setMenudispnm(String menudispnm) {
		this.menudispnm = menudispnm;
	}
	/**
	 * @return actionurl
	 */
	public String getActionurl() {
		return actionurl;
	}
	/**
	 * @param actionurl セットする actionurl
	 */
	public void setActionurl(String actionurl) {
		this.actionurl = actionurl;
	}
	/**
	 * @return dispId
	 */
	public String getDispId() {
		return dispId;
	}
	/**
	 * @param dispId セットする dispId
	 */
	public void setDispId(String dispId) {
		this.dispId = dispId;
	}
	/**
	 * @return imageurl
	 */
	public String getImageurl() {
		return imageurl;
	}
	/**
	 * @param imageurl セットする imageurl
	 */
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	/**
	 * @return lesson_Id
	 */
	public String getLesson_Id() {
		return lesson_Id;
	}
	/**
	 * @param lesson_Id セットする lesson_Id
	 */
	public void setLesson_Id(String lesson_Id) {
		this.lesson_Id = lesson_Id;
	}
	/**
	 * @return menuflg
	 */
	public String getMenuflg() {
		// "0" when the user has no lessons, "1" otherwise.
		return menuflg;
	}
	/**
	 * @param menuflg セットする menuflg
	 */
	public void setMenuflg(String menuflg) {
		this.menuflg = menuflg;
	}
	
	/**
	 * @return lst
	 */
	public List<WCON0010_UI01InitListBean01> getLst() {
		// No default, so this is null until setLst is called.
		return lst;
	}
	/**
	 * @param lst セットする lst
	 */
	public void setLst(List<WCON0010_UI01InitListBean01> lst) {
		this.lst = lst;
	}
	/**
	 * @return probremflg
	 */
	public String getProbremflg() {
		return probremflg;
	}
	/**
	 * @param probremflg セットする probremflg
	 */
	public void setProbremflg(String probremflg) {
		this.probremflg = probremflg;
	}
	/**
	 * @return qaflg
	 */
	public String getQaflg() {
		return qaflg;
	}
	/**
	 * @param qaflg セットする qaflg
	 */
	public void setQaflg(String qaflg) {
		this.qaflg = qaflg;
	}
	/**
	 * @return changeimg
	 */
	public float getChangeimg() {
		return changeimg;
	}
	/**
	 * @param changeimg セットする changeimg
	 */
	public void setChangeimg(float changeimg) {
		this.changeimg = changeimg;
	}
	/**
	 * @return chapterId
	 */
	public String getChapterId() {
		// Chapter and teaching material ids have no default and are null until set. A lesson with
		// no in-progress row leaves them null.
		return chapterId;
	}
	/**
	 * @param chapterId セットする chapterId
	 */
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	/**
	 * @return teachingmatelId
	 */
	public String getTeachingmatelId() {
		return teachingmatelId;
	}
	public String getLessoncount() {
		return lessoncount;
	}
	public void setLessoncount(String lessoncount) {
		this.lessoncount = lessoncount;
	}
	/**
	 * "1" once any listed lesson has teaching material; it is never lowered after that.
	 */
	public String getTeachmatelflg() {
		return teachmatelflg;
	}
	public void setTeachmatelflg(String teachmatelflg) {
		this.teachmatelflg = teachmatelflg;
	}
	public int getLessontable() {
		return lessontable;
	}
	public void setLessontable(int lessontable) {
		this.lessontable = lessontable;
	}
	/**
	 * "1" when an in-progress lesson was found to resume, otherwise "0".
	 */
	public String getRestartFlg() {
		return restartFlg;
	}
	public void setRestartFlg(String restartFlg) {
		this.restartFlg = restartFlg;
	}
	/**
	 * Holds "1" or "0", and is set again as each lesson with material is read.
	 */
	public String getTestFlg() {
		return testFlg;
	}
	public void setTestFlg(String testFlg) {
		this.testFlg = testFlg;
	}
	/**
	 * @param teachingmatelId セットする teachingmatelId
	 */
	public void setTeachingmatelId(String teachingmatelId) {
		this.teachingmatelId = teachingmatelId;
	}
	/**
	 * @return teachingmatelType
	 */
	public String getTeachingmatelType() {
		return teachingmatelType;
	}
	/**
	 * @param teachingmatelType セットする teachingmatelType
	 */
	public void setTeachingmatelType(String teachingmatelType) {
		this.teachingmatelType = teachingmatelType;
	}
	public void setProgressImgFileName(String progressImgFileName) {
		this.progressImgFileName = progressImgFileName;
	}
	public String getProgressImgFileName() {
		return progressImgFileName;
	}
}
