/*
 * Carries the answer command's outcome: result starts true and err_id 0. answer_comment and mark
 * default to empty and are not set by the command.
 */
package jp.co.lanlador.waltz.wcon0030.command;

public class WCON0030_UI01AnswerCommandBean {

    private String answer_comment = "";
    private String mark = "";
    private boolean result = true;
    /**
     * Set to -99 when the chosen option does not match exactly one row, otherwise to the nonzero
     * update code.
     */
    private int err_id = 0;

    public void setAnswer_comment(String answer_comment) {
        this.answer_comment = answer_comment;
    }

    public String getAnswer_comment() {
        return this.answer_comment;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return this.mark;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean getResult() {
        return this.result;
    }
    public void setErr_id(int err_id) {
        this.err_id = err_id;
    }

    public int getErr_id() {
        return this.err_id;
    }

}
