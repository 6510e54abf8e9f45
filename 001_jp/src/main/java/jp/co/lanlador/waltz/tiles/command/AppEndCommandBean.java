package jp.co.lanlador.waltz.tiles.command;

/**
 * アプリケーション終了処理用CommandBean
 * 
 */
public class AppEndCommandBean {

	// 処理結果フラグ(falseで異常終了)
	private boolean resultFlg = false;

	/**
	 * 処理結果フラグを設定
	 * 
	 * @param resultFlg 処理結果フラグ
	 */
	public void setResultFlg(boolean resultFlg) {
		this.resultFlg = resultFlg;
	}

	/**
	 * 処理結果フラグを取得
	 * 
	 * @return  resultFlg 処理結果フラグ(falseで異常終了)
	 */
	public boolean getResultFlg() {
		// Stays false unless the command finishes without throwing.
		return this.resultFlg;
	}
}
