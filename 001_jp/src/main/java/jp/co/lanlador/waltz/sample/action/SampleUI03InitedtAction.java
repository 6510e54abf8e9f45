/*
 * Prepares the user master form for editing the selected user. After the base check, it records
 * the screen ID, runs the edit init command, and either copies the found user and the permission
 * choices into the form or adds an error and returns "input".
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.sample.command.SampleUI03IniedtCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI03IniedtCommandBean;

// ユーザーマスタ更新　初期処理（編集用）
public class SampleUI03InitedtAction extends WaltzActionBase implements ModelDriven<SampleUI03Form>{

	private SampleUI03Form form = new SampleUI03Form();
	public SampleUI03Form getModel() {
		return form;
	}

	public String execute() throws Exception {
		String ret = "success";

		String chkret = checkInfo();
		if(! "".equals(chkret)){
			return chkret;
		}


		CommonSessionInfo sinfo = (CommonSessionInfo)sessionMap.get("session_Info");
		sinfo.setScreenId("WCON0040_UI03");		// セッションに画面IDセット

		SampleUI03IniedtCommand command = new SampleUI03IniedtCommand();
		SampleUI03IniedtCommandBean bean = new SampleUI03IniedtCommandBean();
		// The bean created above is discarded; the command's returned bean replaces it.
		bean = command.execute(form);

		// The command reports 1 only when the lookup found exactly one row, so 0 means the user
		// was not found.
		if(bean.getCnt() != 1){	// 存在チェックに失敗
			// マスタに登録されていない
			String[] args = {getText("fieldLabel.USER_ID"),
							 getText("fieldLabel.PASSWORD")};
			addActionError(getText("SAMPLE_E_002", args));
			ret = "input";
		}else{
			form.setUser_id(bean.getUser_id());
			form.setPermission_id(bean.getPermission_id());
			form.setUser_group_id(bean.getUser_group_id());
			form.setPassword(bean.getPassword());
			form.setUser_nm(bean.getUser_nm());
			form.setUser_nm_ruby(bean.getUser_nm_ruby());
			form.setNick_nm(bean.getNick_nm());
			form.setSex(bean.getSex());
			form.setMail_addr(bean.getMail_addr());
			form.setNote(bean.getNote());

			form.setLst_permission_id(bean.getSelect_permission());

			form.setInsflg(false);	/* 新規・更新のフラグ */

			// 更新カウントを文字列でフォームに保持
			String strupdcnt = String.valueOf(bean.getUpdcnt());
			form.setUpdcnt(strupdcnt);
		}

		return ret;
	}
}
