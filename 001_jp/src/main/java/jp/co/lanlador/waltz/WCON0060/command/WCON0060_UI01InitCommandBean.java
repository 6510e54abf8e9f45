package jp.co.lanlador.waltz.WCON0060.command;

import java.util.ArrayList;
import java.util.List;

/**
 * 成績トップ画面コマンドBean
 *
 * @see jp.co.lanlador.waltz.WCON0060.command
 *
 */
public class WCON0060_UI01InitCommandBean {

	/** Waltz学術用バージョンか否か */
	private Boolean waltzAcademicVersion = false;
	/** レッスン数 */
	private Integer lessonNum = 0;
	/** 全レッスンテスト履歴 */
	private String totalTestHistoryNum = "";
	/** 全レッスン平均正解率 */
	private String totalTestAverageRate = "";
	/** レッスンリスト */
	private List<WCON0060_UI01ListBean01> lstBean = new ArrayList<WCON0060_UI01ListBean01>();

	/**
	 * 全レッスンテスト履歴を設定します
	 *
	 * @param totalTestHistoryNum
	 *            全レッスンテスト履歴
	 */
	public void setTotalTestHistoryNum(String totalTestHistoryNum) {
		// Empty means no lesson has history; otherwise it is the plain count as text.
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
		// A whole percent with "%" appended, or empty when no lesson has history.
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
	public void setLstBean(List<WCON0060_UI01ListBean01> lstBean) {
		// Stored as given. It holds the real lesson rows followed by blank padding rows.
		this.lstBean = lstBean;
	}

	/**
	 * レッスンリストを取得します。
	 *
	 * @return レッスンリスト
	 */
	public List<WCON0060_UI01ListBean01> getLstBean() {
		return lstBean;
	}

	/**
	 * @param lessonNum the lessonNum to set
	 */
	public void setLessonNum(Integer lessonNum) {
		// Number of lessons returned, before padding, so the list can be longer than this.
		this.lessonNum = lessonNum;
	}

	/**
	 * @return the lessonNum
	 */
	public Integer getLessonNum() {
		return lessonNum;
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
}
