package jp.co.lanlador.waltz.wcon0030.command;

import java.util.List;

/**
 * テスト画面(事前処理) コマンド処理結果クラス
 */
public class WCON0030_UI01InitCommandBean {

    /** 受験回数 */
    private String test_cnt = "";
    /** 解答順 */
    private String answer_order = "";
    /** 解答数 */
    private String answer_cnt = "";
    /** 問題ID */
    private String question_id = "";
    /** 学習項目(前の勉強)名 */
    private String title_type_01 = "";
    /** 学習項目(課題関連)名 */
    private String title_type_02 = "";
    /** 学習項目(先の勉強)名 */
    private String title_type_03 = "";
    /** 出題問題数 */
    private String question_cnt = "";
    /** 正解問題数  */
    private String right_cnt = "";
    /** 不正解問題数 */
    private String wrong_cnt = "";
    /** 問題種別  */
    private String question_type = "";
    /** 問題文  */
    private String question_text = "";
    /** カテゴリID */
    private String category_id = "";

    /** List */
    private List<WCON0030_UI01InitListBean> lst;

    /** 結果 */
    private boolean result = true;

    /** 前画面遷移フラグ */
    private boolean prev_flg = false;

    /** エラーコード */
    private int err_id = 0;

    /** テスト終了フラグ */
    private boolean testEndFlg = false;

    /** 受験回数 setter */
    public void setTest_cnt(String v) {
        test_cnt = v;
    }

    /** 受験回数 getter */
    public String getTest_cnt() {
        // A numeric string, "0" when no attempt exists yet.
        return test_cnt;
    }

    /** 解答順 setter */
    public void setAnswer_order(String v) {
        answer_order = v;
    }

    /** 解答順 getter */
    public String getAnswer_order() {
        // "0" marks a newly started attempt. Otherwise the value is the stored answer order of the
        // next question, "1" for the first shuffled one.
        return answer_order;
    }

    /** 解答数 setter */
    public void setAnswer_cnt(String v) {
        answer_cnt = v;
    }

    /** 解答数 getter */
    public String getAnswer_cnt() {
        // The number of choice rows for types 01 and 02, and "1" for type 03.
        return answer_cnt;
    }

    /** 問題ID setter */
    public void setQuestion_id(String v) {
        question_id = v;
    }

    /** 問題ID getter */
    public String getQuestion_id() {
        return question_id;
    }

    /** 学習項目(前の勉強)名 setter */
    public void setTitle_type_01(String v) {
        title_type_01 = v;
    }

    /** 学習項目(前の勉強)名 getter */
    public String getTitle_type_01() {
        return title_type_01;
    }

    /** 学習項目(課題関連)名 setter */
    public void setTitle_type_02(String v) {
        title_type_02 = v;
    }

    /** 学習項目(課題関連)名 getter */
    public String getTitle_type_02() {
        return title_type_02;
    }

    /** 学習項目(先の勉強)名 setter */
    public void setTitle_type_03(String v) {
        title_type_03 = v;
    }

    /** 学習項目(先の勉強)名 getter */
    public String getTitle_type_03() {
        return title_type_03;
    }

    /** 出題問題数 setter */
    public void setQuestion_cnt(String v) {
        question_cnt = v;
    }

    /** 出題問題数 getter */
    public String getQuestion_cnt() {
        return question_cnt;
    }

    /** 正解問題数  setter */
    public void setRight_cnt(String v) {
        right_cnt = v;
    }

    /** 正解問題数  getter */
    public String getRight_cnt() {
        return right_cnt;
    }

    /** 不正解問題数 setter */
    public void setWrong_cnt(String v) {
        wrong_cnt = v;
    }

    /** 不正解問題数 getter */
    public String getWrong_cnt() {
        return wrong_cnt;
    }

    /** 問題種別 setter */
    public void setQuestion_type(String v) {
        question_type = v;
    }

    /** 問題種別 getter */
    public String getQuestion_type() {
        return question_type;
    }

    /** 問題文 setter */
    public void setQuestion_text(String v) {
        question_text = v;
    }

    /** 問題文 getter */
    public String getQuestion_text() {
        return question_text;
    }

    /** カテゴリID setter */
    public void setCategory_id(String v) {
        category_id = v;
    }

    /** カテゴリID getter */
    public String getCategory_id() {
        return category_id;
    }

    /** List setter */
    public void setLst(List<WCON0030_UI01InitListBean> v) {
        lst = v;
    }

    /** List getter */
    public List<WCON0030_UI01InitListBean> getLst() {
        // Null unless the question type is 01 or 02.
        return lst;
    }

    /** 結果 setter */
    public void setResult(boolean v) {
        result = v;
    }

    /** 結果 getter */
    public boolean getResult() {
        // True until an abort, which sets it false together with err_id.
        return result;
    }

    /** 前画面遷移フラグ setter */
    public void setPrev_flg(boolean v) {
        prev_flg = v;
    }

    /** 前画面遷移フラグ getter */
    public boolean getPrev_flg() {
        // True only when the next screen is WCON0030_UI02.
        return prev_flg;
    }

    /** エラーコード setter */
    public void setErr_id(int v) {
        err_id = v;
    }

    /** エラーコード getter */
    public int getErr_id() {
        // -99 for failed lookups and updates. DAO insert failures carry the DAO's own code.
        return err_id;
    }

    /** テスト終了フラグ setter */
    public void setTestEndFlg(boolean b) {
        testEndFlg = b;
    }

    /** テスト終了フラグ getter */
    public boolean getTestEndFlg() {
        // Set when the latest attempt is already scored on entry from WCON0010_UI01, or when the
        // next screen is WCON0030_UI03.
        return testEndFlg;
    }
}
