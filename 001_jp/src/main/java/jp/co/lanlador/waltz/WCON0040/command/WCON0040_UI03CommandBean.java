package jp.co.lanlador.waltz.WCON0040.command;

import java.util.List;

/**
 * Result of checking one submitted answer on this screen, filled by
 * WCON0040_UI03InitCommand.execute. The counters carry the form's values forward with the current
 * answer added.
 */
public class WCON0040_UI03CommandBean {
	/** 結果フラグ */
	private boolean resultFlg 	= false;

	//------- 情報 -------

	/**
	 * 解答結果
	 */
	private List<WCON0040_UI03AnswerListBean> answerList = null;

    //--------------------------------------------------   正解 -----------------------------------------------------

    /** 解答コメント */
    private List<String> answerComment = null;

    /** 選択した解答【多肢選択】 */
    private String answer_text_01_select = "";

    /** 正解【多肢選択・記述】 */
    private List<String> right_answer = null;

    /** 正解【穴埋め】 */
    private List<WCON0040_UI03ListBean> right_answer01;

    /**
	 * レッスントップに戻るボタンの種類
	 */
    private Integer returnLessonTopButtonType = 0; // 0 非表示、1 表示

    //-------------------------------------------------- フォーム --------------------------------------------------

    /** カテゴリID */
    private String[] execCategoryId = null;

    /** カテゴリ実行フラグ */
	private String[] execCategoryExecFlg = null;

	/** 問題IDリスト カンマ区切り */
	private String[] execQuestionId = null;

	/** 問題実行フラグ カンマ区切り */
	private String[] execQuestionExecFlg = null;

	/** 受験対象の総問題数*/
	private int totalTestNum = 0;

	/** 解いた問題数 */
	private int totalExecTestNum = 0;

    /** カテゴリ名称 */
	private String categoryName = "";

	/** カテゴリの中で解いた問題数 */
	private int execQuestionCnt = 0;

	/** カテゴリの問題数 */
	private int questionCnt = 0;

	/** カテゴリの中での正答数*/
	private int anserQuestionCnt = 0;

	/** カテゴリの中での不正解数 */
	private int noAnserQuestionCnt = 0;

	/** カテゴリの中での正答率 */
	private int percentAnswers = 100;

	/** 全体進捗 */
	private String statusAll = "";

	/** カテゴリ別進捗 */
	private String statusCategory = "";

	//-------------------------------------------------- 問題 --------------------------------------------------

    /** 問題種類 01:多肢選択 02:穴埋め 03:記述*/
	private String questionType = "";
	/** 問題順番 */
	private String questionOrder = "";
    /** 問題文 */
    private String questionText = "";
    /** 問題 01:多肢選択 02:穴埋め 03:記述 */
    private List<WCON0040_UI03ListBean> questionInfoList;
    /** 解答フラグ 0:不正解 1:正解 */
    private String answerFlg = "";
    /** 全体コメント */
    private String allComment = "";

    /** 選択肢リスト【多肢選択】 */
    private List<WCON0040_UI03SelectAnsListBean> SelectAnsList;
    /** 最終回答判定用 0:最終回答ではない 1:最終回答 */
    private String lastAnswerFlg = "0";

	/**
	 * @param resultFlg 設定する resultFlg。
	 */
	public void setResultFlg(boolean resultFlg) {
		// Set true at the start of execute. It is set false only when the multiple-choice lookup
		// does not return exactly one row, and that bean is returned with most fields left at
		// their defaults.
		this.resultFlg = resultFlg;
	}
	/**
	 * @return resultFlg
	 */
	public boolean getResultFlg() {
		return this.resultFlg;
	}

