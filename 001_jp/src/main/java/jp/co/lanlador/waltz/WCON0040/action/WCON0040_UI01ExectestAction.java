/*
 * Starts a review test from the search screen. After the common check, it records this screen's ID
 * in the session info, copies the entered search conditions into the list-ID fields and runs the
 * exectest command on the form. When the command reports an unselected category, it refills the
 * list from the command result and returns "input" with an error. Otherwise it returns "success"
 * without touching the list fields.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI01ExectestCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

public class WCON0040_UI01ExectestAction extends WaltzActionBase implements ModelDriven<WCON0040_UI01Form> {

	/** フォームBean */
	private WCON0040_UI01Form form = new WCON0040_UI01Form();
	public WCON0040_UI01Form getModel() { return form; }


	public String execute() throws Exception {

		String forward_result = "success";
		String checkInfo = this.checkInfo();
		// A non-empty check result is returned as the action result itself, which skips all
		// further processing.
		if (!"".equals(checkInfo)) {
			return checkInfo;
		}
		super.outputLog(0,"", "復習テスト機能・テスト実施画面遷移処理(WCON0040_UI01)");

		CommonSessionInfo sessionInfo = (CommonSessionInfo) super.sessionMap.get("session_Info");
		sessionInfo.setScreenId("WCON0040_UI01");
		form.setSessionInfo(sessionInfo);
		form.setLessonListId(form.getRetrievalLessonId());
		form.setSuccessRateListId(form.getRetrievalSuccessRateId());

		super.outputLog(1, "検索条件・レッスンID", form.getLessonListId());
		super.outputLog(1, "検索条件・平均正答率", form.getSuccessRateListId());
		super.outputLog(1, "選択された問題カテゴリ数", Integer.toString(form.getCheckboxQuestionCategory().size()));

		WCON0040_UI01ExectestCommand command = new WCON0040_UI01ExectestCommand();
		WCON0040_UI01CommandBean resultObject = new WCON0040_UI01CommandBean();
		resultObject = command.execute(form);

		// The list data is copied back because the search screen is shown again; a reviewNum of 0
		// adds EON106 as a second error, otherwise ION004 is added as a message.
		if(!resultObject.getChkResult()){	// 未選択がある場合
			super.addActionError(super.getText("EON105", new String[]{super.getText("fieldLabel.QUESTION_CATEGORY")}));
			forward_result ="input";

			/* 一覧情報 */
			form.setQuestionCategoryNum(resultObject.getQuestionCategoryNum());
			form.setReturnLessonTopButtonType(resultObject.getReturnLessonTopButtonType());
			form.setReviewNum(resultObject.getReviewNum());
			form.setLstBean01(resultObject.getLstBean01());
			form.setLstBean02(resultObject.getLstBean02());
			form.setLstBean03(resultObject.getLstBean03());
			form.setTotalTestNum(resultObject.getTotalTestNum());

			if(0 == resultObject.getReviewNum()) {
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

		// On the success path the command's counts and lists are not copied onto the form here.
		return forward_result;
	}

}
