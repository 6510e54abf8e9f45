package jp.co.lanlador.waltz.WCON0040.command;

/**
 * One row of the question category list. For span fields, a positive value is the number of rows
 * the cell covers, starting at this row. 0 means an earlier row covers the cell. Spans stay null
 * until moldingListData runs.
 */
public class WCON0040_UI01ListBean {

	//ローカル変数定義
	private String	 questionCategoryId;				// 問題カテゴリID
	private String	 questionCategoryName;				// 問題カテゴリ名
	/**
	 * Also decides which rows sumTotalExecuteTestNum counts: only nonzero values, one per
	 * category.
	 */
	private Integer	 questionCategorySpan;				// 問題カテゴリ名のスパン
	/**
	 * Text made with %d from the query's integer total, e.g. "25".
	 */
	private String	 questionNum;						// 問題数
	private Integer  questionNumSpan;					// 問題数のスパン
	private String	 lessonId;							// 単元ID
	private String	 lessonName;						// 単元名
	private Integer  lessonSpan;						// 単元名のスパン数
	private String	 chapterName;						// チャプター名
	private Integer  chapterSpan;						// チャプター名のスパン数
	/**
	 * Display text with a percent sign, e.g. "75%". The weak-point test uses the query's integer,
	 * not this string.
	 */
	private String	 successRate;						// 獲得正答率
	private Integer  successRateSpan;					// 獲得正答率のスパン数
	private Integer  weekpointThreshold;				// 弱点基準値
	/**
	 * Summed only when the category is checked, at most 10 per category. A null value in a checked
	 * first row would throw.
	 */
	private Integer  setTestNum;						// セット問題数
	/**
	 * 1 when the rate is below weekpointThreshold. 0 when it is equal or above.
	 */
	private Integer  successRateColor;					// 正答率の色判定フラグ
	/**
	 * 0 or 1, flipped at each new question category so neighbouring categories alternate.
	 */
	private Integer  lineColor;							// 枠線発色指定
	/**
	 * getListData sets false or true on every row. sumTotalExecuteTestNum unboxes it, so a row
	 * left null would throw there.
	 */
	private Boolean  chackboxFlag;				// チェックボックス判定用フラグ(初期値=Null)

	/**
	 * @param questionCategoryId セットする問題カテゴリID
	 */
	public void setQuestionCategoryId(String questionCategoryId) {
		this.questionCategoryId = questionCategoryId;
	}

	/**
	 * @return questionCategoryId 問題カテゴリID
	 */
	public String getQuestionCategoryId() {
		return questionCategoryId;
	}
	/**
	 * @param questionCategoryName セットする問題カテゴリ名
	 */
	public void setQuestionCategoryName(String questionCategoryName) {
		this.questionCategoryName = questionCategoryName;
	}

	/**
	 * @return questionCategoryName 問題カテゴリ名
	 */
	public String getQuestionCategoryName() {
		return questionCategoryName;
	}
	/**
	 * @param questionCategorySpan セットする問題カテゴリ名のスパン
	 */
	public void setQuestionCategorySpan(Integer questionCategorySpan) {
		this.questionCategorySpan = questionCategorySpan;
	}

	/**
	 * @return questionCategorySpan 問題カテゴリ名のスパン
	 */
	public Integer getQuestionCategorySpan() {
		return questionCategorySpan;
	}
	/**
	 * @param questionNum セットする問題数
	 */
	public void setQuestionNum(String questionNum) {
		this.questionNum = questionNum;
	}

	/**
	 * @return questionNum 問題数
	 */
	public String getQuestionNum() {
		return questionNum;
	}
	/**
	 * @param questionNumSpan セットする問題数のスパン
	 */
	public void setQuestionNumSpan(Integer questionNumSpan) {
		this.questionNumSpan = questionNumSpan;
	}

	/**
	 * @return questionNumSpan 問題数のスパン
	 */
	public Integer getQuestionNumSpan() {
		return questionNumSpan;
	}
	/**
	 * @param lessonId セットする単元ID
	 */
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * @return lessonId 単元ID
	 */
	public String getLessonId() {
		return lessonId;
	}
	/**
	 * @param lessonName セットする単元名
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	/**
	 * @return lessonName 単元名
	 */
	public String getLessonName() {
		return lessonName;
	}
	/**
	 * @param lessonSpan セットする単元名のスパン数
	 */
	public void setLessonSpan(Integer lessonSpan) {
		this.lessonSpan = lessonSpan;
	}

	/**
	 * @return lessonSpan 単元名のスパン数
	 */
	public Integer getLessonSpan() {
		return lessonSpan;
	}
	/**
	 * @param chapterName セットするチャプター名
	 */
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * @return chapterName チャプター名
	 */
	public String getChapterName() {
		return chapterName;
	}
	/**
	 * @param chapterSpan セットするチャプター名のスパン数
	 */
	public void setChapterSpan(Integer chapterSpan) {
		this.chapterSpan = chapterSpan;
	}

	/**
	 * @return chapterSpan チャプター名のスパン数
	 */
	public Integer getChapterSpan() {
		return chapterSpan;
	}
	/**
	 * @param successRate セットする獲得正答率
	 */
	public void setSuccessRate(String successRate) {
		this.successRate = successRate;
	}

	/**
	 * @return successRate 獲得正答率
	 */
	public String getSuccessRate() {
		return successRate;
	}
	/**
	 * @param successRateSpan セットする獲得正答率のスパン数
	 */
	public void setSuccessRateSpan(Integer successRateSpan) {
		this.successRateSpan = successRateSpan;
	}

	/**
	 * @return successRateSpan 獲得正答率のスパン数
	 */
	public Integer getSuccessRateSpan() {
		return successRateSpan;
	}
	/**
	 * @param lineColor セットする枠線発色指定
	 */
	public void setLineColor(Integer lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * @return lineColor 枠線発色指定
	 */
	public Integer getLineColor() {
		return lineColor;
	}
	/**
	 * @param successRateColor セットする正答率の色判定フラグ
	 */
	public void setSuccessRateColor(Integer successRateColor) {
		this.successRateColor = successRateColor;
	}

	/**
	 * @return successRateColor 正答率の色判定フラグ
	 */
	public Integer getSuccessRateColor() {
		return successRateColor;
	}
	/**
	 * @param weekpointThreshold セットする弱点基準値
	 */
	public void setWeekpointThreshold(Integer weekpointThreshold) {
		this.weekpointThreshold = weekpointThreshold;
	}

	/**
	 * @return weekpointThreshold 弱点基準値
	 */
	public Integer getWeekpointThreshold() {
		return weekpointThreshold;
	}

	/**
	 * @param setTestNum セットするセット問題数
	 */
	public void setSetTestNum(Integer setTestNum) {
		this.setTestNum = setTestNum;
	}

	/**
	 * @return setTestNum セット問題数
	 */
	public Integer getSetTestNum() {
		return setTestNum;
	}

	/**
	 * @param chackboxFlag セットするチェックボックス判定用フラグ(初期値=Null)
	 */
	public void setChackboxFlag(Boolean chackboxFlag) {
		this.chackboxFlag = chackboxFlag;
	}

	/**
	 * @return chackboxFlag チェックボックス判定用フラグ(初期値=Null)
	 */
	public Boolean getChackboxFlag() {
		return chackboxFlag;
	}
}
