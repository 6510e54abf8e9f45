package jp.co.lanlador.waltz.WCON0060.command;

/**
 * レッスンリスト
 *
 * @see jp.co.lanlador.waltz.WCON0060.command
 *
 */
public class WCON0060_UI01ListBean01 {
	/** 確認テスト有無 */
	private Integer testExist = 0;

	/** レッスンID */
	private String lessonId = "";

	/** レッスン名 */
	private String lessonName = "";

	/** 平均正解率 */
	private String averageSuccessRate = "";

	/** テスト履歴 */
	private String testHistoryNum = "";

	/** ランク */
	private String testRank = "";

	/** ライン色 */
	private Integer lineColor = 0;
	
	/**
	 * レッスンIDを設定します
	 *
	 * @param lessonId
	 *            レッスンID
	 */
	public void setLessonId(String lessonId) {
		// Used as a bind value for the follow-up queries; padding rows keep the empty default.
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

	/**
	 * レッスン名を設定します
	 *
	 * @param lessonName
	 *            レッスン名
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	/**
	 * レッスン名を取得します。
	 *
	 * @return レッスン名
	 */
	public String getLessonName() {
		return lessonName;
	}

	/**
	 * 平均正解率を設定します
	 *
	 * @param averageSuccessRate
	 *            平均正解率
	 */
	public void setAverageSuccessRate(String averageSuccessRate) {
		// A whole percent with "%" appended, e.g. "87%"; empty when the row has no history.
		this.averageSuccessRate = averageSuccessRate;
	}

	/**
	 * 平均正解率を取得します。
	 *
	 * @return 平均正解率
	 */
	public String getAverageSuccessRate() {
		return averageSuccessRate;
	}

	/**
	 * テスト履歴を設定します
	 *
	 * @param testHistoryNum
	 *            テスト履歴
	 */
	public void setTestHistoryNum(String testHistoryNum) {
		// The count as text; empty for a row with no history.
		this.testHistoryNum = testHistoryNum;
	}

	/**
	 * テスト履歴を取得します。
	 *
	 * @return テスト履歴
	 */
	public String getTestHistoryNum() {
		return testHistoryNum;
	}

	/**
	 * ランクを設定します
	 *
	 * @param testRank
	 *            ランク
	 */
	public void setTestRank(String testRank) {
		// Formatted as rank/participants, e.g. "2/15"; empty when there is no history or the user
		// is not ranked.
		this.testRank = testRank;
	}

	/**
	 * ランクを取得します。
	 *
	 * @return ランク
	 */
	public String getTestRank() {
		return testRank;
	}

	/**
	 * ライン色を設定します
	 *
	 * @param lineColor
	 *            ライン色
	 */
	public void setLineColor(Integer lineColor) {
		// Alternates 0 and 1 row by row, continuing through the blank padding rows.
		this.lineColor = lineColor;
	}

	/**
	 * ライン色を取得します。
	 *
	 * @return ライン色
	 */
	public Integer getLineColor() {
		return lineColor;
	}

	/**
	 * 確認テスト有無を設定します
	 *
	 * @param testExist
	 *            確認テスト有無
	 */
	public void setTestExist(Integer testExist) {
		// Raw TEST_EXIST value; it stays 0 when the lookup returns no row and on padding rows.
		this.testExist = testExist;
	}

	/**
	 * 確認テスト有無を取得します。
	 *
	 * @return 確認テスト有無
	 */
	public Integer getTestExist() {
		return testExist;
	}
}
