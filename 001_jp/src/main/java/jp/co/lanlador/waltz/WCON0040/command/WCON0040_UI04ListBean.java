package jp.co.lanlador.waltz.WCON0040.command;

/**
 * 
 * WCON0040_UI04 テスト結果状態リスト
 *
 */
public class WCON0040_UI04ListBean {
	// 受験日時
	private String startDay = "";
	// 所要時間
	private String execTime = "";
	// 正答率
	private String percentAnswers = "";
	// 苦手フラグ
	private String weekFlg = "";

	/**
	 * @param 受験日 を設定します
	 */
	public void setStartDay(String startDay){
		this.startDay = startDay;
	}
	
	/**
	 * @return 受験日 を取得します
	 */
	public String getStartDay(){
		return this.startDay;
	}

	/**
	 * @param 所要時間 を設定します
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
	 * @param 正答率 を設定します
	 */
	public void setPercentAnswers(String percentAnswers){
		this.percentAnswers = percentAnswers;
	}
	
	/**
	 * @return 正答率 を取得します
	 */
	public String getPercentAnswers(){
		return this.percentAnswers;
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
