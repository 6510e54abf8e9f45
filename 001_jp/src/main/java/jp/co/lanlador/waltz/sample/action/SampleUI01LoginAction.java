/*
 * Handles the login form in two steps. validate rejects a missing user id or password, then
 * execute asks SampleUI01LoginCommand to check the credentials. On a count of exactly 1, it
 * replaces the session with a fresh CommonSessionInfo and records the user id with the new session
 * id in the application-wide app_Info list. Any other count returns the input result with an
 * error.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import jp.co.lanlador.waltz.common.CommonApplicationInfo;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.sample.command.SampleUI01LoginCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI01LoginCommandBean;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;
import org.apache.struts2.interceptor.ApplicationAware;
import org.apache.struts2.interceptor.SessionAware;

public class SampleUI01LoginAction extends ActionSupport implements ModelDriven<SampleUI01Form>, SessionAware, ApplicationAware  {

	private Map<String, Object> sessionMap;
	private Map<String, Object> appMap;
    private static final Logger log = Logger.getLogger("evelog");
	
	private SampleUI01Form sampleUI01Form = new SampleUI01Form();

	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}
	public void setApplication(Map<String,Object> appMap) {
		this.appMap = appMap;
	}
	
	public SampleUI01Form getModel() {
		return this.sampleUI01Form;
	}
	
    /**
     * Null and empty strings both count as missing, but a string of spaces passes; each missing
     * field adds its own SAMPLE_E_001 error.
     */
    public void validate() {
        
        if (sampleUI01Form.getUser_id() == null || "".equals(sampleUI01Form.getUser_id())) {
            addActionError(getText("SAMPLE_E_001", new String[] {getText("fieldLabel.USER_ID")}));
        }
        if (sampleUI01Form.getPassword() == null || "".equals(sampleUI01Form.getPassword())) {
            addActionError(getText("SAMPLE_E_001", new String[] {getText("fieldLabel.PASSWORD")}));
        }
    }
    
    public String execute() throws Exception {
    	// The user id is pushed only for this one log line, and remove() then clears the thread's
    	// diagnostic context.
    	NDC.push(sampleUI01Form.getUser_id());
    	log.info("ログイン");
    	NDC.remove();
    	String result = "success";
		
		List<CommonApplicationInfo> newAppInfoList = new ArrayList<CommonApplicationInfo>();
		List<CommonApplicationInfo> appInfoList = new ArrayList<CommonApplicationInfo>();
		
    	boolean check = false;
		
    	CommonApplicationInfo appInfo = new CommonApplicationInfo();
    	CommonSessionInfo sessionInfo = new CommonSessionInfo();
    	SampleUI01LoginCommandBean retcb = new SampleUI01LoginCommand().execute(sampleUI01Form);
    	// Only a count of exactly 1 logs the user in; a count of 0, or of 2 or more, falls to the
    	// error branch.
    	if (retcb.getCnt() == 1) {
    		SessionMap sessionmap = (SessionMap)this.sessionMap;
    		// Invalidated first so that no attribute from before login carries into the logged-in
    		// session.
    		sessionmap.invalidate();
    		sessionInfo.setUserId(sampleUI01Form.getUser_id());
    		sessionInfo.setUserNm(retcb.getUser_nm());
    		sessionInfo.setScreenId("WCON0040_UI01");
    		// Every user who logs in here gets permission id "03".
    		sessionInfo.setPermissionId("03");
    		sessionInfo.setLoginDateTime(new Date());
    		sessionMap.put("session_Info", sessionInfo);
    		
    		HttpSession session;
	    	// Read after the invalidation and put, so the id recorded below is that of the session
	    	// holding the new session info.
	    	session = ServletActionContext.getRequest().getSession();
    		
			
			// Serializes the read, rebuild and put of app_Info against other code locking the
			// servlet context, so two concurrent logins cannot overwrite each other's entries.
			synchronized (ServletActionContext.getServletContext()) {
			if (appMap.containsKey("app_Info")) {
				// rebuild the list, updating the session id of an already registered user
				for(CommonApplicationInfo retAppInfo: (List<CommonApplicationInfo>)appMap.get("app_Info")){
					// Matching entries are updated in place, not copied. For example, with [A:s1,
					// B:s2], B logging in with s3 gives [A:s1, B:s3] and sets check. C logging in
					// with s4 matches nothing, so the block below appends C:s4.
					if (sampleUI01Form.getUser_id().equals(retAppInfo.getUserId())) {
						retAppInfo.setUserId(sampleUI01Form.getUser_id());
						retAppInfo.setSessionId(session.getId());
						check = true;
					}
					appInfoList.add(retAppInfo);
					
				}
				if (!check) {
					CommonApplicationInfo newAppInfo = new CommonApplicationInfo();
					newAppInfo.setUserId(sampleUI01Form.getUser_id());
					newAppInfo.setSessionId(session.getId());
					appInfoList.add(newAppInfo);
				}
				appMap.put("app_Info", appInfoList);
				
			} else {
				appInfo.setUserId(sampleUI01Form.getUser_id());
				appInfo.setSessionId(session.getId());

				newAppInfoList.add(appInfo);
				appMap.put("app_Info", newAppInfoList);
				
			}
			}
    	} else {
    		addActionError(getText("SAMPLE_E_002", new String[] {getText("fieldLabel.USER_ID"), getText("fieldLabel.PASSWORD")}));
    		result = "input";
    	}
    	return result;
    }
    
}
