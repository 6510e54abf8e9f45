/*
 * Holds the state of one test-taking screen as a plain bean: session info, navigation flags,
 * category and question arrays, per-category counts, the current question's text and type, and
 * answer inputs. Each field has one setter that stores the given value or reference as is and one
 * getter that returns it, with no checks or copying, so arrays and lists are shared with whoever
 * set them. WCON0040_UI02InitAction exposes an instance as its model, fills most fields from the
 * command result in execute, then reads flags, arrays and counts back for messages and logging.
 * Fields never assigned keep their initial values: empty strings, zero, null arrays and lists, 100
 * for the rate and "0" for the two test flags.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI02ListBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * WCON0040_ActionFormクラス
 *
 */
public class WCON0040_UI02Form {

    /*************************************************************************/
    /** ログインセッション情報                                               */
    /*************************************************************************/
    private CommonSessionInfo sessionInfo = new CommonSessionInfo();

    /**
     * セッション情報をセットします。
     *
     * @param sessionInfo セッション情報
     */
    public void setSessionInfo(CommonSessionInfo sessionInfo) {
        // The reference replaces the CommonSessionInfo created at construction; InitAction passes
        // the object it took from the session map, so the form and the session then share one
        // instance.
        this.sessionInfo = sessionInfo;
    }

    /**
     * セッション情報を取得します。
     *
     * @return セッション情報オブジェクト
     */
    public CommonSessionInfo getSessionInfo() {
        // Never null unless a caller set null, because the field starts with a new
        // CommonSessionInfo rather than null.
        return this.sessionInfo;
    }

    /*************************************************************************/
    /** 戻るボタン表示制御                                                   */
    /*************************************************************************/
    private Integer returnLessonTopButtonType = 0;

    /**
     * 戻るボタン表示制御をセットします。<br>
     * <br>
     * 戻るボタン表示制御：<br>
     * 0：「レッスン復習トップ」ボタン<br>
     * 1：「数学ⅠＡテスト」ボタン<br>
     *
     * @param returnLessonTopButtonType 戻るボタン表示制御
     */
    public void setReturnLessonTopButtonType(Integer returnLessonTopButtonType) {
        // Stored as a boxed Integer, so null is accepted here and comes back from the getter;
        // without a call the value stays at 0, the first of the two values listed above.
        this.returnLessonTopButtonType = returnLessonTopButtonType;
    }

    /**
     * 戻るボタン表示制御を取得します。
     *
     * @return 戻るボタン表示制御
     */
    public Integer getReturnLessonTopButtonType() {
        // InitAction fills this from the command result on every execute, including when the
        // command reports an error.
        return this.returnLessonTopButtonType;
    }

    /*************************************************************************/
    /** チェックボックス情報                                                 */
    /*************************************************************************/
    private boolean[] checkFlg = null;

    /**
     * チェックボックス情報をセットします。<br>
     *
     * @param checkFlg チェックボックス情報
     */
    public void setCheckFlg(boolean[] checkFlg) {
        // Only the array reference is kept; no length is checked against the category or question
        // arrays.
        this.checkFlg = checkFlg;
    }

    /**
     * チェックボックス情報を取得します。
     *
     * @return チェックボックス情報
     */
    public boolean[] getCheckFlg() {
        // Returns null until set, since the field has no initial array; callers that index into it
        // must check for null first.
        return this.checkFlg;
    }

    /*************************************************************************/
    /** カテゴリID一覧（問題のカテゴリIDを重複を除去してセット）             */
    /*************************************************************************/
    private String[] hdnQuestionCategoryId = null;

    /**
     * カテゴリID一覧（問題のカテゴリIDを重複を除去してセット）情報をセットします。<br>
     *
     * @param hdnQuestionCategoryId カテゴリID一覧（問題のカテゴリIDを重複を除去してセット）
     */
    public void setHdnQuestionCategoryId(String[] hdnQuestionCategoryId) {
        // The de-duplication described above is not done here; the setter keeps whatever array it
        // is handed, duplicates included.
        this.hdnQuestionCategoryId = hdnQuestionCategoryId;
    }

