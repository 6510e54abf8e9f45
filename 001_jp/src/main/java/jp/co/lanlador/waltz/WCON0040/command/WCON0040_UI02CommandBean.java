package jp.co.lanlador.waltz.WCON0040.command;

import java.util.List;

/**
 * テスト受験レッスン画面コマンドビーン
* 
*/
public class WCON0040_UI02CommandBean {

	/** 処理結果（ロジック内で使用） */
	private boolean resultFlg = false;

	/** トップ画面当ボタン種別 */
	private Integer returnLessonTopButtonType = 0;

	/** 問題カテゴリ実行フラグ（選択したカテゴリ） */
	private String[] execCategoryExecFlg = null;

	/** 問題カテゴリID（一覧のカテゴリID） */
	private String[] execCategoryId = null;

	/** 実行問題実行フラグ（選択した問題） */
	private String[] execQuestionExecFlg = null;

	/** 実行問題ID（問題ID） */
	private String[] execQuestionId = null;

	/** テスト全問題数（表示用） */
	private int totalTestNum = 0;

	/** テスト全実行済問題数（表示用） */
	private int totalExecTestNum = 0;

	/** 問題カテゴリ（選択したカテゴリ名） */
	private String categoryName = "";

	/** カテゴリ内実行問題数 */
	private int execQuestionCnt = 0;

	/** カテゴリ内全問題数 */
	private int questionCnt = 0;

	/** カテゴリ内解答済問題数 */
	private int anserQuestionCnt = 0;

	/** カテゴリ内未解答問題数 */
	private int noAnserQuestionCnt = 0;

	/** 正解率 */
	private int percentAnswers = 100;

	/** テスト全部進捗状況 */
	private String statusAll = "";

	/** 問題カテゴリ別進捗状況 */
	private String statusCategory = "";

	/** 解答・問題形式 */
	private String questionType = "";

	/** 問題番号 */
	private String questionOrder = "";

	/** 問題文 */
	private String questionText = "";

	/** 付録（コメント） */
	private String allComment = "";

	/** 選択肢リスト */
	private List<WCON0040_UI02ListBean> questionInfoList;
	/** 受験開始時間 */
	private String testStartTime = "";

	/**
	 * @param resultFlg
	 *            セットする resultFlg
	 */
	public void setResultFlg(boolean resultFlg) {
		// execute sets this to true first and sets false when no question is drawn, the question
		// lookup does not return exactly one row, or the lesson lookup does not return exactly one
		// row. On false the other fields may be only partly filled.
		this.resultFlg = resultFlg;
	}

	/**
	 * @return resultFlg
	 */
	public boolean getResultFlg() {
		return this.resultFlg;
	}

