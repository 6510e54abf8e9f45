/*
 * Carries what `SampleUI03UpdCommand` produces: the permission choices as key/value
 * `SelectionBean`s and the int returned by the update. They start as an empty list and zero.
 */
package jp.co.lanlador.waltz.sample.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.action.SelectionBean;

public class SampleUI03UpdCommandBean {
	
	public SampleUI03UpdCommandBean() {
		this.select_permission = new ArrayList<SelectionBean>();
		this.updret = 0;
	}
	
	private List<SelectionBean> select_permission;

	public void setSelect_permission(List<SelectionBean> select_permission) {
		this.select_permission = select_permission;
	}

	public List<SelectionBean> getSelect_permission() {
		return this.select_permission;
	}
	private int updret;

	public void setUpdret(int updret) {
		this.updret = updret;
	}

	public int getUpdret() {
		return this.updret;
	}
}
