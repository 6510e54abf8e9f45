/*
 * Prepares the answer-check screen shown after a review-test question is answered. After the login
 * recheck it stamps the screen ID on the session info and loads the answer list kept in the HTTP
 * session into the form. It then hands the form to WCON0040_UI03InitCommand and copies the
 * returned bean onto the form field by field for rendering. Last, it writes the bean's answer list
 * back under the same session key, so the list carries from one request to the next during the
 * test.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI03AnswerListBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI03CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI03InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 復習テスト機能・アンサーチェック画面初期処理画面用アクションクラス.<br><br>
 *
 */
public class WCON0040_UI03InitAction extends WaltzActionBase implements ModelDriven<WCON0040_UI03Form> {

	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";

	/**
	 * Session key shared with WCON0040_UI04InitAction; both actions read the answer list from it,
	 * and only this action writes it back.
	 */
	private static final String SESSION_ANSWER_LIST_NAME = "SESSION_ANSWER_LIST_NAME";

	private WCON0040_UI03Form form = new WCON0040_UI03Form();

	@Override
	public WCON0040_UI03Form getModel() {
		return form;
	}

	@Override
    public String execute() throws Exception {
		String result = "success";

		// ログイン状態再チェック
		String retStr = checkInfo();
		// checkInfo returns an empty string when the login state is valid; any other value is a
		// result name returned at once, before the session info is read.
		if (!"".equals(retStr)) {
			return retStr;
		}

		CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
		info.setScreenId("WCON0040_UI03");

		outputLog(0, "",
				"復習テスト機能・アンサーチェック画面初期処理(WCON0040_UI03)");

		// フォームに値セット
		form.setSessionInfo(info);

        // セッションから回答配列を取得
        @SuppressWarnings("unchecked")
        List<WCON0040_UI03AnswerListBean> list = (List<WCON0040_UI03AnswerListBean>) sessionMap.get(SESSION_ANSWER_LIST_NAME);
        // Null when nothing has yet been stored under the key; the form passes whatever the
        // session holds on to the command.
        form.setAnswerList(list);

		// 復習テストTOPよりリクエストパラメータをフォームに設定
		WCON0040_UI03InitCommand dbCmd = new WCON0040_UI03InitCommand();
		WCON0040_UI03CommandBean bean = new WCON0040_UI03CommandBean();
		// The bean created on the previous line is replaced here; only the command's returned bean
		// is read below.
		bean = dbCmd.execute(form);

		// A false result flag only adds an error message; the method still copies the bean and
		// returns "success".
		if (!bean.getResultFlg()) {// 入力ラジオボタンの未選択の場合
			this.addActionError(getText("EON103",
					new String[] {getText("fieldLabel.QUESTION")}));
		}

		form.setReturnLessonTopButtonType(bean.getReturnLessonTopButtonType());

		form.setCategoryName(bean.getCategoryName());

		form.setStatusAll(bean.getStatusAll());
		form.setStatusCategory(bean.getStatusCategory());

		form.setExecCategoryExecFlg(bean.getExecCategoryExecFlg());
		form.setExecCategoryId(bean.getExecCategoryId());
		form.setExecQuestionId(bean.getExecQuestionId());
		form.setExecQuestionExecFlg(bean.getExecQuestionExecFlg());

		form.setQuestionType(bean.getQuestionType());
		form.setQuestionText(bean.getQuestionText());
		form.setQuestionOrder(bean.getQuestionOrder());
		form.setAllComment(bean.getAllComment());

		form.setQuestionInfoList(bean.getQuestionInfoList());
		form.setTotalTestNum(bean.getTotalTestNum());
		form.setTotalExecTestNum(bean.getTotalExecTestNum());

		form.setExecQuestionCnt(bean.getExecQuestionCnt());
		form.setQuestionCnt(bean.getQuestionCnt());
		form.setAnserQuestionCnt(bean.getAnserQuestionCnt());
		form.setNoAnserQuestionCnt(bean.getNoAnserQuestionCnt());
		form.setPercentAnswers(bean.getPercentAnswers());

		form.setAnswerFlg(bean.getAnswerFlg());
		form.setAllComment(bean.getAllComment());
		form.setAnswerComment(bean.getAnswerComment());
		form.setRight_answer(bean.getRight_answer());
		form.setLastAnswerFlg(bean.getLastAnswerFlg());

		form.setAnswer_text_01_select(bean.getAnswer_text_01_select());
		form.setSelectAnsList(bean.getSelectAnsList());

		form.setRight_answer01(bean.getRight_answer01());

		// When the user arrived from the lesson-top menu screen (WCON0010_UI02), message ION010 is
		// shown; from any other screen, ION009 is shown.
		if (SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())) {
			this.addActionMessage(getText("ION010"));
		} else {
			this.addActionMessage(getText("ION009"));
		}

		outputLog(2, "結果", form.getAnswerFlg());

		// Stored after the command runs, so the next request, including WCON0040_UI04InitAction,
		// reads the list as the command returned it.
		sessionMap.put(SESSION_ANSWER_LIST_NAME, bean.getAnswerList());

		return result;
    }
}
