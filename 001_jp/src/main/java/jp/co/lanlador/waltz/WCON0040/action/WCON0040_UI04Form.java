package jp.co.lanlador.waltz.WCON0040.action;

import java.io.InputStream;
import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI03AnswerListBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI04ListBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
*
* 復習テスト機能・テスト結果確認画面用フォームクラス.<br><br>
* 復習テスト機能・テスト結果確認画面のページデータを保持する
*
*/
public class WCON0040_UI04Form {

    /**
     * Starts as a blank instance. Both actions replace it with the session's CommonSessionInfo.
     */
    private CommonSessionInfo sessionInfo = new CommonSessionInfo();

    /**
     * Stays null if the session holds no list under the answer list key.
     */
    private List<WCON0040_UI03AnswerListBean> answerList = null;

    /** 問題末かどうか */
    private String lastCategoryFlg = "";

    /** 復習テストトップボタン表示種別 */
    private Integer returnLessonTopButtonType = 0;

    /** 科目コード */
    private String retrievalSuccessRateId = "";

    /** 単元コード */
    private String retrievalLessonId = "";

    /** 遷移画面ID */
    private String transitionScreenId = "";

    /** 全カテゴリ判定フラグ */
    private String[] execCategoryExecFlg = null;

    /** 実行カテゴリID */
    private String[] execCategoryId = null;

    /** 全問題判定フラグ */
    private String[] execQuestionExecFlg = null;

    /** 実行問題ID */
    private String[] execQuestionId = null;

    /** 問題数 */
    private int questionCnt = 0;

    /** テスト開始時間 */
    private String testStartTime = "";

    private String categoryName = "";

    /** 開始時間 */
    private String startTime = "";

    /** 終了時間 */
    private String endTime = "";

    /** 所要時間 */
    private String execTime = "";

    /** 全体平均所要時間 */
    private String avgExecTime = "";

    /** アンサー総数 */
    private int anserQuestionCnt = 0;

    /** 正解率(個人) */
    private int percentAnswers = 100;

    /** 弱点曜日の有無 */
    private String weekFlg = "";

    /** 正解率(全体) */
    private int avgPercentAnswers = 0;

    /** テスト受験者総数 */
    private int testTotalApplicants = 0;

    /** カテゴリコメント */
    private String comment = "";

    /** 関連教材 */
    private List<String> relatedMaterials = null;

    /** 不正解アンサー総数 */
    private int noAnserQuestionCnt = 0;

    /** カテゴリ総問題数 */
    private int totalTestNum = 0;

    /** カテゴリ消化問題数 */
    private int totalExecTestNum = 0;

    // ダウンロード処理に使用する項目
    private String downFileName = "";

    /**
     * Opened by the download action and not closed in its execute. Closing it falls to whatever
     * reads the stream from the form.
     */
    private InputStream inputStream;

    /**
     * The download action always sets "application/octet-stream".
     */
    private String contentType;

    /**
     * Size in bytes from File.length() of the resolved path.
     */
    private long contentLength;

    /**
     * "attachment; filename=" plus the name URL-encoded as UTF-8. URLEncoder turns a space into
     * "+", e.g. "my file.pdf" becomes "my+file.pdf".
     */
    private String contentDisposition;

    /**
     * Holds "inputStream", the name of the property whose getter returns the download stream.
     */
    private String inputName;

    /**
     * Copied from the command bean only when the init action succeeds. Otherwise it stays null.
     */
    private List<WCON0040_UI04ListBean> testHistryList;

    /**
     * @param sessionInfo the sessionInfo to set
     */
    public void setSessionInfo(CommonSessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    /**
     * @return the sessionInfo
     */
    public CommonSessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * @param returnLessonTopButtonType the returnLessonTopButtonType to set
     */
    public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
        // Boxed Integer defaulting to 0. Unlike the int counters, it holds null if the command
        // bean returns null.
        this.returnLessonTopButtonType = returnLessonTopButtonType;
    }

    /**
     * @return the returnLessonTopButtonType
     */
    public Integer getReturnLessonTopButtonType() {
        return returnLessonTopButtonType;
    }

    /**
     * @param retrievalSuccessRateId the retrievalSuccessRateId to set
     */
    public void setRetrievalSuccessRateId(String retrievalSuccessRateId) {
        this.retrievalSuccessRateId = retrievalSuccessRateId;
    }

    /**
     * @return the retrievalSuccessRateId
     */
    public String getRetrievalSuccessRateId() {
        return retrievalSuccessRateId;
    }

