/*
 * Builds the student top screen. It first gets the user ID, name and permission ID from
 * WCON0010_UI01InitUserCommand, rebuilds the session's CommonSessionInfo when none exists or
 * appStart is "1", and records the user's current session ID in the application-wide "app_Info"
 * list. It then runs WCON0010_UI01InitCommand with the form and copies the lesson list and flags
 * from the result into the form. Finally it stores the lesson, chapter and teaching material IDs
 * back into the session info, with nulls replaced by empty strings.
 */
package jp.co.lanlador.waltz.WCON0010.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01InitCommand;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01InitCommandBean;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01InitUserCommand;
import jp.co.lanlador.waltz.WCON0010.command.WCON0010_UI01InitUserCommandBean;
import jp.co.lanlador.waltz.common.CommonApplicationInfo;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.SessionMap;

/**
 * 受講者メニュー機能・受講者Top画面初期処理
 */
public class WCON0010_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON0010_UI01Form> {

    /**
     * getModel returns this instance, so the ModelDriven interceptor fills it from the request,
     * including appStart, before execute runs.
     */
    private WCON0010_UI01Form form = new WCON0010_UI01Form();
    @Override
    public WCON0010_UI01Form getModel() {
        return form;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public String execute() throws Exception {

        String result = SUCCESS;
        
        // The literal makes the test below succeed on every request, so the user lookup, the
        // session check and the app_Info update run each time.
        String waltzversion = "Academic";
        
        if("Academic".equals(waltzversion)){
            // ユーザID取得コマンド
            WCON0010_UI01InitUserCommand imainCommand = new WCON0010_UI01InitUserCommand();
            WCON0010_UI01InitUserCommandBean usercmdbean = new WCON0010_UI01InitUserCommandBean();
    
            usercmdbean = imainCommand.execute(form);
            
            String userId   = usercmdbean.getUserId();
            String username = usercmdbean.getUserName();
            String perId = usercmdbean.getPermissionId();
            
            // セッション情報がない場合、またはアプリ起動時はセッション情報を作り直す
            CommonSessionInfo session_Info = (CommonSessionInfo)sessionMap.get("session_Info");
            
            // Invalidating drops every attribute of the old session, so earlier lesson and screen
            // state is lost; only the freshly built info is stored back under "session_Info".
            if(null == session_Info || "1".equals(form.getAppStart())){
                ((SessionMap) sessionMap).invalidate();
                session_Info = new CommonSessionInfo();
                session_Info.setUserId(userId);
                session_Info.setUserNm(username);
                session_Info.setPermissionId(perId);
                session_Info.setLoginDateTime(new Date());
                sessionMap.put("session_Info", session_Info);
            }
            
            // アプリケーション情報更新
            CommonApplicationInfo appinfoBean = new CommonApplicationInfo();
            boolean flg = false;
            List appinfo = new ArrayList();
            List appinfoList = new ArrayList();
            // The session is fetched after the possible invalidation, so the ID recorded in
            // app_Info belongs to the session this request goes on using.
            HttpSession session = ServletActionContext.getRequest().getSession();
            
            // Locking the servlet context makes this read-copy-replace of app_Info take turns with
            // other requests that lock the same object.
            synchronized (ServletActionContext.getServletContext()) {
            if(appMap.containsKey("app_Info")){
    
                // リストを入れ替え
                List lstCommonApplicationInfo = (List) appMap.get("app_Info");
    
                // Every existing entry is copied into a new list, and any entry whose user ID
                // matches gets this session's ID. For example, [A:s1, B:s2] for user B on session
                // s9 becomes [A:s1, B:s9]. For user C, nothing matches, so the append below gives
                // [A:s1, B:s2, C:s9].
                for (Iterator it = lstCommonApplicationInfo.iterator() ; it.hasNext() ;) {
                    appinfoBean = (CommonApplicationInfo)it.next();
                    if(userId.equals(appinfoBean.getUserId())){
                        appinfoBean.setUserId(userId);
                        appinfoBean.setSessionId(session.getId());
                        flg = true;
                    }
                    appinfo.add(appinfoBean);
                }
    
                if (!flg){
                    appinfoBean = new CommonApplicationInfo();
                    appinfoBean.setUserId(userId);
                    appinfoBean.setSessionId(session.getId());
                    appinfo.add(appinfoBean);
                }
    
                // ユーザ情報をアプリケーション情報をapplication・Mapに更新
                appMap.put("app_Info", appinfo);
            }else{
    
                // ユーザ情報をアプリケーション情報をapplication・Mapに更新
                appinfoBean.setUserId(userId);
                appinfoBean.setSessionId(session.getId());
                appinfoList.add(appinfoBean);
                // When no list exists yet, the stored list holds only this user's entry.
                appMap.put("app_Info", appinfoList);
            }
            }
        }
        // ビジネス情報設定処理
        CommonSessionInfo session_info = (CommonSessionInfo)sessionMap.get("session_Info");

        // The session info is read again because the branch above may have replaced it; either way
        // it exists by this point.
        session_info.setScreenId("WCON0010_UI01");

        outputLog(0, "", "受講者メニュー機能・受講者Top画面初期処理(WCON0010_UI01)");

        // 初期処理コマンド
        WCON0010_UI01InitCommand hcommand = new WCON0010_UI01InitCommand();
        WCON0010_UI01InitCommandBean hinitbeanbean = new WCON0010_UI01InitCommandBean();

        // The session info goes into the form before the command runs, so the command receives the
        // user and session state together with the request values.
        form.setSessionInfo(session_info);
        hinitbeanbean = hcommand.execute(form);
        
        form.setWaltzversion("Academic");

        // The command must return a non-null list, because its size is logged at the end.
        form.setLst(hinitbeanbean.getLst());

        form.setProbremflg(hinitbeanbean.getProbremflg());
        
        form.setQaflg(hinitbeanbean.getQaflg());
        
        form.setChangeimg(hinitbeanbean.getChangeimg());
        
        form.setTestFlg(hinitbeanbean.getTestFlg());
        
        form.setMenuflg(hinitbeanbean.getMenuflg());
        
        form.setRestartFlg(hinitbeanbean.getRestartFlg());
        
        form.setLessontable(hinitbeanbean.getLessontable());
        
        form.setTeachmatelflg(hinitbeanbean.getTeachmatelflg());
        
        form.setLessoncount(hinitbeanbean.getLessoncount());
        
        form.setProgressImgFileName(hinitbeanbean.getProgressImgFileName());
        
        // セッション情報にレッスンID、チャプタID、教材ID、教材種類を保持する
        session_info.setLessonId(hinitbeanbean.getLesson_Id());
        session_info.setChapterId(hinitbeanbean.getChapterId());
        session_info.setTeachingMaterialId(hinitbeanbean.getTeachingmatelId());
        session_info.setTeachingMaterialType(hinitbeanbean.getTeachingmatelType());
        
        // Any ID the command left null is stored as an empty string, so readers such as
        // WCON0010_UI01StudyAction, which logs these IDs, get "" rather than null.
        if(null == session_info.getLessonId()) session_info.setLessonId("");
        if(null == session_info.getChapterId()) session_info.setChapterId("");
        if(null == session_info.getTeachingMaterialId()) session_info.setTeachingMaterialId("");
        if(null == session_info.getTeachingMaterialType()) session_info.setTeachingMaterialType("");
        
        // 処理結果ログ 
        outputLog(2, "レッスン数", Integer.toString(form.getLst().size()));
        outputLog(2, "「前回の続きから始める」ボタンフラグ", form.getRestartFlg());
        outputLog(2, "レッスンID(セッション)", session_info.getLessonId());
        outputLog(2, "チャプタID(セッション)", session_info.getChapterId());
        outputLog(2, "教材ID(セッション)", session_info.getTeachingMaterialId());
        outputLog(2, "教材種類(セッション)", session_info.getTeachingMaterialType());

        return result;

    }
}