    /**
     * カテゴリID一覧（問題のカテゴリIDを重複を除去してセット）を取得します。
     *
     * @return カテゴリID一覧（問題のカテゴリIDを重複を除去してセット）
     */
    public String[] getHdnQuestionCategoryId() {
        // Null until set; InitAction's execute never assigns or reads this field.
        return this.hdnQuestionCategoryId;
    }

    /*************************************************************************/
    /** カテゴリID毎の問題数                                                 */
    /*************************************************************************/
    private int[] hdnQuestionNum = null;

    /**
     * カテゴリID毎の問題数情報をセットします。<br>
     *
     * @param hdnQuestionNum カテゴリID毎の問題数
     */
    public void setHdnQuestionNum(int[] hdnQuestionNum) {
        // Stored by reference, so changing an element of the caller's array after the call changes
        // what the getter returns.
        this.hdnQuestionNum = hdnQuestionNum;
    }

    /**
     * カテゴリID毎の問題数を取得します。
     *
     * @return カテゴリID毎の問題数
     */
    public int[] getHdnQuestionNum() {
        // Null until set; InitAction's execute does not assign it.
        return this.hdnQuestionNum;
    }

    /*************************************************************************/
    /** カテゴリ一覧実行フラグ                                               */
    /*************************************************************************/
    private String[] execCategoryExecFlg = null;

    /**
     * カテゴリ一覧実行フラグ情報をセットします。<br>
     *
     * @param execCategoryExecFlg カテゴリ一覧実行フラグ
     */
    public void setExecCategoryExecFlg(String[] execCategoryExecFlg) {
        // InitAction fills this from the command result, then scans it for entries equal to "1"
        // and uses each such index to read execCategoryId.
        this.execCategoryExecFlg = execCategoryExecFlg;
    }

    /**
     * カテゴリ一覧実行フラグを取得します。
     *
     * @return カテゴリ一覧実行フラグ
     */
    public String[] getExecCategoryExecFlg() {
        // In execute its length bounds the category loop, so execCategoryId must be at least as
        // long. Example: flags {"0","1","0"} with ids {"A","B","C"} logs "B"; with several "1"
        // entries the last one wins, and with none the logged ID is "".
        return this.execCategoryExecFlg;
    }

    /*************************************************************************/
    /** カテゴリ一覧ID                                                       */
    /*************************************************************************/
    private String[] execCategoryId = null;

    /**
     * カテゴリ一覧ID情報をセットします。<br>
     *
     * @param execCategoryId カテゴリ一覧ID
     */
    public void setExecCategoryId(String[] execCategoryId) {
        // Set from the command result in execute; the array's length is then logged as the
        // category total.
        this.execCategoryId = execCategoryId;
    }

    /**
     * カテゴリ一覧IDを取得します。
     *
     * @return カテゴリ一覧ID
     */
    public String[] getExecCategoryId() {
        // execute reads this array's length right after the command runs, so it is expected to be
        // non-null by then; it is indexed with positions taken from execCategoryExecFlg.
        return this.execCategoryId;
    }

    /*************************************************************************/
    /** 問題一覧実行フラグ                                                   */
    /*************************************************************************/
    private String[] execQuestionExecFlg = null;

    /**
     * 問題一覧実行フラグ情報をセットします。<br>
     *
     * @param execQuestionExecFlg 問題一覧実行フラグ
     */
    public void setExecQuestionExecFlg(String[] execQuestionExecFlg) {
        // Paired by index with execQuestionId in execute, the same way the category flags pair
        // with the category IDs.
        this.execQuestionExecFlg = execQuestionExecFlg;
    }

