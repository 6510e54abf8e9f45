/*
 * Handles the opening of the test history popup. After the checksum check it puts the session info
 * from the session map into the model-driven form, runs the command with that form, and copies the
 * test name, history count and row list back into the form for the view. Start, test ID and row
 * count are logged through the base class.
 */
package jp.co.lanlador.waltz.WDON0250.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WDON0250.command.WDON0250_UI01InitCommand;
import jp.co.lanlador.waltz.WDON0250.command.WDON0250_UI01InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * <p>
 * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理Actionクラスです。
 * </p>
 *
 */
public class WDON0250_UI01InitAction extends WaltzActionBase implements
		ModelDriven<WDON0250_UI01Form> {
    // FormクラスWDON0250_UI01Formの生成
    private WDON0250_UI01Form form = new WDON0250_UI01Form();

    /**
     * Formクラスを取得します。
     *
     */
    @Override
    public WDON0250_UI01Form getModel() {
        return form;
    }

    /**
     * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理用Executeメソッドです。<br>
     * <br>
     *
     * @return 初期処理結果
     * @throws java.lang.Exception
     *             WDON0250_UI01InitCommand
     */
    public String execute() throws Exception {

        // 戻り値
        String result = "success";

        /***** 反転チェックサムチェック START *****/
        String errorPath = checkInfo();
        // checkInfo returns an empty string when the check passes; any other value is returned as
        // the result name and the rest is skipped.
        if (!"".equals(errorPath)) {
            return errorPath;
        }
        /***** 反転チェックサムチェック END *****/

        /***** セッション情報取得 START *****/
        CommonSessionInfo session = (CommonSessionInfo) sessionMap
                .get("session_Info");
        /***** セッション情報取得 END *****/

        // セッション情報セット
        form.setSessionInfo(session);

        // 処理自動ログ
        // 処理開始をログ出力
        super.outputLog(0, "", "テスト履歴POPUP機能・"
                + "テスト履歴POPUP画面初期処理(WDON0250_UI01)");
        super.outputLog(1, "テストID", form.getTestId());

        // Commandのインスタンス化・実行
        WDON0250_UI01InitCommand command = new WDON0250_UI01InitCommand();
        WDON0250_UI01InitCommandBean bean = new WDON0250_UI01InitCommandBean();
        // This runs after setSessionInfo because the command takes the user ID from the form's
        // session info.
        bean = command.execute(form);

        // テスト名をセット
        form.setTitleName(bean.getTitleName());

        // 表示項目をセット
        form.setTestHistoryNum(bean.getTestHistoryNum()); // テスト履歴件数
        // The list already has alternating line colors and blank rows up to ten, so the view shows
        // it as given.
        form.setLstBean(bean.getLstBean()); // 一覧表BEAN

        // 処理自動ログ
        // 処理終了をログ出力
        super.outputLog(2, "一覧件数", form.getTestHistoryNum().toString());

        // Always "success" here; failures leave either through the early return above or as
        // exceptions.
        return result;
    }
}
