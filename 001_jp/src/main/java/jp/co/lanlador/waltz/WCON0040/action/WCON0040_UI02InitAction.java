/*
 * Runs the initial display of the test screen: after a parameter check it takes the session info
 * from the session map, stamps the screen ID and hands the form to WCON0040_UI02InitCommand. The
 * returned bean's values are copied onto the form, which is the model exposed through getModel, so
 * the view reads them from there. Flags already on the form decide whether the saved user answers
 * are cleared from the session and which completion message is added. The category, question and
 * count values are then logged, and "success" is returned unless the parameter check failed.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI02CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI02InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * WCON0040_UI02InitAction（初期表示）クラス
 *
 * 復習テスト機能・テスト実施画面（WCON0040_UI02）の初期表示処理Actionを行います。
 *
 */
public class WCON0040_UI02InitAction extends WaltzActionBase

implements ModelDriven<WCON0040_UI02Form> {

    /*************************************************************************/
    /** 定数定義                                                             */
    /*************************************************************************/
    /** 戻る遷移画面：レッスン復習トップ */
    private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";

    /** フラグON */
    private static final String FLG_ON = "1";

    /** セッション：ユーザーの回答 */
    private static final String SESSION_ANSWER_LIST_NAME = "SESSION_ANSWER_LIST_NAME";

    /*****************************************************************************/
    /** Form定義                                                                 */
    /*****************************************************************************/
    private WCON0040_UI02Form form = new WCON0040_UI02Form();

    /**
     * ModelDriven makes the framework use this form as the request's model, so the instance
     * execute fills is the one the view reads.
     */
    @Override
    public WCON0040_UI02Form getModel() {
        // Returns the same instance on every call; execute fills it in place.
        return form;
    }

    /*****************************************************************************/
    /** メソッド定義(アクションメソッド)                                         */
    /*****************************************************************************/
    /**
     * 初期表示処理を行います
     *
     * @return 処理結果の遷移先
     * @throws Exception 例外エラー
     */
    public String execute() throws Exception {

        /*  return文字列  */
        String result = "success";

        /*****************************************************************************/
        /* パラメータ必須チェック                                                   */
        /*****************************************************************************/
        String paramCheck = this.checkInfo();

        // checkInfo signals success with an empty string; any other value is returned as the
        // result name, so no session, command or logging work runs.
        if (!"".equals(paramCheck)) {
            return paramCheck;
        }

        //　取得したセッション情報をセット
        CommonSessionInfo sessionInfo = (CommonSessionInfo)sessionMap.get("session_Info");

        /* 画面ID等のセット */
        sessionInfo.setScreenId("WCON0040_UI02");

        /**
         * 処理ログ出力
         * ログレベル:0
         */
        outputLog(0, "", "復習テスト機能・テスト実施画面初期処理(WCON0040_UI02)");

        // セッション情報をセット
        form.setSessionInfo(sessionInfo);

        WCON0040_UI02InitCommand uI02InitCommand = new WCON0040_UI02InitCommand();

        // 結果（返送用）
        WCON0040_UI02CommandBean commandBean = new WCON0040_UI02CommandBean();

        /* 初期表示処理をコール */
        commandBean = uI02InitCommand.execute(form);

        /* エラーの場合 */
        if (!commandBean.getResultFlg()) {

            // The failure only adds an action error: execution continues, the command bean's
            // values are still copied onto the form and the method still returns "success".
            this.addActionError(getText("EON103", new String[]{getText("fieldLabel.QUESTION")}));

        }

        /* 戻るボタン表示制御 */
        form.setReturnLessonTopButtonType(commandBean.getReturnLessonTopButtonType());
        /* カテゴリ名称 */
        form.setCategoryName(commandBean.getCategoryName());
        /* 全体のステータス */
        form.setStatusAll(commandBean.getStatusAll());
        /* カテゴリのステータス */
        form.setStatusCategory(commandBean.getStatusCategory());
        /* カテゴリ一覧実行フラグ */
        form.setExecCategoryExecFlg(commandBean.getExecCategoryExecFlg());
        /* カテゴリ一覧ID */
        form.setExecCategoryId(commandBean.getExecCategoryId());
        /* 問題一覧ID */
        form.setExecQuestionId(commandBean.getExecQuestionId());
        /* 問題一覧ID */
        form.setExecQuestionId(commandBean.getExecQuestionId());
        /* 問題一覧実行フラグ */
        form.setExecQuestionExecFlg(commandBean.getExecQuestionExecFlg());
        /* 問題種別 */
        form.setQuestionType(commandBean.getQuestionType());
        /* 問題文 */
        form.setQuestionText(commandBean.getQuestionText());
        /* 問題Ｎｏ */
        form.setQuestionOrder(commandBean.getQuestionOrder());
        /* 全体コメント */
        form.setAllComment(commandBean.getAllComment());
        /* 問題情報表リスト */
        form.setQuestionInfoList(commandBean.getQuestionInfoList());
        /* 制限なしテスト数 */
        form.setTotalTestNum(commandBean.getTotalTestNum());
        /* 消化度テスト数 */
        form.setTotalExecTestNum(commandBean.getTotalExecTestNum());
        /* カテゴリ内実行問題数 */
        form.setExecQuestionCnt(commandBean.getExecQuestionCnt());
        /* カテゴリ内問題数 */
        form.setQuestionCnt(commandBean.getQuestionCnt());
        /* カテゴリ内正答数 */
        form.setAnserQuestionCnt(commandBean.getAnserQuestionCnt());
        /* カテゴリ内誤答数 */
        form.setNoAnserQuestionCnt(commandBean.getNoAnserQuestionCnt());
        /* カテゴリ内正答率 */
        form.setPercentAnswers(commandBean.getPercentAnswers());
        /* テスト開始時間 */
        form.setTestStartTime(commandBean.getTestStartTime());

        /* 次のテストを実行 または もう一度テストを実行、の場合はユーザーの回答セッションを空にする */
        if (FLG_ON.equals(form.getNextTestFlg()) || FLG_ON.equals(form.getReTestFlg())) {
            // Either flag equal to "1" clears the stored answers; nextTestFlg "1" with reTestFlg
            // "0" still clears them, while both "0" keep them.
            sessionMap.put(SESSION_ANSWER_LIST_NAME, null);
        }

        /**********************************************/
        /* 完了メッセージ                             */
        /**********************************************/
        if (SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())) {
            // Chosen only when the target screen ID exactly matches the lesson review top
            // constant.
            this.addActionMessage(getText("ION010"));
        } else {
            // Any other target, including the default "", gets this message.
            this.addActionMessage(getText("ION009"));
        }

        /**********************************************/
        /* 終了ログ出力                               */
        /**********************************************/
        outputLog(2, "カテゴリ総数", Integer.toString(form.getExecCategoryId().length));
        // These reads come after the copy from the command bean, so they log the command's values
        // rather than the form defaults.
        outputLog(2, "カテゴリ総問題数", Integer.toString(form.getTotalTestNum()));
        outputLog(2, "カテゴリ消化問題数", Integer.toString(form.getTotalExecTestNum()));

        /* カテゴリID */
        String categoryId = "";
        // Scans every flag instead of stopping at the first match, so with several "1" entries the
        // ID at the last match is the one logged.
        for (int i = 0; i < form.getExecCategoryExecFlg().length; i++) {

            /* カテゴリID */
            if (FLG_ON.equals(form.getExecCategoryExecFlg()[i])) {

                // Uses the flag's index in the ID array, so the ID array must be at least as long;
                // flags {"0","1"} with ids {"C1","C2"} yields "C2".
                categoryId = form.getExecCategoryId()[i];
            }

        }
        // Logs the selected ID, or "" when no category flag is "1".
        outputLog(2, "カテゴリID", categoryId);

        /* 問題ID */
        String questionId = "";

        // Same last-match scan as the category loop, over the question flags.
        for (int i = 0; i < form.getExecQuestionExecFlg().length; i++) {

            /* 問題ID */
            if (FLG_ON.equals(form.getExecQuestionExecFlg()[i])) {

                // Indexes execQuestionId with the flag position, so both question arrays must line
                // up.
                questionId = form.getExecQuestionId()[i];
            }

        }

        // An empty string here means no question flag was "1".
        outputLog(2, "問題ID", questionId);

        outputLog(2, "問題種別", form.getQuestionType());
        outputLog(2, "カテゴリ内問題数", Integer.toString(form.getQuestionCnt()));
        outputLog(2, "カテゴリ内実行問題数", Integer.toString(form.getExecQuestionCnt()));
        outputLog(2, "カテゴリ内正答数", Integer.toString(form.getAnserQuestionCnt()));
        outputLog(2, "カテゴリ内誤答数", Integer.toString(form.getNoAnserQuestionCnt()));

        // Reached on both the normal path and the command-error path.
        return result;
    }

}
