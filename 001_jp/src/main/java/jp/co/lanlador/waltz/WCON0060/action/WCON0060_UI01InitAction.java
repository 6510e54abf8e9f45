/*
 * Prepares the overall-results screen. When the session check passes, it takes the session info
 * and runs the init command on the form. It then copies the command's lesson count, test totals,
 * version flag and row list into the form. Through ModelDriven, Struts exposes the form as the
 * model for request parameters and for the view.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI01InitCommand;
import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI01InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 学習レポート機能・総合成績画面 初期化Actionクラス
 */
public class WCON0060_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON0060_UI01Form>{

	//フォーム情報
	private WCON0060_UI01Form form = new WCON0060_UI01Form();

	@Override
	public WCON0060_UI01Form getModel() {
		return form;
	}

	/**
	 * 学習レポート機能・総合成績画面初期処理
	 *
	 * @return 処理結果
	 * @throws Exception
	 */
	public String execute() throws Exception {
		String result = "success";
		String checkResult;

		//セッションチェック
		checkResult = checkInfo();
		// An empty check result means the session passed. Any other value is returned unchanged as
		// the action result, so the framework routes to that outcome instead.
		if ("".equals(checkResult)) {
			//セッション情報取得
			CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
			form.setSessionInfo(info);

			outputLog(0, "", "学習レポート機能・総合成績画面初期処理(WCON0060_UI01)");

			//各変数定義
			WCON0060_UI01InitCommand command = new WCON0060_UI01InitCommand();		//初期化コマンド
			WCON0060_UI01InitCommandBean commandBean = new WCON0060_UI01InitCommandBean();	//初期化コマンドBean

			//初期化コマンド実行
			commandBean = command.execute(form);

			//コマンド実行後のデータをFormに格納
			form.setLessonNum(commandBean.getLessonNum());
			form.setTotalTestAverageRate(commandBean.getTotalTestAverageRate());
			form.setTotalTestHistoryNum(commandBean.getTotalTestHistoryNum());
			form.setWaltzAcademicVersion(commandBean.getWaltzAcademicVersion());
			form.setLstBean(commandBean.getLstBean());

			//画面ID設定
			info.setScreenId("WCON0060_UI01");

			//初期表示メッセージ取得
			addActionMessage(getText("ION005"));

			outputLog(2, "レッスン数", Integer.toString(form.getLessonNum()));


		} else {
			//セッションチェックエラー時はチェック結果を返す
			result = checkResult;
		}
		return result;
	}
}
