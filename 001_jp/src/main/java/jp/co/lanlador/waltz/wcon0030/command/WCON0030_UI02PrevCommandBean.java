package jp.co.lanlador.waltz.wcon0030.command;

import java.util.List;

/**
 * 出題問題情報取得コマンドビーン
 * 全問題表示の「一つ戻る」ボタンを押した場合、
 * 対象ページの問題情報を取得する。
 */
public class WCON0030_UI02PrevCommandBean {

    /**
     * Every String field starts as "", so a getter returns "" for any field the command never sets
     * for the current question type. A null still comes back if the command passes a null column
     * value to a setter.
     */
    private String test_cnt            = "";
    private String answer_order        = "";
    /**
     * Set to the row count of the choice query for types "01" and "02", and always "1" for type
     * "03".
     */
    private String answer_cnt          = "";
    private String question_id         = "";
    private String title_type_01       = "";
    private String title_type_02       = "";
    private String title_type_03       = "";
    private String question_cnt        = "";
    private String right_cnt           = "";
    private String wrong_cnt           = "";
    private String question_type       = "";
    private String question_text       = "";
    /**
     * answer_result_01 is set only for type "01", and answer_result_03 only for type "03". The
     * other one stays "".
     */
    private String answer_result_01    = "";
    private String answer_result_03    = "";
    /**
     * The command stores "0" followed by the row flag, for example "01". Compare against that
     * two-character form, not "0" or "1".
     */
    private String right_flg           = "";
    /**
     * Set for types "01" and "03" only; for type "02" the correct order is carried by lst_right
     * instead.
     */
    private String right_answer        = "";
    private String question_comment    = "";
    /**
     * For type "02" the command sets this to "" explicitly, so it is never null on that path.
     */
    private String answer_comment      = "";
    /**
     * Both lists stay null until set. lst holds the shuffled, HTML-escaped choices for type "01",
     * or the choices in their shown order numbered from 1 for type "02". lst_right is filled only
     * for type "02".
     */
    private List<WCON0030_UI02InitListBean> lst; 
    private List<WCON0030_UI02InitListBean> lst_right; 
    
    /**
     * result and err_id are preset for success. The command sets false and -99 together on every
     * failure path, so callers check result before reading other fields.
     */
    private boolean result  = true;
    private int     err_id  = 0;

    /**
     * テスト番号をセットします。
     * 
     * @param test_cnt 設定する        
     */
    public void setTest_cnt(String test_cnt) {
        this.test_cnt = test_cnt;
    }

    /**
     * テスト番号を取得します。
     * 
     * @return String test_cnt   
     */
    public String getTest_cnt() {
        return test_cnt;
    }

    /**
     * 回答順序(01-xx)をセットします。
     * 
     * @param answer_order 設定する        
     */
    public void setAnswer_order(String answer_order) {
        this.answer_order = answer_order;
    }

    /**
     * 回答順序(01-xx)を取得します。
     * 
     * @return String answer_order   
     */
    public String getAnswer_order() {
        return answer_order;
    }

    /**
     * 回答数をセットします。
     * 
     * @param answer_cnt 設定する        
     */
    public void setAnswer_cnt(String answer_cnt) {
        this.answer_cnt = answer_cnt;
    }

    /**
     * 回答数を取得します。
     * 
     * @return String answer_cnt   
     */
    public String getAnswer_cnt() {
        return answer_cnt;
    }

    /**
     * 問題番号をセットします。
     * 
     * @param question_id 設定する        
     */
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * 問題番号を取得します。
     * 
     * @return String question_id   
     */
    public String getQuestion_id() {
        return question_id;
    }

    /**
     * 種別毎合格ライン1をセットします。
     * 
     * @param title_type_01 設定する        
     */
    public void setTitle_type_01(String title_type_01) {
        this.title_type_01 = title_type_01;
    }

    /**
     * 種別毎合格ライン1を取得します。
     * 
     * @return String title_type_01   
     */
    public String getTitle_type_01() {
        return title_type_01;
    }

    /**
     * 種別毎合格ライン2 をセットします。
     * 
     * @param title_type_02 設定する        
     */
    public void setTitle_type_02(String title_type_02) {
        this.title_type_02 = title_type_02;
    }

    /**
     * 種別毎合格ライン2を取得します。
     * 
     * @return String title_type_02   
     */
    public String getTitle_type_02() {
        return title_type_02;
    }

    /**
     * 種別毎合格ライン3 をセットします。
     * 
     * @param title_type_03 設定する        
     */
    public void setTitle_type_03(String title_type_03) {
        this.title_type_03 = title_type_03;
    }

    /**
     * 種別毎合格ライン3を取得します。
     * 
     * @return String title_type_03   
     */
    public String getTitle_type_03() {
        return title_type_03;
    }

    /**
     * 問題総数をセットします。
     * 
     * @param question_cnt 設定する        
     */
    public void setQuestion_cnt(String question_cnt) {
        this.question_cnt = question_cnt;
    }

