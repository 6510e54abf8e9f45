/*
 * Builds the test-result screen. After the login recheck and the screen-ID stamp, it passes the
 * form, carrying the session's answer list, to WCON0040_UI04InitCommand, which returns a check
 * result and an error ID. On failure, the error ID selects a message and the action returns
 * "input". On success, it copies the timing, score, comment, material and history fields onto the
 * form and logs a set of values. Unlike WCON0040_UI03InitAction, it reads the answer list from the
 * session but never writes it back.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI03AnswerListBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI04CommandBean;
import jp.co.lanlador.waltz.WCON0040.command.WCON0040_UI04InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 復習テスト機能・テスト結果確認画面/初期処理画面用アクションクラス.<br><br>
 *
 */
public class WCON0040_UI04InitAction extends WaltzActionBase implements ModelDriven<WCON0040_UI04Form> {

	/**
	 * Same session key that WCON0040_UI03InitAction fills with the answer list.
	 */
	private static final String SESSION_ANSWER_LIST_NAME = "SESSION_ANSWER_LIST_NAME";

	private WCON0040_UI04Form form = new WCON0040_UI04Form();

	@Override
	public WCON0040_UI04Form getModel() {
		return form;
	}

	@Override
    public String execute() throws Exception {
		String result = "success";

		// ログイン状態再チェック
		String retStr = checkInfo();
		if (!"".equals(retStr)) {
			return retStr;
		}

		CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
		info.setScreenId("WCON0040_UI04");

		outputLog(0, "",
				"復習テスト機能・テスト結果確認画面初期処理(WCON0040_UI04)");

		// フォームに値セット
		form.setSessionInfo(info);

        // セッションから回答配列を取得
        @SuppressWarnings("unchecked")
        List<WCON0040_UI03AnswerListBean> list = (List<WCON0040_UI03AnswerListBean>) sessionMap.get(SESSION_ANSWER_LIST_NAME);
        form.setAnswerList(list);

		// 復習テストTOPよりリクエストパラメータをフォームに設定
		WCON0040_UI04InitCommand dbCmd = new WCON0040_UI04InitCommand();
		WCON0040_UI04CommandBean bean = new WCON0040_UI04CommandBean();
		// Only the returned bean is used; the one created on the previous line is replaced.
		bean = dbCmd.execute(form);

		if (!bean.getChkResult()) {// 結果書込処理に失敗した場合
			// Error IDs -2 and -999 both show EON102, while -1 and -100 show EON104 with different
			// labels. Any other ID falls to EON104 with a generic label.
			if (bean.getErrId() == -2) {
				this.addActionError(getText("EON102"));
			} else if (bean.getErrId() == -999) {
				this.addActionError(getText("EON102"));
			} else if (bean.getErrId() == -1) {
				this.addActionError(getText("EON104",
						new String[] {"更新"})); // 更新処理に失敗
			} else if (bean.getErrId() == -100) {
				this.addActionError(getText("EON104",
						new String[] {"テスト成績更新処理"})); // テスト成績更新処理に失敗
			} else {
				this.addActionError(getText("EON104",
						new String[] {"処理"})); // 処理に失敗
			}
			// Returning "input" skips all bean copying, so the form holds only the session info
			// and answer list set above.
			result = "input";
		} else {

			form.setReturnLessonTopButtonType(bean.getReturnLessonTopButtonType());

			form.setExecCategoryExecFlg(bean.getExecCategoryExecFlg());
			form.setExecCategoryId(bean.getExecCategoryId());

			form.setStartTime(bean.getStartTime());
			form.setEndTime(bean.getEndTime());
			form.setExecTime(bean.getExecTime());
			form.setAvgExecTime(bean.getAvgExecTime());
			form.setAnserQuestionCnt(bean.getAnserQuestionCnt());
			form.setPercentAnswers(bean.getPercentAnswers());
			form.setWeekFlg(bean.getWeekFlg());
			form.setAvgPercentAnswers(bean.getAvgPercentAnswers());

			form.setTestTotalApplicants(bean.getTestTotalApplicants());

			form.setComment(bean.getComment());
			form.setRelatedMaterials(bean.getRelatedMaterials());

			form.setLastCategoryFlg(bean.getLastCategoryFlg());

			// 履歴取得データ
			form.setTestHistryList(bean.getTestHistryList());

			outputLog(2, "カテゴリ総数",
					Integer.toString(form.getExecCategoryId().length));
			// totalTestNum and totalExecTestNum are not copied from the bean here, so these log
			// what the form got from request binding, or 0 by default.
			outputLog(2, "カテゴリ総問題数",
					Integer.toString(form.getTotalTestNum()));
			outputLog(2, "カテゴリ消化問題数",
					Integer.toString(form.getTotalExecTestNum()));

			/** 実行されたカテゴリ */
			String categoryId = "";

			// Same selection as the download action: the logged ID is the one at the last index
			// whose flag is "1", or an empty string if none is flagged.
			String[] execCategory = form.getExecCategoryExecFlg()[0].split(", ");
			String[] execCategoryId = form.getExecCategoryId()[0].split(", ");

			for (int execCategoryCnt = 0; execCategoryCnt < execCategory.length; execCategoryCnt++) {

			   //判定フラグが1の場合
				if ("1".equals(execCategory[execCategoryCnt])) {

					categoryId = execCategoryId[execCategoryCnt];
				}
			}

			outputLog(2, "カテゴリID", categoryId);
			// questionCnt and noAnserQuestionCnt likewise come only from request binding or the
			// form's defaults, while anserQuestionCnt was set from the bean above.
			outputLog(2, "カテゴリ内問題数",
					Integer.toString(form.getQuestionCnt()));
			outputLog(2, "カテゴリ内正答数",
					Integer.toString(form.getAnserQuestionCnt()));
			outputLog(2, "カテゴリ内誤答数",
					Integer.toString(form.getNoAnserQuestionCnt()));

			outputLog(2, "開始時間", form.getStartTime());
			outputLog(2, "終了時間", form.getEndTime());
			outputLog(2, "所要時間", form.getExecTime());

			outputLog(2, "テスト受験回数",
					Integer.toString(form.getTestTotalApplicants()));
		}

		return result;
    }
}
