package jp.co.lanlador.waltz.wcon0030.command;

/**
 * テスト画面(事前処理) コマンド処理結果リストクラス
 */
public class WCON0030_UI01InitListBean {

    /** サインID */
    private String sign_id = "";

    /** 解答ID */
    private String answer_id = "";

    /** 解答文 */
    private String answer_text = "";

    /** サインID setter */
    public void setSign_id(String v) {
        // For sign questions this holds the position 1 to n, not a stored sign value.
        sign_id = v;
    }

    /** サインID getter */
    public String getSign_id() {
        return sign_id;
    }

    /** 解答ID setter */
    public void setAnswer_id(String v) {
        answer_id = v;
    }

    /** 解答ID getter */
    public String getAnswer_id() {
        return answer_id;
    }

    /** 解答文 setter */
    public void setAnswer_text(String v) {
        // The init command fills this with HTML-escaped text.
        answer_text = v;
    }

    /** 解答文 getter */
    public String getAnswer_text() {
        return answer_text;
    }
}
