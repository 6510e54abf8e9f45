/*
 * Loads the second screen's list. After the checkInfo gate, it sets the session screen id to
 * WCON0040_UI02, runs SampleUI02IniCommand on the form and copies the returned list into the form
 * for the view.
 */
package jp.co.lanlador.waltz.sample.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.sample.command.SampleUI02IniCommand;
import jp.co.lanlador.waltz.sample.command.SampleUI02IniCommandBean;

public class SampleUI02InitAction extends WaltzActionBase implements ModelDriven<SampleUI02Form> {

    private SampleUI02Form form = new SampleUI02Form();

    public SampleUI02Form getModel() {
        return this.form;
    }

    public String execute() throws Exception {
        String result = "success";

        String strValicationChk = checkInfo();
        if (!"".equals(strValicationChk)) {
            return strValicationChk;
        }

        // Requires a CommonSessionInfo under session_Info, because both the cast and setScreenId
        // assume it is present.
        CommonSessionInfo sessionInfo = (CommonSessionInfo)this.sessionMap.get("session_Info");
        sessionInfo.setScreenId("WCON0040_UI02");

        SampleUI02IniCommandBean retcb = new SampleUI02IniCommand().execute(form);
        form.setLst(retcb.getLst());
        return result;
    } 
}
