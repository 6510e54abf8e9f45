/*
 * Prepares the per-lesson results screen. After a passing session check, it takes the session
 * info, logs which lesson ID applies and runs the init command on the form. It then copies back
 * the return-button type, test count, cumulative figures, lesson title, version flag, row list and
 * lesson ID. Struts fills the form from the request first, through ModelDriven.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI02InitCommand;
import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI02InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * 学習レポート機能・レッスン別成績画面 初期化Actionクラス
 */
public class WCON0060_UI02InitAction extends WaltzActionBase implements ModelDriven<WCON0060_UI02Form>{

	//フォーム情報
	private WCON0060_UI02Form form = new WCON0060_UI02Form();

	@Override
	public WCON0060_UI02Form getModel() {
		return form;
	}

	/**
	 * 学習レポート機能・レッスン別成績画面初期処理
	 *
	 * @return 処理結果
	 * @throws Exception
	 */
	public String execute() throws Exception {
		String result = "success";
		String checkResult;

		//セッションチェック
		checkResult = checkInfo();
		if ("".equals(checkResult)) {
			//セッション情報取得
			CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
			form.setSessionInfo(info);

			outputLog(0, "", "学習レポート機能・レッスン別成績画面初期処理(WCON0060_UI02)");

			//各種ログ出力
			if ("".equals(form.getLessonId())) {
				outputLog(1, "レッスンID", info.getLessonId());
			} else {
				outputLog(1, "レッスンID", form.getLessonId());
			}

			//各変数定義
			WCON0060_UI02InitCommand command = new WCON0060_UI02InitCommand();		//初期化コマンド
			WCON0060_UI02InitCommandBean commandBean = new WCON0060_UI02InitCommandBean();	//初期化コマンドBean

			//初期化コマンド実行
			commandBean = command.execute(form);

			//コマンド実行後のデータをFormに格納
			form.setReturnButtonType(commandBean.getReturnButtonType());
			form.setTestNum(commandBean.getTestNum());
			form.setTotalTestAverageRate(commandBean.getTotalTestAverageRate());
			form.setTotalTestHistoryNum(commandBean.getTotalTestHistoryNum());
			form.setTotalTestRank(commandBean.getTotalTestRank());

			form.setLessonTitleName(commandBean.getLessonTitleName());

			form.setWaltzAcademicVersion(commandBean.getWaltzAcademicVersion());
			form.setLstBean(commandBean.getLstBean());
			// The lesson ID is the last value copied back, so the view shows the ID the command
			// returned rather than the one the request sent.
			form.setLessonId(commandBean.getLessonId());

			//画面ID設定
			info.setScreenId("WCON0060_UI02");

			outputLog(2, "テスト数", Integer.toString(form.getTestNum()));
		} else {
			//セッションチェックエラー時はチェック結果を返す
			result = checkResult;
		}
		return result;
	}
}
