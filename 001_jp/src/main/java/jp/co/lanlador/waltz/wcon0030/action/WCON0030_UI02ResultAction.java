/*
 * Moves from the answer-check screen to the test-result screen. After the common check, it records
 * the screen id and copies the session ids into the form, then runs the result command with that
 * form. The bean's data is not copied back. Only its success flag and error id are read. On
 * failure the error message uses the test-result label, question_type is cleared and "input" is
 * returned. On success the action returns "success".
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02ResultCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI02ResultCommandBean;

/**
 * クラス名：WCON0030_UI02ResultAction
 * 機能概要：アンサーチェック画面テスト結果画面遷移処理
 * 備考　　：なし
 */
public class WCON0030_UI02ResultAction extends WaltzActionBase implements ModelDriven<WCON0030_UI02Form> {

	private WCON0030_UI02Form form = new WCON0030_UI02Form();

	@Override
	public WCON0030_UI02Form getModel() {
		return form;
	}

	@Override
	public String execute() throws Exception {

		// 処理結果
		String return_code = "success";

		String check_code = checkInfo();
		if (!"".equals(check_code)) {

			return check_code;
		}

		//　セッション情報
		CommonSessionInfo session =
				(CommonSessionInfo) sessionMap.get("session_Info");

		// 画面IDセット
		session.setScreenId("WCON0030_UI02");

		outputLog(0, "", "テスト実施機能・テスト結果画面遷移処理(WCON0030_UI02)");

		//レッスンID・チャプタID・教材ID・ユーザIDを入れる
		form.setLesson_id(session.getLessonId());
		form.setChapter_id(session.getChapterId());
		form.setTest_id(session.getTeachingMaterialId());
		form.setUser_id(session.getUserId());

		// 共通パターンコマンドクラス
		WCON0030_UI02ResultCommand wcon0030_UI02ResultCommand =
				new WCON0030_UI02ResultCommand();

		// 共通パターンコマンドクラスのbean
		WCON0030_UI02ResultCommandBean bean = new WCON0030_UI02ResultCommandBean();

		// 共通パターンコマンドクラスの実行
		bean = wcon0030_UI02ResultCommand.execute(form);

		// Error id -99 gives EON103 with the test-result label, -2 gives EON102, and any other id
		// gives EON104.
		if ( !bean.getResult() ) {
			if (bean.getErr_id()==-99) {
				addActionMessage(getText("EON103", new String[]{ getText("fieldLabel.TEST_RESULT")}));
			} else if (bean.getErr_id()==-2) {
				addActionMessage(getText("EON102"));
			} else {
				addActionMessage(getText("EON104"));
			}

			return_code = "input";
			// Only the question type is cleared when the command fails. All other form values stay
			// as they are.
			form.setQuestion_type("");

		}

		return return_code;
	}
}
