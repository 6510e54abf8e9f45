/*
 * Runs the delete on the second screen. After the checkInfo gate, it marks the session screen as
 * WCON0040_UI02, copies the logged-in user id into the form and runs SampleUI02DelCommand with
 * that form.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.sample.command.SampleUI02DelCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI02DelCommandBean;

public class SampleUI02DelAction extends WaltzActionBase implements ModelDriven<SampleUI02Form> {

	private SampleUI02Form form = new SampleUI02Form();
	
	public SampleUI02Form getModel() {
		return this.form;
	}

	/**
	 * Left empty, so no field checks run before execute.
	 */
	public void validate() {
	}

	public String execute() throws Exception {

		String result = "success";
		
        String strValicationChk = checkInfo();
        // A non-empty result from checkInfo is returned as it is, and the delete is skipped.
        if (!"".equals(strValicationChk)) {
        	return strValicationChk;
        }
        
        CommonSessionInfo sessionInfo = (CommonSessionInfo)this.sessionMap.get("session_Info");
        sessionInfo.setScreenId("WCON0040_UI02");
        SampleUI02DelCommand command = new  SampleUI02DelCommand();
		SampleUI02DelCommandBean retCb = new SampleUI02DelCommandBean();
		form.setUserid(sessionInfo.getUserId());
		retCb = command.execute(form);
		// Any non-zero delret, positive or negative, counts as failure and shows SAMPLE_E_003 on
		// the input view.
		if (retCb.getDelret()!=0) {
			result = "input";
			addActionError(getText("SAMPLE_E_003"));
        }
		
        return result;
	}
}