    /**
     * @param retrievalLessonId the retrievalLessonId to set
     */
    public void setRetrievalLessonId(String retrievalLessonId) {
        this.retrievalLessonId = retrievalLessonId;
    }

    /**
     * @return the retrievalLessonId
     */
    public String getRetrievalLessonId() {
        return retrievalLessonId;
    }

    /**
     * @param transitionScreenId the transitionScreenId to set
     */
    public void setTransitionScreenId(String transitionScreenId) {
        this.transitionScreenId = transitionScreenId;
    }

    /**
     * @return the transitionScreenId
     */
    public String getTransitionScreenId() {
        return transitionScreenId;
    }

    /**
     * @param execCategoryExecFlg the execCategoryExecFlg to set
     */
    public void setExecCategoryExecFlg(String[] execCategoryExecFlg) {
        // Bound as an array, but callers read only element 0, which carries a ", "-joined flag
        // list such as "0, 1, 0".
        this.execCategoryExecFlg = execCategoryExecFlg;
    }

    /**
     * @return the execCategoryExecFlg
     */
    public String[] getExecCategoryExecFlg() {
        // Callers index [0] directly, so this must be non-null with at least one element before
        // either action reads it.
        return execCategoryExecFlg;
    }

    /**
     * @param execCategoryId the execCategoryId to set
     */
    public void setExecCategoryId(String[] execCategoryId) {
        // Parallel to execCategoryExecFlg. After element 0 is split on ", ", index i of both lists
        // refers to the same category.
        this.execCategoryId = execCategoryId;
    }

    /**
     * @return the execCategoryId
     */
    public String[] getExecCategoryId() {
        // The init action also reads length on this array, so it must be non-null once the command
        // succeeds.
        return execCategoryId;
    }

    /**
     * @param testStartTime the testStartTime to set
     */
    public void setTestStartTime(String testStartTime) {
        this.testStartTime = testStartTime;
    }