    /**
     * 問題総数を取得します。
     * 
     * @return String question_cnt   
     */
    public String getQuestion_cnt() {
        return question_cnt;
    }

    /**
     * 正解数をセットします。
     * 
     * @param right_cnt 設定する        
     */
    public void setRight_cnt(String right_cnt) {
        this.right_cnt = right_cnt;
    }

    /**
     * 正解数を取得します。
     * 
     * @return String right_cnt   
     */
    public String getRight_cnt() {
        return right_cnt;
    }

    /**
     * 不正解数をセットします。
     * 
     * @param wrong_cnt 設定する        
     */
    public void setWrong_cnt(String wrong_cnt) {
        this.wrong_cnt = wrong_cnt;
    }

    /**
     * 不正解数を取得します。
     * 
     * @return String wrong_cnt   
     */
    public String getWrong_cnt() {
        return wrong_cnt;
    }

    /**
     * 問題種別をセットします。
     * 
     * @param question_type 設定する        
     */
    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    /**
     * 問題種別を取得します。
     * 
     * @return String question_type   
     */
    public String getQuestion_type() {
        return question_type;
    }

    /**
     * 問題内容をセットします。
     * 
     * @param question_text 設定する        
     */
    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    /**
     * 問題内容を取得します。
     * 
     * @return String question_text   
     */
    public String getQuestion_text() {
        return question_text;
    }

    /**
     * 解答者（問題種別1）のクリック回答をセットします。
     * 
     * @param answer_result_01 設定する        
     */
    public void setAnswer_result_01(String answer_result_01) {
        this.answer_result_01 = answer_result_01;
    }

    /**
     * 解答者（問題種別1）のクリック回答を取得します。
     * 
     * @return String answer_result_01   
     */
    public String getAnswer_result_01() {
        return answer_result_01;
    }

    /**
     * 解答者（問題種別3）の入力回答文字列
     * 
     * @param answer_result_03 設定する        
     */
    public void setAnswer_result_03(String answer_result_03) {
        this.answer_result_03 = answer_result_03;
    }

    /**
     * 解答者（問題種別3）の入力回答文字列
     * 
     * @return String answer_result_03   
     */
    public String getAnswer_result_03() {
        return answer_result_03;
    }

    /**
     * 正解フラグをセットします。
     * 0：不正解、1：正解
     * 
     * @param right_flg 設定する        
     */
    public void setRight_flg(String right_flg) {
        this.right_flg = right_flg;
    }

    /**
     * 正解フラグを取得します。
     * 0：不正解、1：正解
     * 
     * @return String right_flg   
     */
    public String getRight_flg() {
        return right_flg;
    }

    /**
     * 正解（全問題種別共通）をセットします。
     * 
     * @param right_answer 設定する        
     */
    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    /**
     * 正解（全問題種別共通）を取得します。
     * 
     * @return String right_answer   
     */
    public String getRight_answer() {
        return right_answer;
    }

    /**
     * 問題コメントをセットします。
     * 
     * @param question_comment 設定する        
     */
    public void setQuestion_comment(String question_comment) {
        this.question_comment = question_comment;
    }

    /**
     * 問題コメントを取得します。
     * 
     * @return String question_comment   
     */
    public String getQuestion_comment() {
        return question_comment;
    }

    /**
     * 回答コメントをセットします。
     * 
     * @param answer_comment 設定する        
     */
    public void setAnswer_comment(String answer_comment) {
        this.answer_comment = answer_comment;
    }

    /**
     * 回答コメントを取得します。
     * 
     * @return String answer_comment   
     */
    public String getAnswer_comment() {
        return answer_comment;
    }
    
    /**
     * lstリストをセットします。
     * 
     * @param lst 設定する        
     */
    public void setLst(List<WCON0030_UI02InitListBean> lst) {
        this.lst = lst;
    }

    /**
     * lstリストを取得します。
     * 
     * @return List lst   
     */
    public List<WCON0030_UI02InitListBean> getLst() {
        return this.lst;
    }
    
    /**
     * lst_rightリストをセットします。
     * 
     * @param lst_right 設定する        
     */
    public void setLst_right(List<WCON0030_UI02InitListBean> lst_right) {
        this.lst_right = lst_right;
    }

    /**
     * lst_rightリストを取得します。
     * 
     * @return List lst_right   
     */
    public List<WCON0030_UI02InitListBean> getLst_right() {
        return this.lst_right;
    }
    
    /**
     * リザルトをセットします。
     * 
     * @param result
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * リザルトを取得します。
     * 
     * @return リザルト
     */
    public boolean getResult() {
        return this.result;
    }

    /**
     * エラーIDをセットします。
     * 
     * @param err_id
     */
    public void setErr_id(int err_id) {
        this.err_id = err_id;
    }

    /**
     * エラーIDを取得します。
     * 
     * @return エラーID
     */
    public int getErr_id() {
        return this.err_id;
    }    
}
