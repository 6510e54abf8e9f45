/*
 * Carries the lesson top screen's data for WCON0010_UI02InitAction and WCON0010_UI02StudyAction
 * through ModelDriven. The init action reads lesson_Id from the request and fills the lesson name,
 * study totals, average and chapter list from its command bean. The study action reads studyInfo
 * and three parallel list arrays from the request. It picks one element of each array by row
 * number and stores them in arrayChapterId, arrayTeachmatelId and arrayTeachmatelType before
 * running its command.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import java.util.List;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI02InitListBean01;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * 受講者メニュー機能・レッスンTop画面動作
 */

public class WCON0010_UI02Form {

    // レッスン詳細リスト
    private List<WCON0010_UI02InitListBean01> lst;

    // 選択レッスンＩＤ
    private String lesson_Id = "";

    // セッション共通ビジネス情報
    private CommonSessionInfo sessionInfo = new CommonSessionInfo();

    // WALTZバージョン
    private String waltzVersion = "";

    // レッスン名称
    private String lessonName = "";

    // 全レッスン総時間(時)
    private String allStudytime = "";

    // 全レッスン総時間(分)
    private String allStudyminute = "";
    
    // QAフラグ
    private String qaFlg = "";

    // 全レッスン平均正答率
    private String successavg = "";

    // チャプタID
    private String arrayChapterId = "";

    // 教材ID
    private String arrayTeachmatelId = "";

    // 教材種類
    private String arrayTeachmatelType = "";

    // チャプタＩＤ一覧
    private String[] listChapterId = null;

    // 教材ＩＤ一覧
    private String[] listTeachmatelId = null;

    // 教材種類一覧
    private String[] listTeachmatelType = null;
    
    // 選択明細("detail" + 行番号)
    private String studyInfo = "";
    
    //テストフラグ
    private String testFlg="";
    
    //チャプターID
    private String chapterId="";
    
    //教材ID
    private String teachingMaterialId="";
    
    //教材種類
    private String teachingMaterialType="";
    
    //学習時間
    private long studytime = 0;

    public List<WCON0010_UI02InitListBean01> getLst() {
        return lst;
    }

    public void setLst(List<WCON0010_UI02InitListBean01> lst) {
        this.lst = lst;
    }

    /**
     * An empty lesson_Id tells WCON0010_UI02InitAction to keep the lesson ID already in the
     * session. A non-empty one replaces the session's lesson ID after the init command has run.
     */
    public String getLesson_Id() {
        return lesson_Id;
    }

    public void setLesson_Id(String lesson_Id) {
        this.lesson_Id = lesson_Id;
    }

    public CommonSessionInfo getSessionInfo(){
        return sessionInfo;
    }

    public void setSessionInfo(CommonSessionInfo sessionInfo){
        this.sessionInfo = sessionInfo;
    }

    public String getWaltzVersion() {
        return waltzVersion;
    }

    public void setWaltzVersion(String waltzVersion) {
        this.waltzVersion = waltzVersion;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    /**
     * Total study hours and minutes are held as two separate strings, copied unchanged from the
     * init command bean; this class does no arithmetic on them.
     */
    public String getAllStudytime() {
        return allStudytime;
    }

    public void setAllStudytime(String allStudytime) {
        this.allStudytime = allStudytime;
    }

    public String getAllStudyminute() {
        return allStudyminute;
    }

    public void setAllStudyminute(String allStudyminute) {
        this.allStudyminute = allStudyminute;
    }

    public String getQaFlg() {
        return qaFlg;
    }

    public void setQaFlg(String qaFlg) {
        this.qaFlg = qaFlg;
    }

    public String getSuccessavg() {
        return successavg;
    }

    public void setSuccessavg(String successavg) {
        this.successavg = successavg;
    }

    /**
     * WCON0010_UI02StudyAction sets this to the element of listChapterId at the selected row. The
     * teaching material ID and type are set the same way from their own arrays.
     */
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

    public void setArrayTeachmatelType(String arrayTeachmatelType) {
        this.arrayTeachmatelType = arrayTeachmatelType;
    }

    public String getTestFlg() {
        return testFlg;
    }
    
    public void setTestFlg(String testFlg) {
        this.testFlg = testFlg;
    }
    
    /**
     * The three list arrays are parallel: index i in each describes the same row. They start as
     * null, so the request must supply all three before the study action indexes them, each long
     * enough to contain the selected row.
     */
    public String[] getListChapterId() {
        return listChapterId;
    }

    /**
     * Neither WCON0010_UI02 action reads or writes chapterId, teachingMaterialId,
     * teachingMaterialType or studytime, so these change only through their setters.
     */
    public String getChapterId() {
        return chapterId;
    }

    public String getTeachingMaterialId() {
        return teachingMaterialId;
    }

    public long getStudytime() {
        return studytime;
    }

    public void setStudytime(long studytime) {
        this.studytime = studytime;
    }

    public void setTeachingMaterialId(String teachingMaterialId) {
        this.teachingMaterialId = teachingMaterialId;
    }

    public String getTeachingMaterialType() {
        return teachingMaterialType;
    }

    public void setTeachingMaterialType(String teachingMaterialType) {
        this.teachingMaterialType = teachingMaterialType;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setListChapterId(String[] listChapterId) {
        this.listChapterId = listChapterId;
    }

    public String[] getListTeachmatelId() {
        return listTeachmatelId;
    }

    public void setListTeachmatelId(String[] listTeachmatelId) {
        this.listTeachmatelId = listTeachmatelId;
    }

    public String[] getListTeachmatelType() {
        return listTeachmatelType;
    }

    public void setListTeachmatelType(String[] listTeachmatelType) {
        this.listTeachmatelType = listTeachmatelType;
    }

    /**
     * The study action expects "detail" followed by a row number; for example, "detail2" selects
     * index 2. It strips "detail" and parses the rest, so any other text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public String getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        this.studyInfo = studyInfo;
    }
}
