/*
 * Holds the permission choices for the user master form; the list is created empty so commands can
 * append to it through the getter without a null check.
 */
package jp.co.lanlador.waltz.sample.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.action.SelectionBean;

/**
 * ユーザーマスタ更新初期値
 *
 */
public class SampleUI03IniCommandBean {
	private List<SelectionBean> select_permission = new ArrayList<SelectionBean>();		/* 権限選択リスト */

	public void setSelect_permission(List<SelectionBean> select_permission) {
		this.select_permission = select_permission;
	}

	public List<SelectionBean> getSelect_permission() {
		return select_permission;
	}
}
