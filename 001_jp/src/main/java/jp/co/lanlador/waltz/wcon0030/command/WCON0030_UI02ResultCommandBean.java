/*
 * Carries the grading command's outcome; result stays true and err_id 0 unless a failure path sets
 * them.
 */
package jp.co.lanlador.waltz.wcon0030.command;

public class WCON0030_UI02ResultCommandBean {

	// 処理結果
	private boolean result = true;

	// エラーID
	private int err_id = 0;

	public void setResult(boolean result){
		this.result = result;
	}
	public boolean getResult(){
		return result;
	}
	public void setErr_id(int err_id){
		this.err_id = err_id;
	}
	public int getErr_id(){
		return err_id;
	}
}
