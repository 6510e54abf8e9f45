/*
 * Opens the study item chosen on the lesson top screen. It turns the selected row into an index
 * and copies that row's chapter ID, teaching material ID and type from the posted arrays into the
 * form. It then logs them and passes the form, carrying the session info, to
 * WCON0010_UI02StudyComand.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI02StudyComand;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI02StudyComandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 受講者メニュー機能・レッスンTop画面動作
 */
public class WCON0010_UI02StudyAction extends WaltzActionBase implements ModelDriven<WCON0010_UI02Form> {

    private WCON0010_UI02Form form = new WCON0010_UI02Form();
    @Override
    public WCON0010_UI02Form getModel() {
        return form;
    }

    // 定数宣言
    private static final boolean FLG_ON  = true;
    private static final boolean FLG_OFF = false;

    @Override
    public String execute() throws Exception {

        String result = SUCCESS;

        // セッションチェック
        String sessionerr = checkInfo();

        // セッションチェッククエリが正常終了でなければ処理を抜ける。
        if (!("".equals(sessionerr))) {
            return sessionerr;
        }

        // ビジネス情報設定処理
        CommonSessionInfo session_info = (CommonSessionInfo)sessionMap.get("session_Info");
        form.setSessionInfo(session_info);
        // 選択明細("detail" + 行番号)から行番号を取り出す
        int index = Integer.parseInt(form.getStudyInfo().replaceAll("detail", ""));
        form.setArrayChapterId(form.getListChapterId()[index]);
        form.setArrayTeachmatelId(form.getListTeachmatelId()[index]);
        form.setArrayTeachmatelType(form.getListTeachmatelType()[index]);

        // The screen ID is set only after the row lookup, so a bad row number ends the request
        // with the session's screen ID unchanged.
        session_info.setScreenId("WCON0010_UI02");

        outputLog(0, "", "受講者メニュー機能・レッスンTop画面更新処理(WCON0010_UI02)");
        outputLog(1, "レッスンID(セッション)", session_info.getLessonId());
        outputLog(1, "チャプタID", form.getArrayChapterId());
        outputLog(1, "教材ID", form.getArrayTeachmatelId());
        outputLog(1, "教材種類", form.getArrayTeachmatelType());

        WCON0010_UI02StudyComand studycommand = new WCON0010_UI02StudyComand();
        WCON0010_UI02StudyComandBean studybean =   new WCON0010_UI02StudyComandBean();
        studybean = studycommand .execute(form);

        // エラーフラグ判定
        if(true == studybean.isErrorflg()){

            outputLog(0, "", "受講者メニュー機能・レッスンTop画面更新処理失敗");
            // メッセージ設定
            addActionError(getText("EON104" , new String[] {"更新"}));
            return result;

        }
        return result;
    }
}
