/*
 * Reruns the review test search with the conditions entered on the screen. It copies the retrieval
 * fields into the list-ID fields, clears the session answer list, runs the retrieval command and
 * copies its results onto the form. The sort fields are then adjusted according to whether any
 * rows came back.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01RetrievalCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

public class WCON0040_UI01RetrievalAction extends WaltzActionBase implements ModelDriven<WCON0040_UI01Form> {

	/** フォームBean */
	private WCON0040_UI01Form form = new WCON0040_UI01Form();
	public WCON0040_UI01Form getModel() { return form; }

	/** リセット用定義 */
	private static final String SESSION_ANSWER_LIST_NAME = "SESSION_ANSWER_LIST_NAME";


	public String execute() throws Exception {

		String forward_result = "success";
		String checkInfo = this.checkInfo();
		if (!"".equals(checkInfo)) {
			return checkInfo;
		}
		super.outputLog(0,"", "復習テスト機能・検索画面検索処理(WCON0040_UI01)");

		CommonSessionInfo sessionInfo = (CommonSessionInfo) super.sessionMap.get("session_Info");
		sessionInfo.setScreenId("WCON0040_UI01");

		// Storing null under this key drops any answer list from a previous test before the new
		// search.
		super.sessionMap.put(SESSION_ANSWER_LIST_NAME,null);
		form.setSessionInfo(sessionInfo);
		form.setLessonListId(form.getRetrievalLessonId());
		form.setSuccessRateListId(form.getRetrievalSuccessRateId());

		super.outputLog(1, "検索条件・レッスンID", form.getLessonListId());
		super.outputLog(1, "検索条件・平均正答率", form.getSuccessRateListId());
		// The sort fields logged here are whatever the request brought in, before the command
		// runs.
		super.outputLog(1, "ソート対象項目", form.getSortColumn());
		super.outputLog(1, "ソート順", form.getSortOrder());

		WCON0040_UI01RetrievalCommand command = new WCON0040_UI01RetrievalCommand();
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

		// With no rows, both sort fields are emptied and EON106 is shown. Otherwise the column is
		// forced to successRate and a user-chosen order survives: DESC stays DESC, while an empty
		// order becomes ASC.
		if(0 == resultObject.getReviewNum()) {
			form.setSortColumn("");
			form.setSortOrder("");
			super.addActionError(super.getText("EON106"));
		} else {
			form.setSortColumn("successRate");
			if("".equals(form.getSortOrder())){
				form.setSortOrder("ASC");
			}
			super.addActionMessage(super.getText("ION004"));
		}
		super.outputLog(2,"一覧件数",form.getReviewNum().toString());
		super.outputLog(2,"ソート対象項目",form.getSortColumn());
		super.outputLog(2,"ソート順",form.getSortOrder());

		return forward_result;
	}

}
