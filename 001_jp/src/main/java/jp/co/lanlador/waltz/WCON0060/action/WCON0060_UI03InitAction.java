/*
 * Prepares the weak-point list screen. After a passing session check, it takes the session info
 * and runs the init command on the form. It then copies back the category count, both
 * return-button types, the weak-point count, the version flag and the row list, and records the
 * screen ID. Request parameters reach the form first, via ModelDriven.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI03InitCommand;
import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI03InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 学習レポート機能・弱点一覧画面 初期化Actionクラス
 */
public class WCON0060_UI03InitAction extends WaltzActionBase implements ModelDriven<WCON0060_UI03Form>{

	//フォーム情報
	private WCON0060_UI03Form form = new WCON0060_UI03Form();

	@Override
	public WCON0060_UI03Form getModel() {
		return form;
	}

	/**
	 * 学習レポート機能・弱点一覧画面初期処理
	 *
	 * @return 処理結果
	 * @throws Exception
	 */
	public String execute() throws Exception {
		String result = "success";
		String checkResult;

		//セッションチェック
		checkResult = checkInfo();
		// Any non-empty check result is returned as the action result, and all loading is skipped.
		if ("".equals(checkResult)) {
			//セッション情報取得
			CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
			form.setSessionInfo(info);

			outputLog(0, "", "学習レポート機能・弱点一覧画面初期処理(WCON0060_UI03)");

			//各変数定義
			WCON0060_UI03InitCommand command = new WCON0060_UI03InitCommand();		//初期化コマンド
			WCON0060_UI03InitCommandBean commandBean = new WCON0060_UI03InitCommandBean();	//初期化コマンドBean

			//初期化コマンド実行
			commandBean = command.execute(form);

			//コマンド実行後のデータをFormに格納
			form.setQuestionCategoryNum(commandBean.getQuestionCategoryNum());
			form.setReturnLessonButtonType(commandBean.getReturnLessonButtonType());
			form.setReturnButtonType(commandBean.getReturnButtonType());
			form.setWeekpointNum(commandBean.getWeekpointNum());
			form.setWaltzAcademicVersion(commandBean.getWaltzAcademicVersion());
			form.setLstBean(commandBean.getLstBean());

			//画面ID設定
			info.setScreenId("WCON0060_UI03");

			//弱点が無い場合はメッセージを表示
			if (0 == form.getWeekpointNum()) {
				addActionMessage(getText("ION006"));
			}

			outputLog(2, "弱点一覧数", Integer.toString(form.getWeekpointNum()));
		} else {
			//セッションチェックエラー時はチェック結果を返す
			result = checkResult;
		}
		return result;
	}
}
