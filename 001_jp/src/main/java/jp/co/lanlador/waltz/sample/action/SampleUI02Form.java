/*
 * Model for the second screen's list. The actions return it from getModel so that request
 * parameters bind to its setters, and the init action fills lst for display.
 */
package jp.co.lanlador.waltz.sample.action;

import java.util.List;

import jp.co.lanlador.waltz.sample.command.SampleUI02IniListBean;

public class SampleUI02Form {

    private boolean headerCheck;
    private List<SampleUI02IniListBean> lst;
    /**
     * These arrays stay null until the request supplies the matching parameters.
     */
    private boolean[] checkFlg;
    private String[] hdnUser_Id;
    private String[] updcnt;
    /**
     * Starts as an empty string, not null; the delete action overwrites it with the session's user
     * id.
     */
    private String userid = "";
    
    public void setHeaderCheck(boolean headerCheck) {
        this.headerCheck = headerCheck;
    }
    public boolean isHeaderCheck() {
        return headerCheck;
    }
    public void setLst(List<SampleUI02IniListBean> lst) {
        this.lst = lst;
    }
    public List<SampleUI02IniListBean> getLst() {
        return lst;
    }    
    public void setCheckFlg(boolean[] checkFlg) {
        this.checkFlg = checkFlg;
    }
    public boolean[] getCheckFlg() {
        return checkFlg;
    }
    public void setHdnUser_Id(String[] hdnUser_Id) {
        this.hdnUser_Id = hdnUser_Id;
    }
    public String[] getHdnUser_Id() {
        return hdnUser_Id;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getUserid() {
        return userid;
    }
    public void setUpdcnt(String[] updcnt) {
        this.updcnt = updcnt;
    }
    public String[] getUpdcnt() {
        return updcnt;
    }
}
