/*
 * Holds the data for the student top screen as a Struts2 model. WCON0010_UI01InitAction and
 * WCON0010_UI01StudyAction each create one and return it from getModel, so request parameters
 * arrive through its setters before execute runs. The init action sets the shared session info on
 * it before running its command, then copies the lesson list, the display flags and the progress
 * values from that command's bean into it. Every String field starts as an empty string, except
 * appStart, which starts as "0", so those getters return non-null values until a setter is given
 * null. lst starts as null until setLst is called.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import java.util.List;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01InitListBean01;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * 受講者メニュー機能・受講者Top画面動作
 */

public class WCON0010_UI01Form {

    // セッション共通ビジネス情報
    private CommonSessionInfo sessionInfo = new CommonSessionInfo();

    // メニュー画面名
    private String menudispnm = "";

    // ACTIONURL
    private String actionurl = "";

    // 画面ID
    private String dispId = "";

    // 画像URL
    private String imageurl = "";

    // sessionで戻る用レッスンID
    private String lesson_Id = "";

    // メニュー表示フラグ
    private String menuflg = "";

    // レッスン一覧
    private List<WCON0010_UI01InitListBean01> lst ;

    // 問題フラグ
    private String probremflg = "";
    
    // QAフラグ
    private String qaflg = "";
    
    // 画像切替タイマー
    private float changeimg = 0;

    // WALTZバージョン
    private String waltzversion = "";

    /**
     * Neither WCON0010_UI01 action writes this field or the two below, so they change only through
     * their setters, for example from request parameters, and otherwise stay empty.
     */
    private String arrayChapterId = "";

    private String arrayTeachmatelId = "";

    private String arrayTeachmatelType = "";
    
    /**
     * WCON0010_UI01InitAction copies this value from its init command bean, as it does restartFlg,
     * lessontable, teachmatelflg, lessoncount and progressImgFileName below; the action logs
     * restartFlg after copying it.
     */
    private String testFlg="";
    
    private String restartFlg="";
    
    /**
     * This is held as an int, while lessoncount is a String. Both are taken unchanged from the
     * init command bean, and 0 stays in place until that copy happens.
     */
    private int lessontable = 0;

    // 教材表示フラグ
    private String teachmatelflg = "";
    private String lessoncount = "";
    
    private String progressImgFileName = "";
    
    /**
     * This starts as "0". When a request sets it to "1", WCON0010_UI01InitAction invalidates the
     * HTTP session and builds a new CommonSessionInfo, even if one already exists.
     */
    private String appStart = "0";

    public CommonSessionInfo getSessionInfo(){
        return sessionInfo;
    }

    public void setSessionInfo(CommonSessionInfo sessionInfo){
        this.sessionInfo = sessionInfo;
    }

    public String getMenudispnm(){
        return menudispnm;
    }

    public void setMenudispnm(String menudispnm){
        this.menudispnm = menudispnm;
    }

    public String getActionurl(){
        return actionurl;
    }

    public void setActionurl(String actionurl){
        this.actionurl = actionurl;
    }

    public String getDispId(){
        return dispId;
    }

    public void setDispId(String dispId){
        this.dispId = dispId;
    }

    public String getImageurl(){
        return imageurl;
    }

    public void setImageurl(String imageurl){
        this.imageurl = imageurl;
    }

    public String getLesson_Id(){
        return lesson_Id;
    }

    public void setLesson_Id(String lesson_Id){
        this.lesson_Id = lesson_Id;
    }

    public String getMenuflg() {
        return menuflg;
    }

    public void setMenuflg(String menuflg) {
        this.menuflg = menuflg;
    }

    /**
     * This stays null until setLst is called. The init action logs the size of this list, so the
     * list it copies in from the command must not be null.
     */
    public List<WCON0010_UI01InitListBean01> getLst() {
        return lst;
    }

    public void setLst(List<WCON0010_UI01InitListBean01> lst) {
        this.lst = lst;
    }

    public String getProbremflg() {
        return probremflg;
    }

    public void setProbremflg(String probremflg) {
        this.probremflg = probremflg;
    }

    public String getQaflg() {
        return qaflg;
    }

    public void setQaflg(String qaflg) {
        this.qaflg = qaflg;
    }

    /**
     * The timer value is a float starting at 0, and the actions only copy it in from the init
     * command bean.
     */
    public float getChangeimg() {
        return changeimg;
    }

    public void setChangeimg(float changeimg) {
        this.changeimg = changeimg;
    }

    public String getWaltzversion() {
        return waltzversion;
    }

    public void setWaltzversion(String waltzversion) {
        this.waltzversion = waltzversion;
    }

    public String getArrayChapterId() {
        return arrayChapterId;
    }

    public void setArrayChapterId(String arrayChapterId) {
        this.arrayChapterId = arrayChapterId;
    }

    public String getArrayTeachmatelId() {
        return arrayTeachmatelId;
    }

    public void setArrayTeachmatelId(String arrayTeachmatelId) {
        this.arrayTeachmatelId = arrayTeachmatelId;
    }

    public String getArrayTeachmatelType() {
        return arrayTeachmatelType;
    }

    public String getLessoncount() {
        return lessoncount;
    }

    public void setLessoncount(String lessoncount) {
        this.lessoncount = lessoncount;
    }

    public String getTeachmatelflg() {
        return teachmatelflg;
    }

    public void setTeachmatelflg(String teachmatelflg) {
        this.teachmatelflg = teachmatelflg;
    }

    public int getLessontable() {
        return lessontable;
    }

    public void setLessontable(int lessontable) {
        this.lessontable = lessontable;
    }

    public void setArrayTeachmatelType(String arrayTeachmatelType) {
        this.arrayTeachmatelType = arrayTeachmatelType;
    }

    public String getTestFlg() {
        return testFlg;
    }

    public void setTestFlg(String testFlg) {
        this.testFlg = testFlg;
    }

    public void setRestartFlg(String restartFlg) {
        this.restartFlg = restartFlg;
    }

    public String getRestartFlg() {
        return restartFlg;
    }

    public void setProgressImgFileName(String progressImgFileName) {
        this.progressImgFileName = progressImgFileName;
    }

    public String getProgressImgFileName() {
        return progressImgFileName;
    }

    public void setAppStart(String appStart) {
        this.appStart = appStart;
    }

    public String getAppStart() {
        return appStart;
    }

}
