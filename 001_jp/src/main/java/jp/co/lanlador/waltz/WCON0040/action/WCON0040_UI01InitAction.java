/*
 * Prepares the review test search screen on entry. It notes whether the user came from the lesson
 * top screen, resets the search conditions and the session answer list, runs the init command on
 * the form and copies its counts and lists back. The sort defaults to successRate ascending. When
 * the command finds no rows, both sort fields are cleared and an EON106 error is added; otherwise
 * ION004 is shown.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

public class WCON0040_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON0040_UI01Form> {
	
	/** フォームBean */
	private WCON0040_UI01Form form = new WCON0040_UI01Form();
	public WCON0040_UI01Form getModel() { return form; }
	/** メニューレッスンTOP画面ID */
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";

	/** リセット用定義 */
	private static final String SESSION_ANSWER_LIST_NAME = "SESSION_ANSWER_LIST_NAME";


	public String execute() throws Exception {

		String forward_result = "success";
		String checkInfo = this.checkInfo();
		if (!"".equals(checkInfo)) {
			return checkInfo;
		}
		super.outputLog(0,"", "復習テスト機能・検索画面初期処理(WCON0040_UI01)");

		CommonSessionInfo sessionInfo = (CommonSessionInfo) super.sessionMap.get("session_Info");
		// The previous screen ID must be read before it is overwritten with this screen's ID
		// below; after that, the session no longer shows where the user came from.
		if(SCREENID_MENU_LESSON_TOP.equals(sessionInfo.getScreenId())){
			// メニューレッスンTOP画面から遷移してきた場合、遷移元画面IDを保存する
			form.setTransitionScreenId(sessionInfo.getScreenId());	
		}else{
			form.setTransitionScreenId("");
		}
		sessionInfo.setScreenId("WCON0040_UI01");
		form.setSessionInfo(sessionInfo);
		
		// Only the lesson top route prefills the lesson condition from the session; other routes
		// keep whatever the form already holds.
		if(SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())){
			// メニューレッスンTOP画面から遷移してきた場合
			form.setLessonListId(sessionInfo.getLessonId());
			form.setRetrievalLessonId(sessionInfo.getLessonId());
		}
		form.setSuccessRateListId("");
		form.setRetrievalSuccessRateId("");
		// This ASC is what the init command sees as the order; it is set again after the command
		// runs.
		form.setSortOrder("ASC");
		
		// Storing null under this key discards any answer list left over from an earlier test.
		super.sessionMap.put(SESSION_ANSWER_LIST_NAME,null);

		super.outputLog(1, "検索条件・レッスンID", form.getLessonListId());
		super.outputLog(1, "検索条件・平均正答率", form.getSuccessRateListId());
		super.outputLog(1, "選択された問題カテゴリ数", Integer.toString(form.getCheckboxQuestionCategory().size()));

		WCON0040_UI01InitCommand command = new WCON0040_UI01InitCommand();
		WCON0040_UI01CommandBean resultObject = new WCON0040_UI01CommandBean();
		resultObject = command.execute(form);
		
		/* 一覧情報 */
		form.setQuestionCategoryNum(resultObject.getQuestionCategoryNum());
		form.setReturnLessonTopButtonType(resultObject.getReturnLessonTopButtonType());
		form.setReviewNum(resultObject.getReviewNum());
		form.setLstBean01(resultObject.getLstBean01());
		form.setLstBean02(resultObject.getLstBean02());
		form.setLstBean03(resultObject.getLstBean03());
		form.setTotalTestNum(resultObject.getTotalTestNum());
		//ソート初期化
		form.setSortColumn("successRate");
		form.setSortOrder("ASC");

		if(0 == resultObject.getReviewNum()) {
			form.setSortColumn("");
			form.setSortOrder("");
			super.addActionError(super.getText("EON106"));
		} else {
			super.addActionMessage(super.getText("ION004"));
		}
		super.outputLog(2,"一覧件数",form.getReviewNum().toString());
		super.outputLog(2,"ソート対象項目",form.getSortColumn());
		super.outputLog(2,"ソート順",form.getSortOrder());
		super.outputLog(2,"総テスト問題数",Integer.toString(form.getTotalTestNum()));

		return forward_result;
	}

}