    /**
     * 問題一覧実行フラグを取得します。
     *
     * @return 問題一覧実行フラグ
     */
    public String[] getExecQuestionExecFlg() {
        // Its length bounds the question loop in execute; the ID at the last index whose flag
        // equals "1" is logged, or "" when none matches. Example: flags {"1","1"} and ids
        // {"Q1","Q2"} logs "Q2".
        return this.execQuestionExecFlg;
    }

    /*************************************************************************/
    /** 問題一覧ID                                                           */
    /*************************************************************************/
    private String[] execQuestionId = null;

    /**
     * 問題一覧ID情報をセットします。<br>
     *
     * @param execQuestionId 問題一覧ID
     */
    public void setExecQuestionId(String[] execQuestionId) {
        // Filled from the command result in execute and then read only at positions where
        // execQuestionExecFlg holds "1".
        this.execQuestionId = execQuestionId;
    }

    /**
     * 問題一覧IDを取得します。
     *
     * @return 問題一覧ID
     */
    public String[] getExecQuestionId() {
        // Null until set; a flag position beyond this array's length would throw
        // ArrayIndexOutOfBoundsException in execute, so its length has to match the flag array.
        return this.execQuestionId;
    }

    /*************************************************************************/
    /** 成功率セミナーID                                                     */
    /*************************************************************************/
    private String retrievalSuccessRateId = "";

    /**
     * 成功率セミナーID情報をセットします。<br>
     *
     * @param retrievalSuccessRateId 成功率セミナーID
     */
    public void setRetrievalSuccessRateId(String retrievalSuccessRateId) {
        // Starts as "" rather than null, so the getter returns null only after an explicit null is
        // set.
        this.retrievalSuccessRateId = retrievalSuccessRateId;
    }

    /**
     * 成功率セミナーIDを取得します。
     *
     * @return 成功率セミナーID
     */
    public String getRetrievalSuccessRateId() {
        // InitAction's execute neither sets nor reads this field.
        return this.retrievalSuccessRateId;
    }

    /*************************************************************************/
    /** レッスンID                                                           */
    /*************************************************************************/
    private String retrievalLessonId = "";

    /**
     * レッスンID情報をセットします。<br>
     *
     * @param retrievalLessonId レッスンID
     */
    public void setRetrievalLessonId(String retrievalLessonId) {
        // Same empty-string default as the other retrieval ID; the setter does no trimming or
        // validation.
        this.retrievalLessonId = retrievalLessonId;
    }

    /**
     * レッスンIDを取得します。
     *
     * @return レッスンID
     */
    public String getRetrievalLessonId() {
        // Not used by InitAction's execute; returns "" when never set.
        return this.retrievalLessonId;
    }

    /*************************************************************************/
    /** 遷移先画面ID                                                         */
    /*************************************************************************/
    private String transitionScreenId = "";

    /**
     * 遷移先画面ID情報をセットします。<br>
     *
     * @param transitionScreenId 遷移先画面ID
     */
    public void setTransitionScreenId(String transitionScreenId) {
        // execute never sets this field, so whatever value it holds when execute runs decides
        // which completion message is added.
        this.transitionScreenId = transitionScreenId;
    }

    /**
     * 遷移先画面IDを取得します。
     *
     * @return 遷移先画面ID
     */
    public String getTransitionScreenId() {
        // Compared in execute with "WCON0010_UI02": an exact match adds message ION010, and
        // anything else, including the default "", adds ION009.
        return this.transitionScreenId;
    }

    /*************************************************************************/
    /** 制限なしテスト数                                                     */
    /*************************************************************************/
    private int totalTestNum = 0;

    /**
     * 制限なしテスト数情報をセットします。<br>
     *
     * @param totalTestNum 制限なしテスト数
     */
    public void setTotalTestNum(int totalTestNum) {
        // Primitive int, so it can't be null; it is 0 until InitAction copies the command's value
        // in.
        this.totalTestNum = totalTestNum;
    }

