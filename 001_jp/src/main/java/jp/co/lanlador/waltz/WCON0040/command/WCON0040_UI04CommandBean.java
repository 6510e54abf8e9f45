package jp.co.lanlador.waltz.WCON0040.command;

import java.util.List;

/**
 * 
 * WCON0040_UI04 テスト結果
 *
 */
public class WCON0040_UI04CommandBean {

	// 処理結果:true:成功,false:失敗
	private boolean chkResult = true;
	// 機能エラーID:0:成功
	private int errId = 0;
	// 実行時の画面でどちらのトップ画面に戻るかを判断。  	[0]設問トップに戻る。 [1]すべてのステップコンプリートの評価確認へ戻る。
	private Integer returnLessonTopButtonType = 0;
	// 末尾カテゴリフラグ [1]ON [0]OFF
	private String lastCategoryFlg = "";
	// コンテンツ実行フラグ　[1]ON [0]OFF
	private String[] execCategoryExecFlg = null;
	// 実行順番 [カテゴリID]
	private String[] execCategoryId = null;

	// 測定開始時刻
	private String startTime = "";
	// 測定終了時刻
	private String endTime = "";
	// 実行時間
	private String execTime = "";
	// 全体平均所要時間
	private String avgExecTime = "";
	// 解答問数
	private int anserQuestionCnt = 0;
	// 正答率
	private int percentAnswers = 100;
	// 苦手フラグ
	private String weekFlg = "";
	// 正答平均
	private int avgPercentAnswers = 0;
	// 受験者
	private int testTotalApplicants = 0;
	// コメント
	private String comment = "";
	// 関連教材
	private List<String> relatedMaterials = null;

	// 履歴リスト
	private List<WCON0040_UI04ListBean> testHistryList;
	
	/**
	 * @param 処理結果 true:成功,false:失敗 を設定します
	 */
	public void setChkResult(boolean chkResult){
		this.chkResult = chkResult;
	}

	/**
	 * @return 処理結果 true:成功,false:失敗 を取得します
	 */
	public boolean getChkResult(){
		return this.chkResult;
	}

	/**
	 * @param 機能エラーID を設定します
	 */
	public void setErrId(int errId){
		this.errId = errId;
	}
	
	/**
	 * @return 機能エラーID を取得します
	 */
	public int getErrId(){
		return this.errId;
	}

	/**
	 * @param 実行時の画面でどちらのトップ画面に戻るかを判断。  	[0]設問トップに戻る。 [1]すべてのステップコンプリートの評価確認へ戻る。 を設定します
	 */
	
