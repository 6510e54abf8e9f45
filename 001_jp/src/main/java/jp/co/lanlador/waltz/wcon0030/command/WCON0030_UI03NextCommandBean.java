package jp.co.lanlador.waltz.wcon0030.command;

/**
 * WCON0030_UI03NextCommandBean
 * 確認テスト／レベルテスト成績
 */
public class WCON0030_UI03NextCommandBean {

	/**
	 * Set to false only together with err_id -99, after the progress update is rolled back.
	 */
	private boolean result = true;			// 結果（true　成功、false　エラー）
	private int     err_id = 0;				// エラーID

	/**
	 * @param result_flag
	 */
	public void setResult(boolean result_flag){
		this.result = result_flag;
	}

	/**
	 * @return  result
	 */
	public boolean getResult(){
		return this.result;
	}

	/**
	 * @param err_id
	 */
	public void setErr_id(int err_id){
		this.err_id = err_id;
	}

	/**
	 * @return  err_id
	 */
	public int getErr_id(){
		return this.err_id;
	}

}
