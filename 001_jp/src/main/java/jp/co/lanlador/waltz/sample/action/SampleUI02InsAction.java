/*
 * Navigation step from the second screen. It applies the checkInfo gate and sets the session
 * screen id to WCON0040_UI02, then returns success without touching the form.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

public class SampleUI02InsAction extends WaltzActionBase implements ModelDriven<SampleUI02Form> {

    private SampleUI02Form form = new SampleUI02Form();
    
    public SampleUI02Form getModel() {
        return this.form;
    }

    public String execute() throws Exception {

        String result = "success";
        
        String strValicationChk = checkInfo();
        // Any non-empty string from checkInfo becomes the result in place of success.
        if (!"".equals(strValicationChk)) {
            return strValicationChk;
        }
        
        CommonSessionInfo sessionInfo = (CommonSessionInfo)this.sessionMap.get("session_Info");
        sessionInfo.setScreenId("WCON0040_UI02");
        
        return result;
    }
}