    /**
     * 制限なしテスト数を取得します。
     *
     * @return 制限なしテスト数
     */
    public int getTotalTestNum() {
        // execute logs this value as text through Integer.toString, so 12 is logged as "12".
        return this.totalTestNum;
    }

    /*************************************************************************/
    /** 消化度テスト数                                                       */
    /*************************************************************************/
    private int totalExecTestNum = 0;

    /**
     * 消化度テスト数情報をセットします。<br>
     *
     * @param totalExecTestNum 消化度テスト数
     */
    public void setTotalExecTestNum(int totalExecTestNum) {
        // Also an int defaulting to 0; execute copies it from the command and logs it right after
        // the total test count.
        this.totalExecTestNum = totalExecTestNum;
    }

    /**
     * 消化度テスト数を取得します。
     *
     * @return 消化度テスト数
     */
    public int getTotalExecTestNum() {
        // No check ties this to totalTestNum; the two are stored and logged independently.
        return this.totalExecTestNum;
    }

    /*************************************************************************/
    /** カテゴリ名称                                                         */
    /*************************************************************************/
    private String categoryName = "";

    /**
     * カテゴリ名称をセットします。
     *
     * @param categoryName カテゴリ名称
     */
    public void setCategoryName(String categoryName) {
        // Filled from the command result in execute; the empty-string default shows until then.
        this.categoryName = categoryName;
    }

    /**
     * カテゴリ名称を取得します。
     *
     * @return カテゴリ名称
     */
    public String getCategoryName() {
        // Returns whatever the command supplied, null included, since the setter keeps the
        // argument unchecked.
        return this.categoryName;
    }

    /*************************************************************************/
    /** カテゴリ内実行問題数                                                 */
    /*************************************************************************/
    private int execQuestionCnt = 0;

    /**
     * カテゴリ内実行問題数をセットします。
     *
     * @param execQuestionCnt カテゴリ内実行問題数
     */
    public void setExecQuestionCnt(int execQuestionCnt) {
        // Copied from the command in execute and logged under the in-category executed count.
        this.execQuestionCnt = execQuestionCnt;
    }

    /**
     * カテゴリ内実行問題数を取得します。
     *
     * @return カテゴリ内実行問題数
     */
    public int getExecQuestionCnt() {
        // No range check: negative values or values larger than questionCnt are stored as given.
        return this.execQuestionCnt;
    }

    /*************************************************************************/
    /** カテゴリ内問題数                                                 */
    /*************************************************************************/
    private int questionCnt = 0;

    /**
     * カテゴリ内問題数をセットします。
     *
     * @param questionCnt カテゴリ内問題数
     */
    public void setQuestionCnt(int questionCnt) {
        // Defaults to 0 and is written from the command in execute.
        this.questionCnt = questionCnt;
    }

    /**
     * カテゴリ内問題数を取得します。
     *
     * @return カテゴリ内問題数
     */
    public int getQuestionCnt() {
        // execute turns this into text with Integer.toString for the in-category question count
        // log.
        return this.questionCnt;
    }

    /*************************************************************************/
    /** カテゴリ内正答数                                                     */
    /*************************************************************************/
    private int anserQuestionCnt = 0;

    /**
     * カテゴリ内正答数をセットします。
     *
     * @param anserQuestionCnt カテゴリ内正答数
     */
    public void setAnserQuestionCnt(int anserQuestionCnt) {
        // The correct-answer count is stored as given; nothing here ties it to noAnserQuestionCnt
        // or percentAnswers.
        this.anserQuestionCnt = anserQuestionCnt;
    }

    /**
     * カテゴリ内正答数を取得します。
     *
     * @return カテゴリ内正答数
     */
    public int getAnserQuestionCnt() {
        // Logged by execute after the command result has been copied in.
        return this.anserQuestionCnt;
    }

