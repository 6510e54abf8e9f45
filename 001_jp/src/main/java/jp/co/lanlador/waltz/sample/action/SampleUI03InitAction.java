/*
 * Prepares the user master form for a new entry. After the base check passes, it records the
 * screen ID in the session, loads the permission choices through the init command, and sets
 * defaults on the form before returning "success".
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.sample.command.SampleUI03IniCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI03IniCommandBean;

// ユーザーマスタ更新　初期処理
public class SampleUI03InitAction extends WaltzActionBase implements ModelDriven<SampleUI03Form>{

	private SampleUI03Form form = new SampleUI03Form();
	public SampleUI03Form getModel() {
		return form;
	}

	public String execute() throws Exception {
		String ret = "success";

		// checkInfo yields an empty string when the check passes; any other value is returned
		// directly as the result name.
		String chkret = checkInfo();
		if(! "".equals(chkret)){
			return chkret;
		}


		CommonSessionInfo sinfo = (CommonSessionInfo)sessionMap.get("session_Info");
		sinfo.setScreenId("WCON0040_UI03");		// セッションに画面IDセット

		SampleUI03IniCommand command = new SampleUI03IniCommand();

		SampleUI03IniCommandBean bean = command.execute(form);

		form.setLst_permission_id(bean.getSelect_permission());

		// デフォルト値設定
		form.setSex("1");	// 「男」はチェック

		form.setInsflg(true);	/* 新規・更新のフラグ */

		return ret;
	}
}
