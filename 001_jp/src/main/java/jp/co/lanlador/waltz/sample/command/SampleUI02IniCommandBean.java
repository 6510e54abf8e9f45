/*
 * Wraps the user rows for the list screen; the list is null until setLst is called.
 */
package jp.co.lanlador.waltz.sample.command;

import java.util.List;

/**
 * ユーザ一覧取得結果
 *
 */
public class SampleUI02IniCommandBean {
	private List<SampleUI02IniListBean> lst;	/* 取得したユーザデータ */

	public void setLst(List<SampleUI02IniListBean> lst){
		this.lst = lst;
	}
	public List<SampleUI02IniListBean> getLst(){
		return lst;
	}
}