	public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType){
		this.returnLessonTopButtonType = returnLessonTopButtonType;
	}
	
	/**
	 * @return 実行時の画面でどちらのトップ画面に戻るかを判断。  	[0]設問トップに戻る。 [1]すべてのステップコンプリートの評価確認へ戻る を取得します
	 */
	public Integer getReturnLessonTopButtonType(){
		return this.returnLessonTopButtonType;
	}

	/**
	 * @param コンテンツ実行フラグ(配列) を設定します
	 */
	public void setExecCategoryExecFlg(String[] execCategoryExecFlg){
		this.execCategoryExecFlg = execCategoryExecFlg;
	}
	
	/**
	 * @return コンテンツ実行フラグ(配列) を取得します
	 */
	public String[] getExecCategoryExecFlg(){
		return this.execCategoryExecFlg;
	}
	
	/**
	 * @param [カテゴリID](配列) を設定します
	 */
	public void setExecCategoryId(String[] execCategoryId){
		this.execCategoryId = execCategoryId;
	}
	
	/**
	 * @return カテゴリID(配列) を取得します
	 */
	public String[] getExecCategoryId(){
		return this.execCategoryId;
	}
	
	/**
	 * @param 測定開始時刻 を設定します
	 */
	public void setStartTime(String startTime){
		this.startTime = startTime;
	}
	
	/**
	 * @return 測定開始時刻 を取得します
	 */
	public String getStartTime(){
		return this.startTime;
	}
	
	/**
	 * @param 測定終了時刻 を設定します
	 */
	public void setEndTime(String endTime){
		this.endTime = endTime;
	}
	
	/**
	 * @return 測定終了時刻 を取得します
	 */
	public String getEndTime(){
		return this.endTime;
	}

	/**
	 * @param 実行時間 を設定します
	 */
	public void setExecTime(String execTime){
		this.execTime = execTime;
	}
	
	/**
	 * @return 所要時間 を取得します
	 */
	public String getExecTime(){
		return this.execTime;
	}
	
	/**
	 * @param 末尾カテゴリフラグ を設定します
	 */
	public void setLastCategoryFlg(String lastCategoryFlg){
		this.lastCategoryFlg = lastCategoryFlg;
	}
	
	/**
	 * @return 末尾カテゴリフラグ を取得します
	 */
	public String getLastCategoryFlg(){
		return this.lastCategoryFlg;
	}
	
	/**
	 * @param 全体平均所要時間 を設定します
	 */
	public void setAvgExecTime(String avgExecTime){
		this.avgExecTime = avgExecTime;
	}
	
	/**
	 * @return 全体平均所要時間 を取得します
	 */
	public String getAvgExecTime(){
		return this.avgExecTime;
	}
	
	/**
	 * @param 解答問数 を設定します
	 */
	public void setAnserQuestionCnt(int anserQuestionCnt){
		this.anserQuestionCnt = anserQuestionCnt;
	}
	
	/**
	 * @return 解答問数 を取得します
	 */
	public int getAnserQuestionCnt(){
		return this.anserQuestionCnt;
	}

	/**
	 * @param 正答率 を設定します
	 */
	public void setPercentAnswers(int percentAnswers){
		this.percentAnswers = percentAnswers;
	}
	
	/**
	 * @return 正答率 を取得します
	 */
	public int getPercentAnswers(){
		return this.percentAnswers;
	}

	/**
	 * @param 正答平均 を設定します
	 */
	public void setAvgPercentAnswers(int avgPercentAnswers){
		this.avgPercentAnswers = avgPercentAnswers;
	}
	
	/**
	 * @return 正答平均 を取得します
	 */
	public int getAvgPercentAnswers(){
		return this.avgPercentAnswers;
	}

	/**
	 * @param 受験者 を設定します
	 */
	public void setTestTotalApplicants(int testTotalApplicants){
		this.testTotalApplicants = testTotalApplicants;
	}
	
	/**
	 * @return 受験者 を取得します
	 */
	public int getTestTotalApplicants(){
		return this.testTotalApplicants;
	}

	/**
	 * @param コメント を設定します
	 */
	public void setComment(String comment){
		this.comment = comment;
	}
	
	/**
	 * @return コメント を取得します
	 */
	public String getComment(){
		return this.comment;
	}
	
	/**
	 * @param 関連教材 を設定します
	 */
	public void setRelatedMaterials(List<String> relatedMaterials){
		this.relatedMaterials = relatedMaterials;
	}
	
	/**
	 * @return 関連教材 を取得します
	 */
	public List<String> getRelatedMaterials(){
		return this.relatedMaterials;
	}
	
	/**
	 * @param 履歴リスト を設定します
	 */
	public void setTestHistryList(List<WCON0040_UI04ListBean> testHistryList){
		this.testHistryList = testHistryList;
	}
	
	/**
	 * @return 履歴リスト を取得します
	 */
	public List<WCON0040_UI04ListBean> getTestHistryList(){
		return this.testHistryList;
	}

	
	/**
	 * @param 苦手フラグ を設定します
	 */
	public void setWeekFlg(String weekFlg){
		this.weekFlg = weekFlg;
	}
	
	/**
	 * @return 苦手フラグ を取得します
	 */
	public String getWeekFlg(){
		return this.weekFlg;
	}

}
