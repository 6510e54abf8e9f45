/*
 * Saves edits to an existing user master record. validate requires a user name; execute runs the
 * base check, records the screen ID, then hands the form to the update command.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.sample.command.SampleUI03UpdCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI03UpdCommandBean;

// ユーザーマスタ更新　更新処理（編集用）
public class SampleUI03UpdAction extends WaltzActionBase implements ModelDriven<SampleUI03Form>{

	private SampleUI03Form form = new SampleUI03Form();
	public SampleUI03Form getModel() {
		return form;
	}

	public void validate(){
		if((null == form.getUser_nm()) || ("".equals(form.getUser_nm()))){
			String[] args = {getText("fieldLabel.USER_NM")};
			addActionError(getText("SAMPLE_E_001", args));
		}
	}

	public String execute() throws Exception {
		String ret = "success";

		String chkret = checkInfo();
		if(! "".equals(chkret)){
			return chkret;
		}


		CommonSessionInfo sinfo = (CommonSessionInfo)sessionMap.get("session_Info");
		sinfo.setScreenId("WCON0040_UI03");		// セッションに画面IDセット

		SampleUI03UpdCommand command = new SampleUI03UpdCommand();
		SampleUI03UpdCommandBean bean = new SampleUI03UpdCommandBean();

		// The session user's ID goes onto the form before the command runs, so the command
		// receives it along with the edited values.
		form.setUserid(sinfo.getUserId());


		bean = command.execute(form);

		// Any non-zero updret is a failure: the permission choices are refilled from the bean and
		// "input" is returned with error SAMPLE_E_003.
		if(bean.getUpdret() != 0){
			form.setLst_permission_id(bean.getSelect_permission());
			ret = "input";

			addActionError(getText("SAMPLE_E_003"));
		}

		return ret;
	}
}
