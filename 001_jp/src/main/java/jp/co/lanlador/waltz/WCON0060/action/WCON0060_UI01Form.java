/*
 * Holds the data shown on the overall-results screen: a list of WCON0060_UI01ListBean01 rows, the
 * lesson count, two cumulative test figures, the lesson ID, an academic-version flag and the
 * session info. WCON0060_UI01InitAction exposes an instance as its model and hands it to
 * WCON0060_UI01InitCommand. It then copies the command's results back in through the setters.
 * Every field starts non-null, so each getter returns a usable default until a setter replaces it.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI01ListBean01;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * 学習レポート機能・総合成績画面 Formクラス
 */
public class WCON0060_UI01Form {

	//レッスンID
	private String lessonId = "";

	//セッション情報
	private CommonSessionInfo sessionInfo = new CommonSessionInfo();

	//Waltzアカデミックバージョンかどうか
	private Boolean waltzAcademicVersion = false;

	//レッスン数
	private Integer lessonNum = 0;

	//一覧情報格納
	private List<WCON0060_UI01ListBean01> lstBean = new ArrayList<WCON0060_UI01ListBean01>();

	//累計テスト受験状況
	private String totalTestHistoryNum = "";
	/**
	 * The average rate is kept as a String, like the history count above. The form itself neither
	 * parses nor formats either value.
	 */
	private String totalTestAverageRate = "";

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
	 * @param lstBeanアーガメント
	 */
	public void setLstBean(List<WCON0060_UI01ListBean01> lstBean) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// getLstBean. The action passes in the command bean's list.
		this.lstBean = lstBean;
	}

	/**
	 * @return lstBean
	 */
	public List<WCON0060_UI01ListBean01> getLstBean() {
		return lstBean;
	}

	/**
	 * @param sessionInfoアーガメント
	 */
	public void setSessionInfo(CommonSessionInfo sessionInfo) {
		// The action sets this to the object read from the session map, so this form and the
		// session then share one instance.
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
		this.lessonId = lessonId;
	}

	/**
	 * @return lessonId
	 */
	public String getLessonId() {
		return lessonId;
	}

	/**
	 * @param lessonNumアーガメント
	 */
	public void setLessonNum(Integer lessonNum) {
		this.lessonNum = lessonNum;
	}

	/**
	 * @return lessonNum
	 */
	public Integer getLessonNum() {
		return lessonNum;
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