    /**
     * @return the testStartTime
     */
    public String getTestStartTime() {
        return testStartTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @param execTime the execTime to set
     */
    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    /**
     * @return the execTime
     */
    public String getExecTime() {
        return execTime;
    }

    /**
     * @param percentAnswers the percentAnswers to set
     */
    public void setPercentAnswers(int percentAnswers) {
        // The field defaults to 100, not 0. The init action overwrites it only when the command
        // succeeds.
        this.percentAnswers = percentAnswers;
    }

    /**
     * @return the percentAnswers
     */
    public int getPercentAnswers() {
        return percentAnswers;
    }

    /**
     * @param anserQuestionCnt the anserQuestionCnt to set
     */
    public void setAnserQuestionCnt(int anserQuestionCnt) {
        this.anserQuestionCnt = anserQuestionCnt;
    }

    /**
     * @return the anserQuestionCnt
     */
    public int getAnserQuestionCnt() {
        return anserQuestionCnt;
    }

    /**
     * @param noAnserQuestionCnt the noAnserQuestionCnt to set
     */
    public void setNoAnserQuestionCnt(int noAnserQuestionCnt) {
        this.noAnserQuestionCnt = noAnserQuestionCnt;
    }

    /**
     * @return the noAnserQuestionCnt
     */
    public int getNoAnserQuestionCnt() {
        return noAnserQuestionCnt;
    }

    /**
     * @param answerList the answerList to set
     */
    public void setAnswerList(List<WCON0040_UI03AnswerListBean> answerList) {
        // Stores the reference it is given, so the form and the session share one list object.
        this.answerList = answerList;
    }

    /**
     * @return the answerList
     */
    public List<WCON0040_UI03AnswerListBean> getAnswerList() {
        return answerList;
    }

    /**
     * @param lastCategoryFlg the lastCategoryFlg to set
     */
    public void setLastCategoryFlg(String lastCategoryFlg) {
        // Empty by default. It is filled from the command bean on success.
        this.lastCategoryFlg = lastCategoryFlg;
    }

    /**
     * @return the lastCategoryFlg
     */
    public String getLastCategoryFlg() {
        return lastCategoryFlg;
    }

    /**
     * @param avgExecTime the avgExecTime to set
     */
    public void setAvgExecTime(String avgExecTime) {
        this.avgExecTime = avgExecTime;
    }

    /**
     * @return the avgExecTime
     */
    public String getAvgExecTime() {
        return avgExecTime;
    }

    /**
     * @param avgPercentAnswers the avgPercentAnswers to set
     */
    public void setAvgPercentAnswers(int avgPercentAnswers) {
        this.avgPercentAnswers = avgPercentAnswers;
    }

    /**
     * @return the avgPercentAnswers
     */
    public int getAvgPercentAnswers() {
        return avgPercentAnswers;
    }

    /**
     * @param testTotalApplicants the testTotalApplicants to set
     */
    public void setTestTotalApplicants(int testTotalApplicants) {
        this.testTotalApplicants = testTotalApplicants;
    }

    /**
     * @return the testTotalApplicants
     */
    public int getTestTotalApplicants() {
        return testTotalApplicants;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param relatedMaterials the relatedMaterials to set
     */
    public void setRelatedMaterials(List<String> relatedMaterials) {
        // Null by default, not an empty list, until the init action copies it on success.
        this.relatedMaterials = relatedMaterials;
    }

    /**
     * @return the relatedMaterials
     */
    public List<String> getRelatedMaterials() {
        return relatedMaterials;
    }

    /**
     * @param totalTestNum the totalTestNum to set
     */
    public void setTotalTestNum(int totalTestNum) {
        this.totalTestNum = totalTestNum;
    }

    /**
     * @return the totalTestNum
     */
    public int getTotalTestNum() {
        return totalTestNum;
    }

    /**
     * @param totalExecTestNum the totalExecTestNum to set
     */
    public void setTotalExecTestNum(int totalExecTestNum) {
        this.totalExecTestNum = totalExecTestNum;
    }

    /**
     * @return the totalExecTestNum
     */
    public int getTotalExecTestNum() {
        return totalExecTestNum;
    }

    /**
     * @param downFileName the downFileName to set
     */
    public void setDownFileName(String downFileName) {
        // Used twice by the download action. URL-encoded, it goes into the header. For the file
        // path only its last element is kept through File.getName, e.g. "docs/a.pdf" gives
        // "a.pdf".
        this.downFileName = downFileName;
    }

    /**
     * @return the downFileName
     */
    public String getDownFileName() {
        return downFileName;
    }

    /**
     * @param inputStream the inputStream to set
     */
    public void setInputStream(InputStream inputStream) {
        // Replaces the reference without closing any stream held before.
        this.inputStream = inputStream;
    }

    /**
     * @return the inputStream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param contentLength the contentLength to set
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * @return the contentLength
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * @param contentDisposition the contentDisposition to set
     */
    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    /**
     * @return the contentDisposition
     */
    public String getContentDisposition() {
        return contentDisposition;
    }

    /**
     * @param inputName the inputName to set
     */
    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    /**
     * @return the inputName
     */
    public String getInputName() {
        return inputName;
    }

    /**
     * @param categoryName the categoryName to set
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @return the categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @param testHistryList the testHistryList to set
     */
    public void setTestHistryList(List<WCON0040_UI04ListBean> testHistryList) {
        this.testHistryList = testHistryList;
    }

    /**
     * @return the testHistryList
     */
    public List<WCON0040_UI04ListBean> getTestHistryList() {
        return testHistryList;
    }

    /**
     * @param execQuestionExecFlg the execQuestionExecFlg to set
     */
    public void setExecQuestionExecFlg(String[] execQuestionExecFlg) {
        this.execQuestionExecFlg = execQuestionExecFlg;
    }

    /**
     * @return the execQuestionExecFlg
     */
    public String[] getExecQuestionExecFlg() {
        return execQuestionExecFlg;
    }

    /**
     * @param execQuestionId the execQuestionId to set
     */
    public void setExecQuestionId(String[] execQuestionId) {
        this.execQuestionId = execQuestionId;
    }

    /**
     * @return the execQuestionId
     */
    public String[] getExecQuestionId() {
        return execQuestionId;
    }

    /**
     * @param weekFlg the weekFlg to set
     */
    public void setWeekFlg(String weekFlg) {
        this.weekFlg = weekFlg;
    }

    /**
     * @return the weekFlg
     */
    public String getWeekFlg() {
        return weekFlg;
    }

    /**
     * @param questionCnt the QuestionCnt to set
     */
    public void setQuestionCnt(int questionCnt) {
        // The init action reads this only to write it to the log.
        this.questionCnt = questionCnt;
    }

    /**
     * @return the QuestionCnt
     */
    public int getQuestionCnt() {
        return questionCnt;
    }
}
