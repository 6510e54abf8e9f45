package jp.co.lanlador.waltz.WCON0040.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.action.SelectionBean;

/**
 * Result of one screen request: the two pulldowns, the category list with its spans, and the
 * counts shown with it. Each command builds a new instance.
 */
public class WCON0040_UI01CommandBean {
	//ローカル変数定義
	private boolean								chkResult				= false;		// フォームチェック用
	private Integer					 			reviewNum				= 0;			// 復習すべき問題数
	/**
	 * Incremented once per category by sumTotalExecuteTestNum, so it must be 0 before that call.
	 */
	private Integer					 			questionCategoryNum		= 0;			// 問題カテゴリ数
	/**
	 * Sum of set questions over checked categories, each category capped at 10.
	 */
	private int				 					totalTestNum			= 0;			// 実行したテストの問題数の合計
	private Integer						 		returnLessonTopButtonType// 画面へ戻るボタンの判定用フラグ(0"メニュー"、1"単元トップ")
																		= 0;
	/**
	 * The pulldown lists start empty and the lookups append to them, with a blank entry at index
	 * 0.
	 */
	private List<SelectionBean>					lstBean01				= new ArrayList();//単元プルダウンリスト
	private List<SelectionBean>					lstBean02				= new ArrayList();//正答率プルダウンリスト
	private List<WCON0040_UI01ListBean>			lstBean03				= new ArrayList();//問題集一覧リスト
	private String 								sortColumn				= "";			// ソートを行うカラム名

	// 現在の一覧のソート順序を保持する
	private String 								sortOrder				= "";			// ソート順序

	/**
	 * @param reviewNum セットする復習すべき問題数
	 */
	public void setReviewNum(Integer reviewNum) {
		this.reviewNum = reviewNum;
	}

	/**
	 * @return reviewNum 復習すべき問題数
	 */
	public Integer getReviewNum() {
		return reviewNum;
	}

	/**
	 * @param questionCategoryNum セットする問題カテゴリ数
	 */
	public void setQuestionCategoryNum(Integer questionCategoryNum) {
		this.questionCategoryNum = questionCategoryNum;
	}

	/**
	 * @return questionCategoryNum 問題カテゴリ数
	 */
	public Integer getQuestionCategoryNum() {
		return questionCategoryNum;
	}

	/**
	 * @param returnLessonTopButtonType セットする画面へ戻るボタンの判定用フラグ
	 */
	public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
		this.returnLessonTopButtonType = returnLessonTopButtonType;
	}

	/**
	 * @return returnLessonTopButtonType 画面へ戻るボタンの判定用フラグ
	 */
	public Integer getReturnLessonTopButtonType() {
		return returnLessonTopButtonType;
	}

	/**
	 * @param lstBean01 セットする単元プルダウンリスト
	 */
	public void setLstBean01(List<SelectionBean> lstBean01) {
		this.lstBean01 = lstBean01;
	}

	/**
	 * @return lstBean01 単元プルダウンリスト
	 */
	public List<SelectionBean> getLstBean01() {
		return lstBean01;
	}
	/**
	 * @param lstBean02 セットする正答率プルダウンリスト
	 */
	public void setLstBean02(List<SelectionBean> lstBean02) {
		this.lstBean02 = lstBean02;
	}

	/**
	 * @return lstBean02 正答率プルダウンリスト
	 */
	public List<SelectionBean> getLstBean02() {
		return lstBean02;
	}
	/**
	 * @param lstBean03 セットする問題集一覧リスト
	 */
	public void setLstBean03(List<WCON0040_UI01ListBean> lstBean03) {
		this.lstBean03 = lstBean03;
	}

	/**
	 * @return lstBean03 問題集一覧リスト
	 */
	public List<WCON0040_UI01ListBean> getLstBean03() {
		return lstBean03;
	}
	/**
	 * @param sortColumn セットするカラム名
	 */
	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}

	/**
	 * @return sortColumn カラム名
	 */
	public String getSortColumn() {
		return sortColumn;
	}
	/**
	 * @param sortOrder セットするソート順序
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * @return sortOrder ソート順序
	 */
	public String getSortOrder() {
		return sortOrder;
	}
	/**
	 * @param chkResult セットするフォームチェック用
	 */
	public void setChkResult(boolean chkResult) {
		this.chkResult = chkResult;
	}

	/**
	 * @return chkResult フォームチェック用
	 */
	public boolean getChkResult() {
		return chkResult;
	}
	/**
	 * @param totalTestNum セットする実行したテストの問題数の合計
	 */
	public void setTotalTestNum(int totalTestNum) {
		this.totalTestNum = totalTestNum;
	}

	/**
	 * @return totalTestNum テストの問題数の合計
	 */
	public int getTotalTestNum() {
		return totalTestNum;
	}

}
