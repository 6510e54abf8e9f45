/*
 * Holds the data shown on the per-lesson results screen: the lesson title, the test count, three
 * cumulative test figures (history count, average rate, rank) kept as strings, a return-button
 * type, the lesson ID, the academic-version flag, the session info and a list of
 * WCON0060_UI02ListBean01 rows. WCON0060_UI02InitAction exposes it as the Struts model, so the
 * request can fill lessonId before the init command reads the form. Afterwards the action
 * overwrites the other fields, lessonId included, with the command's results. Each field starts
 * non-null, so a getter returns an empty string, zero, false or an empty list until it is set.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI02ListBean01;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * 学習レポート機能・レッスン別成績画面 Formクラス
 */
public class WCON0060_UI02Form {

	//レッスンID
	private String lessonId = "";

	//セッション情報
	private CommonSessionInfo sessionInfo = new CommonSessionInfo();

	//Waltzアカデミックバージョンかどうか
	private Boolean waltzAcademicVersion = false;

	//テスト数
	private Integer testNum = 0;

	//レッスンタイトル名
	private String lessonTitleName ="";

	//戻るボタン種別
	private Integer returnButtonType = 0;

	//累計テスト受験状況
	private String totalTestHistoryNum = "";
	private String totalTestAverageRate = "";
	/**
	 * Rank is the one cumulative figure this screen holds beyond the overall-results form. Like
	 * the others, it is a String that is not parsed here.
	 */
	private String totalTestRank = "";

	//一覧情報格納
	private List<WCON0060_UI02ListBean01> lstBean = new ArrayList<WCON0060_UI02ListBean01>();

	/**
	 * @param lessonTitleNameアーガメント
	 */
	public void setLessonTitleName(String lessonTitleName) {
		this.lessonTitleName = lessonTitleName;
	}
	/**
	 * @return lessonTitleName
	 */
	public String getLessonTitleName() {
		return lessonTitleName;
	}

	//累計テスト関係
	/**
	 * @param totalTestHistoryNumアーガメント
	 */
	public void setTotalTestHistoryNum(String totalTestHistoryNum) {
		this.totalTestHistoryNum = totalTestHistoryNum;
	}
	/**
	 * @return totalTestHistoryNum
	 */
	public String getTotalTestHistoryNum() {
		return totalTestHistoryNum;
	}
	/**
	 * @param totalTestAverageRateアーガメント
	 */
	public void setTotalTestAverageRate(String totalTestAverageRate) {
		this.totalTestAverageRate = totalTestAverageRate;
	}
	/**
	 * @return totalTestAverageRate
	 */
	public String getTotalTestAverageRate() {
		return totalTestAverageRate;
	}
	/**
	 * @param totalTestRankアーガメント
	 */
	public void setTotalTestRank(String totalTestRank) {
		this.totalTestRank = totalTestRank;
	}
	/**
	 * @return totalTestRank
	 */
	public String getTotalTestRank() {
		return totalTestRank;
	}

	/**
	 * @param lstBeanアーガメント
	 */
	public void setLstBean(List<WCON0060_UI02ListBean01> lstBean) {
		// Keeps the passed list reference as it is; no copy is taken.
		this.lstBean = lstBean;
	}
	/**
	 * @return lstBean
	 */
	public List<WCON0060_UI02ListBean01> getLstBean() {
		return lstBean;
	}

	/**
	 * @param sessionInfoアーガメント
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

	/**
	 * @param lessonIdアーガメント
	 */
	public void setLessonId(String lessonId) {
		// This may arrive empty from the request, and the action then logs the session's lesson ID
		// instead. After the command runs, the action replaces this value with the command's.
		this.lessonId = lessonId;
	}

	/**
	 * @return lessonId
	 */
	public String getLessonId() {
		return lessonId;
	}

	/**
	 * @param returnButtonTypeアーガメント
	 */
	public void setReturnButtonType(Integer returnButtonType) {
		// Holds whatever integer the command supplies. This form gives the value no meaning and
		// does no range check.
		this.returnButtonType = returnButtonType;
	}

	/**
	 * @return returnButtonType
	 */
	public Integer getReturnButtonType() {
		return returnButtonType;
	}

	/**
	 * @param testNumアーガメント
	 */
	public void setTestNum(Integer testNum) {
		this.testNum = testNum;
	}

	/**
	 * @return testNum
	 */
	public Integer getTestNum() {
		return testNum;
	}

	/**
	 * @param waltzAcademicVersionアーガメント
	 */
	public void setWaltzAcademicVersion(Boolean waltzAcademicVersion) {
		this.waltzAcademicVersion = waltzAcademicVersion;
	}

	/**
	 * @return waltzAcademicVersion
	 */
	public Boolean getWaltzAcademicVersion() {
		return waltzAcademicVersion;
	}
}
