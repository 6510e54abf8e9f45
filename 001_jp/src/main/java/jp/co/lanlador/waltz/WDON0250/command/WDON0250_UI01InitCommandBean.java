package jp.co.lanlador.waltz.WDON0250.command;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理Commandクラスで使用するBeanです。
 * </p>
 *
 */
public class WDON0250_UI01InitCommandBean {

    // テスト名
    private String titleName = "";

    // テスト履歴件数
    private Integer testHistoryNum = 0;

    // 一覧表BEAN
    private List<WDON0250_UI01InitListBean> lstBean = new ArrayList<WDON0250_UI01InitListBean>();

    /**
     * テスト名を格納します。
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
        // The number of real history rows, 0 when none. This excludes the blank padding rows in
        // lstBean.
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
     * 一覧表BEANを設定します。
     *
     * @param lstBean
     *            Bean
     */
    public void setLstBean(List<WDON0250_UI01InitListBean> lstBean) {
        // Holds real rows followed by blank padding rows, at least 10 entries after init.
        this.lstBean = lstBean;
    }

    /**
     * 一覧表BEANを取得します。
     *
     * @return Bean
     */
    public List<WDON0250_UI01InitListBean> getLstBean() {
        return lstBean;
    }
}
