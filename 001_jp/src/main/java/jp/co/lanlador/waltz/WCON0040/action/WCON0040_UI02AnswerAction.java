/*
 * Checks the answer submitted on the review test screen and then moves on to the answer check
 * screen. validate works out which question was shown from comma-joined hidden values and requires
 * an answer according to the question type. On failure it rebuilds the choice list so the screen
 * can be shown again, and adds a guidance message chosen by the screen the test was started from.
 * execute only records this screen in the session and returns success.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI02ListBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

public class WCON0040_UI02AnswerAction extends WaltzActionBase implements ModelDriven<WCON0040_UI02Form> {
	
	/** フォームBean */
	private WCON0040_UI02Form form = new WCON0040_UI02Form();
	public WCON0040_UI02Form getModel() { return form; }
	/** メニューレッスンTOP画面ID */
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";
	/** validator結果 */
	private boolean validator_result = true;


	public void validate() {

		String checkInfo = this.checkInfo();
		if (!"".equals(checkInfo)) {
			return;
		}
		super.outputLog(0,"", "復習テスト機能・テスト実施画面入力チェック処理(WCON0040_UI02)");

		/* 入力必須チェック */
		String strQuestionId = "";
		//出題フラグの取得
		String[] executedQuestionFlg = form.getExecQuestionExecFlg()[0].split(", ");
		//問題IDの取得
		String[] executedQuestionId = form.getExecQuestionId()[0].split(", ");
		//出題された問題IDの取得。
		for(int i = 0; i < executedQuestionFlg.length; i++){
			if("1".equals(executedQuestionFlg[i])){
				strQuestionId = executedQuestionId[i];
			}
		}
		super.outputLog(1, "問題ID", strQuestionId);
		super.outputLog(1, "問題種別", form.getQuestionType());
		// Type 01 takes a single answer; when it is blank, the choices are rebuilt by index from
		// answer_id_01 and answer_text_01.
		if(form.getQuestionType().equals("01")){
			super.outputLog(1, "解答", form.getAnswer_result_01());
			if(null == form.getAnswer_result_01() || "".equals(form.getAnswer_result_01())) {
				super.addActionError(super.getText("EON001", new String[]{super.getText("fieldLabel.ANSWER")}));
				validator_result = false;
			}
			
			//入力エラーがある場合は、一覧を再設定
			if(!validator_result){
				List<WCON0040_UI02ListBean> questionInfoList = new ArrayList<WCON0040_UI02ListBean>();
				for(int i = 0; i < form.getAnswer_id_01().length; i++) {
					WCON0040_UI02ListBean answerList = new WCON0040_UI02ListBean();
					answerList.setAnswer_id(form.getAnswer_id_01()[i]);
					answerList.setAnswer_text(form.getAnswer_text_01()[i]);
					questionInfoList.add(answerList);
				}
				form.setQuestionInfoList(questionInfoList);
			}
		} else if(form.getQuestionType().equals("02")) {
			// Type 02 has one answer per slot; the first blank slot adds a single error and stops
			// the check.
			for(int i = 0; i < form.getAnswer_result_02().length; i++){
				super.outputLog(1, "解答" + (i+1), form.getAnswer_result_02()[i]);
				if(null == form.getAnswer_result_02()[i] || "".equals(form.getAnswer_result_02()[i])) {
					super.addActionError(super.getText("EON001", new String[]{super.getText("fieldLabel.ANSWER")}));
					validator_result = false;
					break;
				}
			}
			//入力エラーがある場合は、一覧を再設定
			if(!validator_result){
				List<WCON0040_UI02ListBean> questionInfoList = new ArrayList<WCON0040_UI02ListBean>();
				// The rebuilt rows number their sign IDs from 1 and keep the typed text, blank
				// entries included, so nothing the user entered is lost on redisplay.
				for(int i = 0; i < form.getAnswer_result_02().length; i++) {
					WCON0040_UI02ListBean answerList = new WCON0040_UI02ListBean();
					answerList.setSign_id(Integer.toString(i+1));
					answerList.setAnswer_text(form.getAnswer_result_02()[i]);
					questionInfoList.add(answerList);
				}
				form.setQuestionInfoList(questionInfoList);
			}
		} else if(form.getQuestionType().equals("03")) {
			super.outputLog(1, "解答", form.getAnswer_result_03());
			if(null == form.getAnswer_result_03() || "".equals(form.getAnswer_result_03())) {
				super.addActionError(super.getText("EON001", new String[]{super.getText("fieldLabel.ANSWER")}));
				validator_result = false;
			}
		} 

		// The message depends on the starting screen: ION010 when the test came from the lesson
		// top screen, ION009 otherwise.
		if(!validator_result){
			//遷移元
			if(SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())){
				// メニューレッスンTOP画面から遷移してきた場合
				super.addActionMessage(super.getText("ION010"));
			}else{
				super.addActionMessage(super.getText("ION009"));
			}
		}

		return;

	}

	public String execute() throws Exception {

		String forward_result = "success";
		String checkInfo = this.checkInfo();
		if (!"".equals(checkInfo)) {
			return checkInfo;
		}

		CommonSessionInfo sessionInfo = (CommonSessionInfo) super.sessionMap.get("session_Info");
		sessionInfo.setScreenId("WCON0040_UI02");
		super.outputLog(0,"", "復習テスト機能・アンサーチェック画面遷移処理(WCON0040_UI02)");

		form.setSessionInfo(sessionInfo);

		return forward_result;
	}

}
