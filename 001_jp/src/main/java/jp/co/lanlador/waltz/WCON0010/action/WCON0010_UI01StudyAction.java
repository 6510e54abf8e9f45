/*
 * Handles an update request from the student top screen. After the base-class session check, it
 * tags the session info with screen ID WCON0010_UI01 and logs the lesson, chapter and material IDs
 * held in the session. It then passes the form, which now carries that session info, to
 * WCON0010_UI01StudyComand.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01StudyComand;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01StudyComandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 受講者メニュー機能・受講者Top画面更新処理
 */
public class WCON0010_UI01StudyAction extends WaltzActionBase implements ModelDriven<WCON0010_UI01Form> {

    private WCON0010_UI01Form form = new WCON0010_UI01Form();
    @Override
    public WCON0010_UI01Form getModel() {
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
            // checkInfo returns an empty string when the session is usable; any other value
            // becomes the action result unchanged.
            return sessionerr;
        }
        
        // ビジネス情報設定処理
        CommonSessionInfo session_info = (CommonSessionInfo)sessionMap.get("session_Info");
        form.setSessionInfo(session_info);

        session_info.setScreenId("WCON0010_UI01");

        outputLog(0, "", "受講者メニュー機能・受講者Top画面更新処理(WCON0010_UI01)");

        // ログ出力
        outputLog(1, "レッスンID(セッション)", session_info.getLessonId());
        outputLog(1, "チャプタID(セッション)", session_info.getChapterId());
        outputLog(1, "教材ID(セッション)", session_info.getTeachingMaterialId());
        outputLog(1, "教材種類(セッション)", session_info.getTeachingMaterialType());

        WCON0010_UI01StudyComand studycommand = new WCON0010_UI01StudyComand();
        WCON0010_UI01StudyComandBean studybean =   new WCON0010_UI01StudyComandBean();
        studybean = studycommand .execute(form);

        // エラーフラグ判定
        if(true == studybean.isErrorflg()){
            
            outputLog(0, "", "受講者メニュー機能・受講者Top画面更新処理失敗");
            // メッセージ設定
            addActionError(getText("EON104" , new String[] {"進捗詳細更新"}));
            return result;

        }
        return result;
    }
}
