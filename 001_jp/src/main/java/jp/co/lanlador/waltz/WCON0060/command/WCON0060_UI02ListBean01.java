package jp.co.lanlador.waltz.WCON0060.command;

/**
 * テストリスト
 *
 * @see jp.co.lanlador.waltz.WCON0060.command
 *
 */
public class WCON0060_UI02ListBean01 {
	/** 章ID */
	private String chapterId = "";

	/** 章名 */
	private String chapterName = "";

	/** テストID */
	private String testId = "";

	/** テスト名 */
	private String testName = "";

	/** 平均正解率 */
	private String averageSuccessRate = "";

	/** テスト履歴 */
	private String testHistoryNum = "";

	/** ランク */
	private String testRank = "";

	/** ライン色 */
	private Integer lineColor = 0;

	/**
	 * 章IDを設定します
	 *
	 * @param chapterId
	 *            章ID
	 */
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	/**
	 * 章IDを取得します。
	 *
	 * @return 章ID
	 */
	public String getChapterId() {
		return chapterId;
	}

	/**
	 * 章名を設定します
	 *
	 * @param chapterName
	 *            章名
	 */
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * 章名を取得します。
	 *
	 * @return 章名
	 */
	public String getChapterName() {
		return chapterName;
	}

	/**
	 * テストIDを設定します
	 *
	 * @param testId
	 *            テストID
	 */
	public void setTestId(String testId) {
		this.testId = testId;
	}

	/**
	 * テストIDを取得します。
	 *
	 * @return テストID
	 */
	public String getTestId() {
		return testId;
	}

	/**
	 * テスト名を設定します
	 *
	 * @param testName
	 *            テスト名
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}

	/**
	 * テスト名を取得します。
	 *
	 * @return テスト名
	 */
	public String getTestName() {
		return testName;
	}

	/**
	 * 平均正解率を設定します
	 *
	 * @param averageSuccessRate
	 *            平均正解率
	 */
	public void setAverageSuccessRate(String averageSuccessRate) {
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
}
