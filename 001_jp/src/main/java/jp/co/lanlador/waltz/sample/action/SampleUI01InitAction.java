/*
 * Resets the user's session on entry to the first screen. The existing session is invalidated,
 * then a fresh CommonSessionInfo is stored under session_Info. It holds empty user fields, screen
 * id WCON0040_UI01 and the current time as the login time.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.Date;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

import org.apache.struts2.dispatcher.SessionMap;

public class SampleUI01InitAction extends WaltzActionBase implements ModelDriven<SampleUI01Form> {

	private SampleUI01Form form = new SampleUI01Form();
	
	public SampleUI01Form getModel() {
		return this.form;
	}

	public String execute() throws Exception {
	
		CommonSessionInfo sessionInfo = new CommonSessionInfo();
		SessionMap sessionmap = (SessionMap)this.sessionMap;
		// Invalidated before the put so that no attribute from an earlier session survives.
		sessionmap.invalidate();
		
		sessionInfo.setUserId("");
		sessionInfo.setUserNm("");
		sessionInfo.setScreenId("WCON0040_UI01");
		sessionInfo.setPermissionId("");
		sessionInfo.setLoginDateTime(new Date());
		sessionInfo.setLessonId("");
		sessionInfo.setChapterId("");
		sessionInfo.setTeachingMaterialId("");
		
		sessionMap.put("session_Info", sessionInfo);
		
        return "success";
	}
	
}