	/**
	 * @param returnLessonTopButtonType
	 *            セットする returnLessonTopButtonType
	 */
	public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
		// 1 when the request came from screen WCON0010_UI02, otherwise 0.
		this.returnLessonTopButtonType = returnLessonTopButtonType;
	}

	/**
	 * @return returnLessonTopButtonType
	 */
	public Integer getReturnLessonTopButtonType() {
		return this.returnLessonTopButtonType;
	}

	/**
	 * @param execCategoryExecFlg
	 *            セットする execCategoryExecFlg
	 */
	public void setExecCategoryExecFlg(String[] execCategoryExecFlg) {
		// Parallel to execCategoryId by index. "1" marks a category already started and "0" one
		// not yet reached. Several entries can be "1", and the last "1" is the category in
		// progress. The array is stored as given, not copied.
		this.execCategoryExecFlg = execCategoryExecFlg;
	}

	/**
	 * @return execCategoryExecFlg
	 */
	public String[] getExecCategoryExecFlg() {
		return this.execCategoryExecFlg;
	}

	/**
	 * @param execCategoryId
	 *            セットする execCategoryId
	 */
	public void setExecCategoryId(String[] execCategoryId) {
		// Must have the same length and order as execCategoryExecFlg, because index i of both
		// arrays describes the same category.
		this.execCategoryId = execCategoryId;
	}

	/**
	 * @return execCategoryId
	 */
	public String[] getExecCategoryId() {
		return this.execCategoryId;
	}

	/**
	 * @param execQuestionId
	 *            セットする execQuestionId
	 */
	public void setExecQuestionId(String[] execQuestionId) {
		// On a fresh draw this holds at most 10 shuffled question IDs. It is parallel to
		// execQuestionExecFlg, and the last "1" there marks the current question.
		this.execQuestionId = execQuestionId;
	}

	/**
	 * @return execQuestionId
	 */
	public String[] getExecQuestionId() {
		return this.execQuestionId;
	}

	/**
	 * @param categoryName
	 *            セットする categoryName
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return categoryName
	 */
	public String getCategoryName() {
		return this.categoryName;
	}

	/**
	 * @param statusAll
	 *            セットする statusAll
	 */
	public void setStatusAll(String statusAll) {
		// Built as the executed count, " / ", the total count and " 問終了".
		this.statusAll = statusAll;
	}

	/**
	 * @return statusAll
	 */
	public String getStatusAll() {
		return this.statusAll;
	}

	/**
	 * @param statusCategory
	 *            セットする statusCategory
	 */
	public void setStatusCategory(String statusCategory) {
		this.statusCategory = statusCategory;
	}

	/**
	 * @return statusCategory
	 */
	public String getStatusCategory() {
		return this.statusCategory;
	}

	/**
	 * @param execQuestionCnt
	 *            セットする execQuestionCnt
	 */
	public void setExecQuestionCnt(int execQuestionCnt) {
		this.execQuestionCnt = execQuestionCnt;
	}

	/**
	 * @return execQuestionCnt
	 */
	public int getExecQuestionCnt() {
		return this.execQuestionCnt;
	}

	/**
	 * @param questionCnt
	 *            セットする questionCnt
	 */
	public void setQuestionCnt(int questionCnt) {
		// Number of question IDs in the current set. It is at most 10 when freshly drawn.
		this.questionCnt = questionCnt;
	}

	/**
	 * @return questionCnt
	 */
	public int getQuestionCnt() {
		return this.questionCnt;
	}

	/**
	 * @param anserQuestionCnt
	 *            セットする anserQuestionCnt
	 */
	public void setAnserQuestionCnt(int anserQuestionCnt) {
		this.anserQuestionCnt = anserQuestionCnt;
	}

	/**
	 * @return anserQuestionCnt
	 */
	public int getAnserQuestionCnt() {
		return this.anserQuestionCnt;
	}

	/**
	 * @param percentAnswers
	 *            セットする percentAnswers
	 */
	public void setPercentAnswers(int percentAnswers) {
		// Starts at 100. It is 100 minus the unanswered share, rounded as in execute.
		this.percentAnswers = percentAnswers;
	}

	/**
	 * @return percentAnswers
	 */
	public int getPercentAnswers() {
		return this.percentAnswers;
	}

	/**
	 * @param totalTestNum
	 *            セットする totalTestNum
	 */
	public void setTotalTestNum(int totalTestNum) {
		this.totalTestNum = totalTestNum;
	}

	/**
	 * @return totalTestNum
	 */
	public int getTotalTestNum() {
		return this.totalTestNum;
	}

	/**
	 * @param totalExecTestNum
	 *            セットする totalExecTestNum
	 */
	public void setTotalExecTestNum(int totalExecTestNum) {
		this.totalExecTestNum = totalExecTestNum;
	}

	/**
	 * @return totalExecTestNum
	 */
	public int getTotalExecTestNum() {
		return this.totalExecTestNum;
	}

	/**
	 * @param execQuestionExecFlg
	 *            セットする execQuestionExecFlg
	 */
	public void setExecQuestionExecFlg(String[] execQuestionExecFlg) {
		this.execQuestionExecFlg = execQuestionExecFlg;
	}

	/**
	 * @return execQuestionExecFlg
	 */
	public String[] getExecQuestionExecFlg() {
		return this.execQuestionExecFlg;
	}

	/**
	 * @param questionType
	 *            セットする questionType
	 */
	public void setQuestionType(String questionType) {
		// "01" choices, "02" sign diagrams, "03" written. Other values leave questionInfoList
		// null.
		this.questionType = questionType;
	}

	/**
	 * @return questionType
	 */
	public String getQuestionType() {
		return this.questionType;
	}

	/**
	 * @param questionOrder
	 *            セットする questionOrder
	 */
	public void setQuestionOrder(String questionOrder) {
		// "問 " plus the 1-based position of the current question, for example "問 3".
		this.questionOrder = questionOrder;
	}

	/**
	 * @return questionOrder
	 */
	public String getQuestionOrder() {
		return this.questionOrder;
	}

	/**
	 * @param questionText
	 *            セットする questionText
	 */
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	/**
	 * @return questionText
	 */
	public String getQuestionText() {
		return this.questionText;
	}

	/**
	 * Null for type "03". For "01" it holds shuffled choices; for "02" it holds one entry per sign
	 * row.
	 */
	public void setQuestionInfoList(List<WCON0040_UI02ListBean> questionInfoList) {
		this.questionInfoList = questionInfoList;
	}
	
	public List<WCON0040_UI02ListBean> getQuestionInfoList() {
		return questionInfoList;
	}
	
	/**
	 * @param noAnserQuestionCnt
	 *            セットする noAnserQuestionCnt
	 */
	public void setNoAnserQuestionCnt(int noAnserQuestionCnt) {
		this.noAnserQuestionCnt = noAnserQuestionCnt;
	}

	/**
	 * @return noAnserQuestionCnt
	 */
	public int getNoAnserQuestionCnt() {
		return this.noAnserQuestionCnt;
	}

	/**
	 * @param allComment
	 *            セットする allComment
	 */
	public void setAllComment(String allComment) {
		this.allComment = allComment;
	}

	/**
	 * @return allComment
	 */
	public String getAllComment() {
		return this.allComment;
	}

	/**
	 * @param testStartTime
	 *            セットする testStartTime
	 */
	public void setTestStartTime(String testStartTime) {
		// Set as "yyyy/MM/dd HH:mm:ss" on first entry, then passed through from the form
		// unchanged.
		this.testStartTime = testStartTime;
	}

	/**
	 * @return testStartTime
	 */
	public String getTestStartTime() {
		return this.testStartTime;
	}
	
}
