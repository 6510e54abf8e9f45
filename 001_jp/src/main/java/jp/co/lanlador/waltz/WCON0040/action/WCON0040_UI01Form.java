/*
 * Holds the state of the review test search screen, which the init, retrieval and exectest actions
 * each receive as their model. There are two pairs of search fields: the retrieval fields take the
 * conditions entered on the screen, and the actions copy them into the list-ID fields that are
 * logged and passed to the commands. The result fields (counts, the three lists, the total
 * question count and the button type) are overwritten from the command result after each query.
 * Lists start empty and counts start at 0, while the three hidden arrays stay null until set.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01ListBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.SelectionBean;

/**
 * 画面のプロパティを管理するFormBeanクラスです。
 */
public class WCON0040_UI01Form {
	
	/** セッション情報 */
	private CommonSessionInfo sessionInfo = new CommonSessionInfo();
	
	/** 一覧情報 */
	//一覧件数
	private Integer reviewNum = 0;
	//選択した問題カテゴリ数
	private Integer questionCategoryNum = 0;
	//検索条件・平均正答率
	private String retrievalSuccessRateId = "";
	//検索条件・レッスンID
	private String retrievalLessonId = "";
	//検索時・選択された平均正答率
	private String successRateListId = "";
	//検索時・選択されたレッスンID
	private String lessonListId = "";
	//総テスト問題数
	private int totalTestNum = 0;
	//バックレッスントップボタン制御
	private Integer returnLessonTopButtonType = 0;
	//平均正答率一覧
	private List<SelectionBean> lstBean01 = new ArrayList<SelectionBean>();
	//レッスンID一覧
	private List<SelectionBean> lstBean02 = new ArrayList<SelectionBean>();
	//一覧情報
	private List<WCON0040_UI01ListBean> lstBean03 = new ArrayList<WCON0040_UI01ListBean>();
	//選択された問題カテゴリ一覧
	private List<String> checkboxQuestionCategory = new ArrayList<String>();
	//ソート対象項目
	private String sortColumn = "";
	//ソート順
	private String sortOrder = "";
	
	// チェックフラグ
	private boolean[] checkFlg = null;
	// 問題カテゴリID
	private String[] hdnQuestionCategoryId = null;
	// 問題数
	private int[] hdnQuestionNum = null;
	
	//遷移元画面ID
	private String transitionScreenId = "";
	
	public void setSessionInfo(CommonSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}
	public CommonSessionInfo getSessionInfo() {
		return sessionInfo;
	}
	/**
	 * A count of 0 is what the actions test to show EON106 and clear the sort fields; the actions
	 * call toString on this value, so it must not be null.
	 */
	public void setReviewNum(Integer reviewNum) {
		this.reviewNum = reviewNum;
	}
	public Integer getReviewNum() {
		return reviewNum;
	}
	public void setQuestionCategoryNum(Integer questionCategoryNum) {
		this.questionCategoryNum = questionCategoryNum;
	}
	public Integer getQuestionCategoryNum() {
		return questionCategoryNum;
	}
	public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
		this.returnLessonTopButtonType = returnLessonTopButtonType;
	}
	public Integer getReturnLessonTopButtonType() {
		return returnLessonTopButtonType;
	}

	/**
	 * The actions log size() of this list, so it is expected to be non-null; it starts as an empty
	 * list.
	 */
	public void setCheckboxQuestionCategory(List<String> checkboxQuestionCategory) {
		this.checkboxQuestionCategory = checkboxQuestionCategory;
	}
	public List<String> getCheckboxQuestionCategory() {
		return checkboxQuestionCategory;
	}
	public void setLstBean01(List<SelectionBean> lstBean01) {
		this.lstBean01 = lstBean01;
	}
	public List<SelectionBean> getLstBean01() {
		return lstBean01;
	}
	public void setLstBean02(List<SelectionBean> lstBean02) {
		this.lstBean02 = lstBean02;
	}
	public List<SelectionBean> getLstBean02() {
		return lstBean02;
	}
	public void setLstBean03(List<WCON0040_UI01ListBean> lstBean03) {
		this.lstBean03 = lstBean03;
	}
	public List<WCON0040_UI01ListBean> getLstBean03() {
		return lstBean03;
	}
	public void setSuccessRateListId(String successRateListId) {
		this.successRateListId = successRateListId;
	}
	public String getSuccessRateListId() {
		return successRateListId;
	}
	/**
	 * Set by the actions from retrievalLessonId before each query, or from the session's lesson ID
	 * when the init action is reached from the lesson top screen.
	 */
	public void setLessonListId(String lessonListId) {
		this.lessonListId = lessonListId;
	}
	public String getLessonListId() {
		return lessonListId;
	}
	/**
	 * The init and retrieval actions set this to successRate when rows exist and to empty when
	 * there are none.
	 */
	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}
	public String getSortColumn() {
		return sortColumn;
	}
	/**
	 * The retrieval action keeps an incoming order and only turns an empty one into ASC.
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setRetrievalLessonId(String retrievalLessonId) {
		this.retrievalLessonId = retrievalLessonId;
	}
	public String getRetrievalLessonId() {
		return retrievalLessonId;
	}
	public void setRetrievalSuccessRateId(String retrievalSuccessRateId) {
		this.retrievalSuccessRateId = retrievalSuccessRateId;
	}
	public String getRetrievalSuccessRateId() {
		return retrievalSuccessRateId;
	}
	/**
	 * The init action sets this to WCON0010_UI02 when the session's previous screen was that one,
	 * and to empty otherwise.
	 */
	public void setTransitionScreenId(String transitionScreenId) {
		this.transitionScreenId = transitionScreenId;
	}
	public String getTransitionScreenId() {
		return transitionScreenId;
	}
	public void setCheckFlg(boolean[] checkFlg) {
		this.checkFlg = checkFlg;
	}
	public boolean[] getCheckFlg() {
		return checkFlg;
	}
	
	public void setHdnQuestionCategoryId(String[] hdnQuestionCategoryId) {
		this.hdnQuestionCategoryId = hdnQuestionCategoryId;
	}
	public String[] getHdnQuestionCategoryId() {
		return hdnQuestionCategoryId;
	}
	
	public void setHdnQuestionNum(int[] hdnQuestionNum) {
		this.hdnQuestionNum = hdnQuestionNum;
	}
	public int[] getHdnQuestionNum() {
		return hdnQuestionNum;
	}
	
	/**
	 * This is a plain int, so unlike the boxed counts it defaults to 0 and cannot be null.
	 */
	public void setTotalTestNum(int totalTestNum) {
		this.totalTestNum = totalTestNum;
	}
	public int getTotalTestNum() {
		return totalTestNum;
	}
}
