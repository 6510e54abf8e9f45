/*
 * Delete command result: 0 when every attempted delete succeeded, otherwise the failing non-zero
 * DAO result.
 */
package jp.co.lanlador.waltz.sample.command;

/**
 * ユーザデータ削除結果
 *
 */
public class SampleUI02DelCommandBean {
	private int delret = 0;	/* データ削除したかどうかのチェック */

	public void setDelret(int delret){
		this.delret = delret;
	}
	public int getDelret(){
		return delret;
	}
}
