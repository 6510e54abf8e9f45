/*
 * Validates and submits an answer on the test screen, using one form object exposed as the
 * ModelDriven model. validate picks its checks by question type "01", "02" or "03". On a blank
 * answer it adds a message, clears chk_flg and rebuilds lst so the screen can be redrawn. execute
 * reads chk_flg, so it depends on validate having run first. It then checks the session, records
 * the screen ID and hands the form to the answer command, turning any error code into a message
 * and the "input" result.
 */
package jp.co.lanlador.waltz.wcon0030.action;

import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01AnswerCommand;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01AnswerCommandBean;
import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI01InitListBean;

/**
 * テスト実施機能・テスト実施画面アンサーチェックアクションクラス
 *
 */
public class WCON0030_UI01AnswerAction extends WaltzActionBase implements ModelDriven<WCON0030_UI01Form> {

	//フォーム
    private WCON0030_UI01Form form = new WCON0030_UI01Form();

	@Override
	public WCON0030_UI01Form getModel() {
		return form;
	}

	@Override
	public void validate(){

		// A failed session check skips every input check here; chk_flg stays true, so execute
		// repeats the session check and returns that check's result.
		if (! "".equals(checkInfo())){
			return;
		}

		// ログ出力
		outputLog(0, "", "テスト実施機能・テスト実施画面入力チェック処理(WCON0030_UI01)");
		outputLog(1, "問題ID", form.getQuestion_id());
		outputLog(1, "問題種別", form.getQuestion_type());

		// Question types other than "01", "02" and "03" pass with no check.
		if(form.getQuestion_type().equals("01")){

			//ドロップダウンリストで選択されていること
			outputLog(1, "解答", form.getAnswer_result_01());
			if (form.getAnswer_result_01() == null || "".equals(form.getAnswer_result_01())){
				addActionMessage(getText("EON001", new String[]{getText("fieldLabel.ANSWER")}));
				form.setChk_flg(false);
			}

			// On error the list is rebuilt from the parallel answer_id_01 and answer_text_01
			// arrays, pairing entries by index, so answer_text_01 must be at least as long as
			// answer_id_01.
			if(!form.getChk_flg()){
				// エラーメッセージ時使用
				List<WCON0030_UI01InitListBean> lst = new ArrayList<WCON0030_UI01InitListBean>();

				for (int i = 0; i < form.getAnswer_id_01().length; i++) {
					WCON0030_UI01InitListBean wcon0030_ui01_list = new WCON0030_UI01InitListBean();
					wcon0030_ui01_list.setAnswer_id(form.getAnswer_id_01()[i]);
					wcon0030_ui01_list.setAnswer_text(form.getAnswer_text_01()[i]);
					lst.add(wcon0030_ui01_list);
				}

				form.setLst(lst);
			}

		}else if(form.getQuestion_type().equals("02")){

			//解答欄に入力があること
			for (int i = 0; i < form.getAnswer_result_02().length; i++) {
				outputLog(1, "解答" + (i + 1), form.getAnswer_result_02()[i]);
				if (form.getAnswer_result_02()[i] == null || "".equals(form.getAnswer_result_02()[i])){
					addActionMessage(getText("EON001", new String[]{getText("fieldLabel.ANSWER")}));
					form.setChk_flg(false);
					// Stops at the first blank field, so only one message is added however many
					// fields are empty.
					break;
				}
			}

			if(!form.getChk_flg()){
				// エラーメッセージ時使用
				List<WCON0030_UI01InitListBean> lst = new ArrayList<WCON0030_UI01InitListBean>();

				// Every field is echoed back, blank or not: answers {"a", ""} give the entries
				// (sign 1, "a") and (sign 2, "").
				for (int i = 0; i < form.getAnswer_result_02().length; i++) {
					WCON0030_UI01InitListBean wcon0030_ui01_list = new WCON0030_UI01InitListBean();
					wcon0030_ui01_list.setSign_id(Integer.toString(i + 1));
					wcon0030_ui01_list.setAnswer_text(form.getAnswer_result_02()[i]);
					lst.add(wcon0030_ui01_list);
				}

				form.setLst(lst);
			}

		}else if(form.getQuestion_type().equals("03")){

			//解答欄に 1 文字以上入力があること
			outputLog(1, "解答", form.getAnswer_result_03());
			if (form.getAnswer_result_03() == null || "".equals(form.getAnswer_result_03())){
				addActionMessage(getText("EON001", new String[]{getText("fieldLabel.ANSWER")}));
				form.setChk_flg(false);
			}

		}

	}

	/**
	 * アンサーチェック実行
	 *
	 * @return 画面遷移先
	 * 			処理成功時：　"success"
	 * 			入力エラー・処理失敗時：　"input"
	 * @throws Exception
	 */
	public String execute() throws Exception {

		String answer_kbn = "success";

		// A failed validate returns "input" before the session is checked or the command runs.
		if (!form.getChk_flg()) {
			return "input";
		}

		// セッションチェック
		String result = this.checkInfo();
		if (! "".equals(result) ) {
			return result;
		}

		// 画面ID設定
		((CommonSessionInfo)sessionMap.get("session_Info")).setScreenId("WCON0030_UI01");

		// ログ出力
		outputLog(0, "", "テスト実施機能・アンサーチェック画面遷移処理(WCON0030_UI01)");

		WCON0030_UI01AnswerCommand wcon0030_ui01_answer_command = new WCON0030_UI01AnswerCommand();
		WCON0030_UI01AnswerCommandBean wcon0030_ui01_answer_bean = new WCON0030_UI01AnswerCommandBean();

		// コマンドの実行
		wcon0030_ui01_answer_bean = wcon0030_ui01_answer_command.execute(form);

		if ( ! wcon0030_ui01_answer_bean.getResult()) {
			// Maps the command's error code: -99 adds EON103 with the question label, -2 adds
			// EON102, and any other code adds EON104.
			if ( -99 == wcon0030_ui01_answer_bean.getErr_id() ){
				addActionMessage(getText("EON103", new String[]{ getText("fieldLabel.QUESTION")}));
			} else if ( -2 == wcon0030_ui01_answer_bean.getErr_id() ){
				addActionMessage(getText("EON102"));
			} else {
				addActionMessage(getText("EON104"));
			}
			answer_kbn = "input";
			// The question type is emptied on every command failure, as the init action also does.
			form.setQuestion_type("");

		}
		
		return answer_kbn;

	}

}
