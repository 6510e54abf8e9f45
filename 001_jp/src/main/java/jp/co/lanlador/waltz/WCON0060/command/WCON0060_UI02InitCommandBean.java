package jp.co.lanlador.waltz.WCON0060.command;

import java.util.ArrayList;
import java.util.List;

/**
 * 成績詳細画面コマンドBean
 * 
 * @see jp.co.lanlador.waltz.WCON0060.command
 * 
 */
public class WCON0060_UI02InitCommandBean {

	/** Waltz学術用バージョンか否か */
	private Boolean waltzAcademicVersion = false;
	/** レッスンID */
	private String lessonId = "";
	/** テスト数 */
	private Integer testNum = 0;
	/** 戻るボタンタイプ */
	private Integer returnButtonType = 0;
	/** レッスン成績名 */
	private String lessonTitleName = "";
	/** 全レッスンテスト履歴 */
	private String totalTestHistoryNum = "";
	/** 全レッスン平均正解率 */
	private String totalTestAverageRate = "";
	/** テスト内順位 */
	private String totalTestRank = "";
	/** レッスンリスト */
	private List<WCON0060_UI02ListBean01> lstBean = new ArrayList<WCON0060_UI02ListBean01>();

	/**
	 * 全レッスンテスト履歴を設定します
	 * 
	 * @param totalTestHistoryNum
	 *            全レッスンテスト履歴
	 */
	public void setTotalTestHistoryNum(String totalTestHistoryNum) {
		// Stays empty when no test in the lesson has history; otherwise it is the summed count as
		// text.
		this.totalTestHistoryNum = totalTestHistoryNum;
	}

	/**
	 * 全レッスンテスト履歴を取得します。
	 * 
	 * @return 全レッスンテスト履歴
	 */
	public String getTotalTestHistoryNum() {
		return totalTestHistoryNum;
	}

	/**
	 * 全レッスン平均正解率を設定します
	 * 
	 * @param totalTestAverageRate
	 *            全レッスン平均正解率
	 */
	public void setTotalTestAverageRate(String totalTestAverageRate) {
		// A whole percent with "%" appended, or empty when no test has history.
		this.totalTestAverageRate = totalTestAverageRate;
	}

	/**
	 * 全レッスン平均正解率を取得します。
	 * 
	 * @return 全レッスン平均正解率
	 */
	public String getTotalTestAverageRate() {
		return totalTestAverageRate;
	}

	/**
	 * レッスンリストを設定します
	 * 
	 * @param lstBean
	 *            レッスンリスト
	 */
	public void setLstBean(List<WCON0060_UI02ListBean01> lstBean) {
		// Stored as given. It holds the real test rows followed by blank padding rows.
		this.lstBean = lstBean;
	}

	/**
	 * レッスンリストを取得します。
	 * 
	 * @return レッスンリスト
	 */
	public List<WCON0060_UI02ListBean01> getLstBean() {
		return lstBean;
	}

	/**
	 * テスト内順位を設定します
	 * 
	 * @param totalTestRank
	 *            テスト内順位
	 */
	public void setTotalTestRank(String totalTestRank) {
		// Only the overall position as text, e.g. "2", with no participant count; empty when the
		// user is not ranked.
		this.totalTestRank = totalTestRank;
	}

	/**
	 * テスト内順位を取得します。
	 * 
	 * @return テスト内順位
	 */
	public String getTotalTestRank() {
		return totalTestRank;
	}

	/**
	 * @param lessonTitleName
	 *            the lessonTitleName to set
	 */
	public void setLessonTitleName(String lessonTitleName) {
		// The lesson name followed by 成績; stays empty when the lesson lookup returns no row.
		this.lessonTitleName = lessonTitleName;
	}

	/**
	 * @return the lessonTitleName
	 */
	public String getLessonTitleName() {
		return lessonTitleName;
	}

	/**
	 * @param returnButtonType
	 *            the returnButtonType to set
	 */
	public void setReturnButtonType(Integer returnButtonType) {
		// The command sets only 0 or 1. It is 1 when the screen was opened from WCON0010_UI02 or
		// the form already carried 1.
		this.returnButtonType = returnButtonType;
	}

	/**
	 * @return the returnButtonType
	 */
	public Integer getReturnButtonType() {
		return returnButtonType;
	}

	/**
	 * @param testNum
	 *            the testNum to set
	 */
	public void setTestNum(Integer testNum) {
		// Number of tests returned, before padding, so the list can be longer than this.
		this.testNum = testNum;
	}

	/**
	 * @return the testNum
	 */
	public Integer getTestNum() {
		return testNum;
	}

	/**
	 * Waltz学術用バージョンか否か設定します
	 * 
	 * @param waltzAcademicVersion
	 *            Waltz学術用バージョンか否か
	 */
	public void setWaltzAcademicVersion(Boolean waltzAcademicVersion) {
		this.waltzAcademicVersion = waltzAcademicVersion;
	}

	/**
	 * Waltz学術用バージョンか否か取得します。
	 * 
	 * @return Waltz学術用バージョンか否か
	 */
	public Boolean getWaltzAcademicVersion() {
		return waltzAcademicVersion;
	}

	/**
	 * レッスンIDを設定します
	 * 
	 * @param lessonId
	 *            レッスンID
	 */
	public void setLessonId(String lessonId) {
		// Taken from the session when coming from WCON0010_UI02, otherwise from the form.
		this.lessonId = lessonId;
	}

	/**
	 * レッスンIDを取得します。
	 * 
	 * @return レッスンID
	 */
	public String getLessonId() {
		return lessonId;
	}
}