    /*************************************************************************/
    /** カテゴリ内誤答数                                                     */
    /*************************************************************************/
    private int noAnserQuestionCnt = 0;

    /**
     * カテゴリ内誤答数をセットします。
     *
     * @param noAnserQuestionCnt カテゴリ内誤答数
     */
    public void setNoAnserQuestionCnt(int noAnserQuestionCnt) {
        // Stored as given; its sum with anserQuestionCnt is not checked against any other count.
        this.noAnserQuestionCnt = noAnserQuestionCnt;
    }

    /**
     * カテゴリ内誤答数を取得します。
     *
     * @return カテゴリ内誤答数
     */
    public int getNoAnserQuestionCnt() {
        // Logged last among the counts in execute.
        return this.noAnserQuestionCnt;
    }

    /*************************************************************************/
    /** カテゴリ内正答率                                                     */
    /*************************************************************************/
    private int percentAnswers = 100;

    /**
     * カテゴリ内正答率をセットします。
     *
     * @param percentAnswers カテゴリ内正答率
     */
    public void setPercentAnswers(int percentAnswers) {
        // Whatever rate the command returns replaces the default; it is not recomputed from the
        // correct and wrong counts here.
        this.percentAnswers = percentAnswers;
    }

    /**
     * カテゴリ内正答率を取得します。
     *
     * @return カテゴリ内正答率
     */
    public int getPercentAnswers() {
        // Reads 100, not 0, when never set, because the field starts at 100.
        return this.percentAnswers;
    }

    /*************************************************************************/
    /** 全体のステータス                                                   */
    /*************************************************************************/
    private String statusAll = "";

    /**
     * 全体のステータスをセットします。
     *
     * @param statusAll 全体のステータス
     */
    public void setStatusAll(String statusAll) {
        // Empty string until execute copies the command's status in.
        this.statusAll = statusAll;
    }

    /**
     * 全体のステータスを取得します。
     *
     * @return 全体のステータス
     */
    public String getStatusAll() {
        // Returns the stored text as is; no status values are checked here.
        return this.statusAll;
    }

    /*************************************************************************/
    /** カテゴリのステータス                                                 */
    /*************************************************************************/
    private String statusCategory = "";

    /**
     * カテゴリのステータスをセットします。
     *
     * @param statusCategory カテゴリのステータス
     */
    public void setStatusCategory(String statusCategory) {
        // Set from the command result in execute alongside the overall status.
        this.statusCategory = statusCategory;
    }

    /**
     * カテゴリのステータスを取得します。
     *
     * @return カテゴリのステータス
     */
    public String getStatusCategory() {
        // Same rules as the overall status: "" by default and any string accepted.
        return this.statusCategory;
    }

    /*************************************************************************/
    /** 問題種別                                                             */
    /*************************************************************************/
    private String questionType = "";

    /**
     * 問題種別をセットします。<br>
     *
     * @param questionType 問題種別
     */
    public void setQuestionType(String questionType) {
        // Copied from the command in execute.
        this.questionType = questionType;
    }

    /**
     * 問題種別を取得します。
     *
     * @return 問題種別
     */
    public String getQuestionType() {
        // execute passes this straight to the log after the command result has been copied in.
        return this.questionType;
    }

    /*************************************************************************/
    /** 問題No                                                               */
    /*************************************************************************/
    private String questionOrder = "";

    /**
     * 問題Noをセットします。<br>
     *
     * @param questionOrder 問題No
     */
    public void setQuestionOrder(String questionOrder) {
        // Held as a String, not a number, so no numeric parsing or ordering happens here.
        this.questionOrder = questionOrder;
    }

    /**
     * 問題Noを取得します。
     *
     * @return 問題No
     */
    public String getQuestionOrder() {
        // Returns "" when never set.
        return this.questionOrder;
    }

    /*************************************************************************/
    /** 問題文                                                               */
    /*************************************************************************/
    private String questionText = "";

