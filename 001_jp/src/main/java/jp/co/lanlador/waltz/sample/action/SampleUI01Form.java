/*
 * Holds the login screen's user id and password as two plain bean properties, set and read only
 * through its setters and getters.
 */
package jp.co.lanlador.waltz.sample.action;

/**
 * ログイン画面のForm
 */
public class SampleUI01Form {

    private String user_id;
    private String password;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getPassword() {
        return password;
    }
}
