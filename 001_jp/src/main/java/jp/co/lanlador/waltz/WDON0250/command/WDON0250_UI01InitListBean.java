package jp.co.lanlador.waltz.WDON0250.command;

/**
 * <p>
 * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理Commandクラスで使用するBeanです。
 * </p>
 *
 */
public class WDON0250_UI01InitListBean {

    // 実行日
    private String executeDay = "";

    // 正答率
    private String successRate = "";

    // 所要時間
    private String averageSuccessRate = "";

    // 一覧色
    private int lineColor = 0;

    /**
     * 実行日を格納します。
     *
     * @param executeDay
     *            String
     */
    public void setExecuteDay(String executeDay) {
        // Formatted as yyyy/MM/dd HH:mm:ss for real rows, and "" for padding rows.
        this.executeDay = executeDay;
    }

    /**
     * 実行日を取得します。
     *
     * @return 実行日
     */
    public String getExecuteDay() {
        return executeDay;
    }

    /**
     * 正答率を格納します。
     *
     * @param successRate
     *            String
     */
    public void setSuccessRate(String successRate) {
        // Holds a whole-number percentage such as "87%", or "" for padding rows.
        this.successRate = successRate;
    }

    /**
     * 正答率を取得します。
     *
     * @return String
     */
    public String getSuccessRate() {
        return successRate;
    }

    /**
     * 一覧色をセットします。
     *
     * @param lineColor
     *            一覧色
     */
    public void setLineColor(int lineColor) {
        // Alternates 1 and 0 from one row to the next, starting with 1 on the first row.
        this.lineColor = lineColor;
    }

    /**
     * 一覧色を取得します。
     *
     * @return 一覧色
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 所要時間を設定します。
     *
     * @param averageSuccessRate
     *            所要時間
     */
    public void setAverageSuccessRate(String averageSuccessRate) {
        // Holds the formatted time taken, such as "2分30秒", or "" for padding rows.
        this.averageSuccessRate = averageSuccessRate;
    }

    /**
     * 所要時間を取得します。
     *
     * @return 所要時間
     */
    public String getAverageSuccessRate() {
        return averageSuccessRate;
    }
}