    /**
     * 問題文をセットします。<br>
     *
     * @param questionText 問題文
     */
    public void setQuestionText(String questionText) {
        // Set from the command result in execute; stored without escaping or length checks.
        this.questionText = questionText;
    }

    /**
     * 問題文を取得します。
     *
     * @return 問題文
     */
    public String getQuestionText() {
        // Returns exactly the string that was stored.
        return this.questionText;
    }

    /*************************************************************************/
    /** 問題情報 表リスト情報                                                 */
    /*************************************************************************/
    private List<WCON0040_UI02ListBean> questionInfoList;

    /**
     * 問題情報 表リスト情報をセットします。<br>
     *
     * @param questionInfoList 問題情報 表リスト情報
     */
    public void setQuestionInfoList(List<WCON0040_UI02ListBean> questionInfoList) {
        // Keeps the list reference itself; adding to the caller's list afterwards changes what the
        // getter returns.
        this.questionInfoList = questionInfoList;
    }

    /**
     * 問題情報 表リスト情報を取得します。
     *
     * @return WCON0040_UI02ListBeanオブジェクトリスト
     */
    public List<WCON0040_UI02ListBean> getQuestionInfoList() {
        // Unlike the string fields, this has no initializer, so it returns null until set; execute
        // sets it from the command.
        return this.questionInfoList;
    }

    /*************************************************************************/
    /** 想定時間(分) ラジオボタン                                             */
    /*************************************************************************/
    private String answer_result_01 = "";

    /**
     * 想定時間(分) ラジオボタンをセットします。<br>
     *
     * @param answer_result_01 想定時間(分) ラジオボタン
     */
    public void setAnswer_result_01(String answer_result_01) {
        // A single string, unlike the array-valued answer fields below; execute does not touch it.
        this.answer_result_01 = answer_result_01;
    }

    /**
     * 想定時間(分) ラジオボタンを取得します。
     *
     * @return 想定時間(分) ラジオボタン
     */
    public String getAnswer_result_01() {
        // Returns "" when never set.
        return this.answer_result_01;
    }

    /*************************************************************************/
    /** ○× ラジオボタン                                                     */
    /*************************************************************************/
    private String[] answer_result_02 = null;

    /**
     * ○× ラジオボタン情報をセットします。<br>
     * <br>
     * <br>
     *  ○：1<br>
     *  ×：2<br>
     *
     * @param answer_result_02 ○× ラジオボタン
     */
    public void setAnswer_result_02(String[] answer_result_02) {
        // An array with no default; each element is kept as given, and no check limits values to
        // the two codes listed above.
        this.answer_result_02 = answer_result_02;
    }

    /**
     * ○× ラジオボタンを取得します。
     *
     * @return ○× ラジオボタン
     */
    public String[] getAnswer_result_02() {
        // Null until set; execute neither sets nor reads it.
        return this.answer_result_02;
    }

    /*************************************************************************/
    /** かんたん ラジオボタン                                                */
    /*************************************************************************/
    private String answer_result_03 = "";

    /**
     * かんたん ラジオボタンをセットします。<br>
     * <br>
     *
     * @param answer_result_03 かんたん ラジオボタン
     */
    public void setAnswer_result_03(String answer_result_03) {
        // Single-valued like answer_result_01, starting as "".
        this.answer_result_03 = answer_result_03;
    }

    /**
     * かんたん ラジオボタンを取得します。
     *
     * @return かんたん ラジオボタン
     */
    public String getAnswer_result_03() {
        // Not touched by InitAction's execute.
        return this.answer_result_03;
    }

    /*************************************************************************/
    /** 改行　ラジオボタン                                                  */
    /*************************************************************************/
    private String[] answer_id_01 = null;

    /**
     * 改行　ラジオボタンをセットします。<br>
     * <br>
     *
     * @param answer_id_01 改行　ラジオボタン
     */
    public void setAnswer_id_01(String[] answer_id_01) {
        // Array field starting as null; the setter stores the caller's array reference without
        // copying.
        this.answer_id_01 = answer_id_01;
    }