	/**
	 * @param returnLessonTopButtonType 設定する レッスントップに戻るボタンの種類。
	 */
	public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
		// execute sets only 0 (hidden) or 1 (shown), and sets 1 only when the previous screen was
		// the lesson top.
		this.returnLessonTopButtonType = returnLessonTopButtonType;
	}
	/**
	 * @return レッスントップに戻るボタンの種類
	 */
	public Integer getReturnLessonTopButtonType() {
		return this.returnLessonTopButtonType;
	}

	/**
	 * カテゴリ実行フラグ
	 * @param execCategoryExecFlg カテゴリ実行フラグ
	 */
	public void setExecCategoryExecFlg(String[] execCategoryExecFlg){
		// The array is stored as passed, so the bean and the form share it.
		this.execCategoryExecFlg = execCategoryExecFlg;
	}

	/**
	 * カテゴリ実行フラグを取得
	 * @return カテゴリ実行フラグ
	 */
	public String[] getExecCategoryExecFlg(){
		return this.execCategoryExecFlg;
	}

	/**
	 * カテゴリID
	 * @param execCategoryId カテゴリID
	 */
	public void setExecCategoryId(String[] execCategoryId){
		this.execCategoryId = execCategoryId;
	}

	/**
	 * カテゴリIDを取得
	 * @return カテゴリID
	 */
	public String[] getExecCategoryId(){
		return this.execCategoryId;
	}

	/**
	 * 問題実行フラグ
	 * @param execQuestionExecFlg 問題実行フラグ
	 */
	public void setExecQuestionExecFlg(String[] execQuestionExecFlg){
		this.execQuestionExecFlg = execQuestionExecFlg;
	}

	/**
	 * 問題実行フラグを取得
	 * @return 問題実行フラグ
	 */
	public String[] getExecQuestionExecFlg(){
		return this.execQuestionExecFlg;
	}

	/**
	 * 問題IDリスト
	 * @param execQuestionId 問題IDリスト
	 */
	public void setExecQuestionId(String[] execQuestionId){
		// execute reads only element 0 of the form's array, as IDs joined by ", ".
		this.execQuestionId = execQuestionId;
	}

	/**
	 * 問題IDリストを取得
	 * @return 問題IDリスト
	 */
	public String[] getExecQuestionId(){
		return this.execQuestionId;
	}

	/**
	 * 受験対象の総問題数
	 * @param totalTestNum 受験対象の総問題数
	 */
	public void setTotalTestNum(int totalTestNum){
		this.totalTestNum = totalTestNum;
	}

	/**
	 * 受験対象の総問題数を取得
	 * @return 受験対象の総問題数
	 */
	public int getTotalTestNum(){
		return this.totalTestNum;
	}
	 
	/**
	 * 解いた問題数
	 * @param totalExecTestNum 解いた問題数
	 */
	public void setTotalExecTestNum(int totalExecTestNum){
		// Holds the form's count plus one, so it already includes the current answer.
		this.totalExecTestNum = totalExecTestNum;
	}

	/**
	 * 解いた問題数を取得
	 * @return 解いた問題数
	 */
	public int getTotalExecTestNum(){
		return this.totalExecTestNum;
	}
	/**
	 * カテゴリ名称
	 * @param categoryName カテゴリ名称
	 */
	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	/**
	 * カテゴリ名称を取得
	 * @return カテゴリ名称
	 */
	public String getCategoryName(){
		return this.categoryName;
	}
	/**
	 * カテゴリ毎のテスト数を設定（選択された問題数）
	 * @param execQuestionCnt カテゴリ毎のテスト数（選択された問題数）
	 */
	public void setExecQuestionCnt(int execQuestionCnt){
		// Also holds the form's count plus one.
		this.execQuestionCnt = execQuestionCnt;
	}

	/**
	 * カテゴリ毎のテスト数を取得（選択された問題数）。
	 * @return カテゴリ毎のテスト数（選択された問題数）
	 */
	public int getExecQuestionCnt(){
		return this.execQuestionCnt;
	}
	/**
	 * カテゴリ毎のテスト数を設定（選択されなかった問題数も含む）。
	 * @param questionCnt カテゴリ毎のテスト数（選択されなかった問題数も含む）。
	 */
	public void setQuestionCnt(int questionCnt){
		// Divisor of the correct-answer rate. When it is 0 the rate comes out as 100.
		this.questionCnt = questionCnt;
	}

	/**
	 * カテゴリ毎のテスト数を取得（選択されなかった問題数も含む）。
	 * @return カテゴリ毎のテスト数（選択されなかった問題数も含む）。
	 */
	public int getQuestionCnt(){
		return this.questionCnt;
	}
	/**
	 * カテゴリの中での正答数
	 * @param anserQuestionCnt カテゴリの中での正答数
	 */
	public void setAnserQuestionCnt(int anserQuestionCnt){
		// Each execute adds one to exactly one of this and the incorrect count.
		this.anserQuestionCnt = anserQuestionCnt;
	}

	/**
	 * カテゴリの中での正答数
	 * @return カテゴリの中での正答数
	 */
	public int getAnserQuestionCnt(){
		return this.anserQuestionCnt;
	}

	/**
	 * カテゴリの中での正答率を設定
	 * @param percentAnswers カテゴリの中での正答率
	 */
	public void setPercentAnswers(int percentAnswers){
		// 100 minus the incorrect share of the category's question count, not of answered
		// questions; 1 wrong of 4 gives 75. Starts at 100.
		this.percentAnswers = percentAnswers;
	}
	/**
	 * カテゴリの中での正答率を取得
	 * @return カテゴリの中での正答率
	 */
	public int getPercentAnswers(){
		return this.percentAnswers;
	}
    /**
	 * 全体進捗 文字列を設定
	 * @param statusAll 全体進捗
	 */
	public void setStatusAll(String statusAll){
		this.statusAll = statusAll;
	}

	/**
	 * 全体進捗文字列を取得
	 * @return 全体進捗
	 */
	public String getStatusAll(){
		return this.statusAll;
	}
	/**
	 * カテゴリ別進捗 文字列を設定
	 * @param statusCategory カテゴリ別進捗
	 */
	public void setStatusCategory(String statusCategory){
		this.statusCategory = statusCategory;
	}

	/**
	 * カテゴリ別進捗 文字列を取得
	 * @return カテゴリ別進捗 文字列
	 */
	public String getStatusCategory(){
		return this.statusCategory;
	}
	/**
	 * 問題種類を設定
	 * @param questionType 問題種類
	 */
	public void setQuestionType(String questionType){
		// "01", "02" or "03". Any other value leaves the question and answer lists unset.
		this.questionType = questionType;
	}

	/**
	 * 問題種類を取得。
	 * @return 問題種類
	 */
	public String getQuestionType(){
		return this.questionType;
	}
	/**
	 * 問題順番文字列を設定
	 * @param questionOrder 問題順番文字列
	 */
	public void setQuestionOrder(String questionOrder){
		this.questionOrder = questionOrder;
	}

	/**
	 * 問題順番文字列を取得
	 * @return 問題順番文字列
	 */
	public String getQuestionOrder(){
		return this.questionOrder;
	}
	/**
	 * 問題文を設定。
	 * @param questionText 問題文
	 */
	public void setQuestionText(String questionText){
		this.questionText = questionText;
	}

	/**
	 * 問題文を取得。
	 * @return 問題文
	 */
	public String getQuestionText(){
		return this.questionText;
	}
	/**
	 * 問題を設定。
	 * @param questionInfoList 問題
	 */
	public void setQuestionInfoList(List<WCON0040_UI03ListBean> questionInfoList){
		// Set only for types 01 and 02, so it stays null for 03.
		this.questionInfoList = questionInfoList;
	}

	/**
	 * 問題を取得
	 */
	public List<WCON0040_UI03ListBean> getQuestionInfoList(){
		return this.questionInfoList;
	}
	/**
	 * 不正解数
	 * @param noAnserQuestionCnt 不正解数
	 */
	public void setNoAnserQuestionCnt(int noAnserQuestionCnt){
		this.noAnserQuestionCnt = noAnserQuestionCnt;
	}

	/**
	 * 不正解数
	 * @return 不正解数
	 */
	public int getNoAnserQuestionCnt(){
		return this.noAnserQuestionCnt;
	}
	/**
	 * 解答フラグを設定。
	 * @param answerFlg 解答フラグ
	 */
	public void setAnswerFlg(String answerFlg){
		// "1" means correct and "0" incorrect. For type 01 it is the stored flag of the chosen
		// answer as read.
		this.answerFlg = answerFlg;
	}

	/**
	 * 解答フラグを取得。
	 * @return 解答フラグ
	 */
	public String getAnswerFlg(){
		return this.answerFlg;
	}
	/**
	 * 全体コメントを設定。
	 * @param allComment 全体コメント
	 */
	public void setAllComment(String allComment){
		this.allComment = allComment;
	}

	/**
	 * 全体コメントを取得。
	 */
	public String getAllComment(){
		return this.allComment;
	}
	/**
	 * 正解を設定。
	 * @param right_answer 正解
	 */
	public void setRight_answer(List<String> right_answer){
		// For type 01 it is set only once a correct choice is found, so it stays null when there
		// is none. For type 03 it is always set, possibly empty.
		this.right_answer = right_answer;
	}

	/**
	 * 正解を取得。
	 */
	public List<String> getRight_answer(){
		return this.right_answer;
	}
	/**
	 * 最終問題フラグを設定。
	 * @param lastAnswerFlg 最終問題フラグ
	 */
	public void setLastAnswerFlg(String lastAnswerFlg){
		// "1" when this answer brings the category's answered count up to its question count.
		this.lastAnswerFlg = lastAnswerFlg;
	}

	/**
	 * 最終問題フラグを取得。
	 */
	public String getLastAnswerFlg(){
		return this.lastAnswerFlg;
	}
	/**
	 * @return 解答結果
	 */
	public List<WCON0040_UI03AnswerListBean> getAnswerList() {
		return this.answerList;
	}

	/**
	 * @param answerList 設定する answerList。
	 */
	public void setAnswerList(List<WCON0040_UI03AnswerListBean> answerList) {
		// One entry is appended per answer for types 01 and 03, and one per blank for type 02,
		// after any entries carried over from the form.
		this.answerList = answerList;
	}

    /**
	 * 選択した解答を設定
	 * @param answer_text_01_select 選択した解答
	 */
	public void setAnswer_text_01_select(String answer_text_01_select){
		// Stays "" when nothing was selected or no choice row matches the selected ID.
		this.answer_text_01_select = answer_text_01_select;
	}

	/**
	 * 選択した解答を取得
	 * @return 選択した解答
	 */
	public String getAnswer_text_01_select(){
		return this.answer_text_01_select;
	}
    /**
	 * 解答コメントを設定
	 * @param answerComment 解答コメント
	 */
	public void setAnswerComment(List<String> answerComment){
		// Type 01 holds one comment and type 02 is always empty. Type 03 holds the comment of the
		// first matching pattern, or nothing.
		this.answerComment = answerComment;
	}

	/**
	 * 解答コメントを取得
	 * @return 解答コメント
	 */
	public List<String> getAnswerComment(){
		return this.answerComment;
	}
	/**
	 * 選択肢リスト【多肢選択】
	 */
	public List<WCON0040_UI03SelectAnsListBean> getSelectAnsList() {
		return SelectAnsList;
	}
	public void setSelectAnsList(
			List<WCON0040_UI03SelectAnsListBean> selectAnsList) {
		// Set only for type 01.
		SelectAnsList = selectAnsList;
	}

	/**
	 * 正解
	 */
	public List<WCON0040_UI03ListBean> getRight_answer01() {
		return right_answer01;
	}

	public void setRight_answer01(List<WCON0040_UI03ListBean> right_answer01) {
		// Set only for type 02, as display rows of each blank's accepted answers.
		this.right_answer01 = right_answer01;
	}

}
