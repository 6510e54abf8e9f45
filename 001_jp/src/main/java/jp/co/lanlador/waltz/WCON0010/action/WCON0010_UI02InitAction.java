/*
 * Opens the lesson top screen. After the session check it runs WCON0010_UI02InitCommand with the
 * form and copies the lesson name, study totals, QA and test flags, average and chapter list into
 * the form. It then makes the requested lesson current in the session and clears the chapter and
 * material IDs, so nothing below lesson level stays selected.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI02InitCommand;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI02InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 受講者メニュー機能・レッスンTop画面
 */
public class WCON0010_UI02InitAction extends WaltzActionBase implements ModelDriven<WCON0010_UI02Form> {

    private WCON0010_UI02Form form = new WCON0010_UI02Form();
    @Override
    public WCON0010_UI02Form getModel() {
        return form;
    }

    @Override
    public String execute() throws Exception {

        String result = SUCCESS;

        // セッションチェック
        String sessionerr = checkInfo();

        // セッションチェッククエリが正常終了でなければ処理を抜ける。
        if (!("".equals(sessionerr))) {
            // Any non-empty checkInfo result ends the request with that result before the session
            // info is touched.
            return sessionerr;
        }

        // ビジネス情報設定処理
        CommonSessionInfo session_info = (CommonSessionInfo)sessionMap.get("session_Info");
        session_info.setScreenId("WCON0010_UI02");

        outputLog(0, "", "受講者メニュー機能・レッスンTop画面初期処理(WCON0010_UI02)");

        // ログ出力
        if("".equals(form.getLesson_Id())) {
            // セッションのレッスンIDを出力
            outputLog(1, "レッスンID", session_info.getLessonId());
        } else {
            // 指定されたレッスンIDを出力
            outputLog(1, "レッスンID", form.getLesson_Id());
        }

        // 初期処理コマンド
        WCON0010_UI02InitCommand hcommand = new WCON0010_UI02InitCommand();
        WCON0010_UI02InitCommandBean hinitbeanbean = new WCON0010_UI02InitCommandBean();

        // The command receives the form with the session info attached. The session's lesson ID
        // changes only afterwards, so while the command runs, the session still holds the previous
        // lesson.
        form.setSessionInfo(session_info);
        hinitbeanbean = hcommand.execute(form);

        form.setLessonName(hinitbeanbean.getLessonName());
        
        form.setWaltzVersion("Academic");

        form.setAllStudytime(hinitbeanbean.getAllStudytime());

        form.setAllStudyminute(hinitbeanbean.getAllStudyminute());
        
        form.setQaFlg(hinitbeanbean.getQaFlg());
        
        form.setLst(hinitbeanbean.getLst());

        form.setSuccessavg(hinitbeanbean.getSuccessavg());

        form.setTestFlg(hinitbeanbean.getTestFlg());
        
        // レッスンIDが指定されている場合、それをセッションのレッスンIDに設定する
        if( !"".equals(form.getLesson_Id())) {
            session_info.setLessonId(form.getLesson_Id());
        }
        
        // セッション情報のチャプタID、教材ID、教材種類をクリアする
        session_info.setChapterId("");
        session_info.setTeachingMaterialId("");
        session_info.setTeachingMaterialType("");
        // 処理結果ログ
        outputLog(2, "学習総時間(時)", form.getAllStudytime());
        outputLog(2, "学習総時間(分)", form.getAllStudyminute());
        outputLog(2, "平均正答率", form.getSuccessavg());
        // The command must return a non-null list, because its size is logged here.
        outputLog(2, "チャプタ明細数", Integer.toString(form.getLst().size()));
        return result;
    }
}