    /**
     * 改行　ラジオボタンを取得します。
     *
     * @return 改行　ラジオボタン
     */
    public String[] getAnswer_id_01() {
        // Returns null until set.
        return this.answer_id_01;
    }

    /*************************************************************************/
    /** 問題の選択肢表示　ラジオボタン                                       */
    /*************************************************************************/
    private String[] answer_text_01 = null;

    /**
     * 問題の選択肢表示　ラジオボタンをセットします。<br>
     * <br>
     *
     * @param answer_text_01 問題の選択肢表示　ラジオボタン
     */
    public void setAnswer_text_01(String[] answer_text_01) {
        // Stored by reference like the other array-valued answer fields.
        this.answer_text_01 = answer_text_01;
    }

    /**
     * 問題の選択肢表示　ラジオボタンを取得します。
     *
     * @return 問題の選択肢表示　ラジオボタン
     */
    public String[] getAnswer_text_01() {
        // Null until set; execute does not use it.
        return this.answer_text_01;
    }

    /*************************************************************************/
    /** 全体コメント                                                         */
    /*************************************************************************/
    private String allComment = "";

    /**
     * 全体コメントをセットします。
     *
     * @param allComment 全体コメント
     */
    public void setAllComment(String allComment) {
        // Copied from the command in execute.
        this.allComment = allComment;
    }

    /**
     * 全体コメントを取得します。
     *
     * @return 全体コメント
     */
    public String getAllComment() {
        // Returns "" when never set.
        return this.allComment;
    }

    /*************************************************************************/
    /** テスト開始時間                                                  */
    /*************************************************************************/
    private String testStartTime = "";

    /**
     * テスト開始時間をセットします。<br>
     * <br>
     *
     * @param testStartTime テスト開始時間
     */
    public void setTestStartTime(String testStartTime) {
        // Kept as text; no date or time parsing or format check happens here.
        this.testStartTime = testStartTime;
    }

    /**
     * テスト開始時間を取得します。
     *
     * @return テスト開始時間
     */
    public String getTestStartTime() {
        // Returns the string exactly as the command supplied it in execute.
        return this.testStartTime;
    }

    /*************************************************************************/
    /** もう一度テストを実行フラグ                                             */
    /*************************************************************************/
    private String reTestFlg = "0";

    /**
     * もう一度テストを実行フラグをセットします
     *
     * @param reTestFlg テスト実行フラグ << 0：フラグOFF　1;フラグON >>
     */
    public void setReTestFlg(String reTestFlg) {
        // No check limits the value to "0" or "1"; any string, including null, is stored.
        this.reTestFlg = reTestFlg;
    }

    /**
     * もう一度テストを実行フラグを取得します
     *
     * @return テスト実行フラグ
     */
    public String getReTestFlg() {
        // execute compares this through FLG_ON.equals, so null and "0" both count as off without a
        // NullPointerException.
        return this.reTestFlg;
    }

    /*************************************************************************/
    /** 次のテストを実行フラグ                                             */
    /*************************************************************************/
    private String nextTestFlg = "0";

    /**
     * 次のテストを実行フラグをセットします
     *
     * @param nextTestFlg テスト実行フラグ << 0：フラグOFF　1;フラグON >>
     */
    public void setNextTestFlg(String nextTestFlg) {
        // Same rules as reTestFlg: starts at "0" and accepts any string.
        this.nextTestFlg = nextTestFlg;
    }

    /**
     * 次のテストを実行フラグを取得します
     *
     * @return 次のテスト実行フラグ
     */
    public String getNextTestFlg() {
        // In execute, "1" here or in reTestFlg clears the user's answer list in the session map;
        // any other value leaves it in place.
        return this.nextTestFlg;
    }

}
