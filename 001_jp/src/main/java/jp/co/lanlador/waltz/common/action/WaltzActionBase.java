/*
 * Base for Struts2 actions. The framework injects the session and application maps through the two
 * setters. prepare sets sessionFlg when the session has no "session_Info", and applicationFlg when
 * the application-wide "app_Info" list records the same user under a different HTTP session.
 * Subclasses call checkInfo to turn those flags into a result name, and outputLog writes to the
 * "evelog" logger under an NDC tag.
 */
package jp.co.lanlador.waltz.common.action;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.Preparable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.co.lanlador.waltz.common.CommonApplicationInfo;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ApplicationAware;
import org.apache.struts2.interceptor.SessionAware;

public class WaltzActionBase extends ActionSupport implements SessionAware,
		ApplicationAware, Preparable {

	private static final long serialVersionUID = -7146144447918478683L;

	/* ロガー */
	private static final Logger log = Logger.getLogger("evelog");

	/* セッションマップ */
	public Map<String, Object> sessionMap;

	/* アプリマップ */
	public Map<String, Object> appMap;

	/* セッションチェック */
	public boolean sessionFlg = false;

	/* アプリチェック */
	public boolean applicationFlg = false;

	public void prepare() throws Exception {

		/* アプリリスト */
		List<CommonApplicationInfo> applcationList = new ArrayList<CommonApplicationInfo>();

		/* セッション */
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();

		// セッションチェック
		if (!sessionMap.containsKey("session_Info")) {
			sessionFlg = true;
		}

		// アプリチェック
		if (appMap.containsKey("app_Info") && !sessionFlg) {
			CommonSessionInfo sessionBean = (CommonSessionInfo) sessionMap
					.get("session_Info");
			applcationList = (List<CommonApplicationInfo>) appMap
					.get("app_Info");
			// The loop only ever sets the flag, so one matching entry is enough; it is skipped
			// when session_Info is missing, which keeps sessionBean non-null here.
			for (CommonApplicationInfo appBean : applcationList) {
				if (sessionBean.getUserId().equals(appBean.getUserId())
						&& !appBean.getSessionId().equals(session.getId())) {
					applicationFlg = true;
				}
			}
		}

	}

	/*
	 * ログ出力
	 * 
	 * @param type : ログ種別（0：通常、 1：Input、 2：Output）
	 * 
	 * @param name : Action名
	 * 
	 * @param str : ログ文字列
	 */
	public void outputLog(int type, String name, String str) {

		switch (type) {
		case 0:
			// Type 0 tags the line with the logged-in user ID and needs "session_Info" in the
			// session; types 1 and 2 tag it INPUT or OUTPUT and prefix the action name. Each push
			// is paired with remove so the tag does not carry over to later log lines on the
			// thread.
			NDC.push(((CommonSessionInfo) sessionMap.get("session_Info"))
					.getUserId());
			log.info(str);
			NDC.remove();
			break;
		case 1:
			NDC.push("INPUT");
			log.info(name + "：" + str);
			NDC.remove();
			break;
		case 2:
			NDC.push("OUTPUT");
			log.info(name + "：" + str);
			NDC.remove();
			break;
		default:
			break;
		}
	}

	/* セッションエラーチェック */
	public String checkInfo() {

		// Returns "" when both checks pass; a session error takes precedence over an application
		// error.
		String ret = "";
		CommonSessionInfo sessionInfo = (CommonSessionInfo) sessionMap
				.get("session_Info");

		if (sessionFlg || applicationFlg) {
			if (sessionFlg) {
				// セッション情報がない場合はユーザIDなしで出力
				NDC.push(sessionInfo != null ? sessionInfo.getUserId() : "");
				log.info("セッションエラー");
				NDC.remove();
				ret = "session_error";
			} else if (applicationFlg) {
				NDC.push(sessionInfo.getUserId());
				log.info("アプリケーションエラー");
				NDC.remove();
				ret = "application_error";
			}
		}

		return ret;
	}

	/* セッションの取得 */
	public void setSession(Map<String, Object> sessionMap) {
		this.sessionMap = sessionMap;
	}

	/* アプリの取得 */
	public void setApplication(Map<String, Object> appMap) {
		this.appMap = appMap;
	}

}
