/*
 * Carries the test history popup's input and output: the test ID and session info go in, and the
 * test name, history count and row list come back. The action exposes it as its ModelDriven model,
 * fills the session info before calling the command, then copies the command's results into it.
 */
package jp.co.lanlador.waltz.WDON0250.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WDON0250.command.WDON0250_UI01InitListBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * <p>
 * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理Actionで使用するFormクラスです。
 * </p>
 *
 */
public class WDON0250_UI01Form {

    // テストID用フィールド
    private String testId = "";

    // セッション情報用フィールド
    private CommonSessionInfo sessionInfo = new CommonSessionInfo();

    // テスト名
    private String titleName = "";

    // テスト履歴件数
    private Integer testHistoryNum = 0;

    // 一覧表BEAN
    private List<WDON0250_UI01InitListBean> lstBean = new ArrayList<WDON0250_UI01InitListBean>();

    /**
     * テストIDを設定します。
     *
     * @param testId
     *            テストID
     */
    public void setTestId(final String testId) {
        this.testId = testId;
    }

    /**
     * テストIDを取得します。
     *
     * @return テストID
     */
    public String getTestId() {
        return testId;
    }

    /**
     * セッション情報を設定します。
     *
     * @param sessionInfo
     *            セッション情報
     */
    public void setSessionInfo(final CommonSessionInfo sessionInfo) {
        // The command reads the user ID from this object, so it must be set before the command
        // runs.
        this.sessionInfo = sessionInfo;
    }

    /**
     * セッション情報を取得します。
     *
     * @return セッション情報
     */
    public CommonSessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * テスト名を設定します。
     *
     * @param titleName
     *            テスト名
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * テスト名を取得します。
     *
     * @return テスト名
     */
    public String getTitleName() {
        return titleName;
    }

    /**
     * テスト履歴一覧件数を設定します。
     *
     * @param testHistoryNum
     *            テスト履歴一覧件数
     */
    public void setTestHistoryNum(Integer testHistoryNum) {
        // Holds the number of actual history rows, not the size of the padded list.
        this.testHistoryNum = testHistoryNum;
    }

    /**
     * テスト履歴一覧件数を取得します。
     *
     * @return テスト履歴一覧件数
     */
    public Integer getTestHistoryNum() {
        return testHistoryNum;
    }

    /**
     * Beanを設定します。
     *
     * @param lstBean
     *            Bean
     */
    public void setLstBean(List<WDON0250_UI01InitListBean> lstBean) {
        // The list from the command includes blank padding rows, so it has at least ten entries.
        this.lstBean = lstBean;
    }

    /**
     * Beanを取得します。
     *
     * @return Bean
     */
    public List<WDON0250_UI01InitListBean> getLstBean() {
        return lstBean;
    }

}
