package jp.co.lanlador.waltz.WDON0180.command;

/**
 * <p>
 * 題材解説画面初期処理Commandクラスで使用するBeanです。
 * </p>
 *
 */
public class WDON0180_UI01InitCommandBean {

    // 題材名
    private String titleName = "";

    // 苦手克服メッセージ
    private String weeknessComment = "";
    
    // 参考資料ファイル名
    private String referenceName = "";
    
    // 参考資料のファイルパス
    private String referencePath = "";

    /**
     * 参考資料のファイル名を設定します。
     *
     * @param referenceName
     *            参考資料ファイル名
     */
    public void setReferenceName(String referenceName) {
        // Holds the name of the last regular file found. It stays "" when the folder has none.
        this.referenceName = referenceName;
    }
    
    /**
     * 参考資料のファイル名を取得します。
     *
     * @return 参考資料ファイル名
     */
    public String getReferenceName() {
        return referenceName;
    }
    
    /**
     * 参考資料のファイルパスを設定します。
     * 
     * @param referencePath 参考資料のファイルパス
     */
    public void setReferencePath(String referencePath) {
        // Holds the real folder path plus "/" and the file name, with forward slashes. It stays ""
        // when no file was found.
        this.referencePath = referencePath;
    }
    
    /**
     * 参考資料のファイルパスを取得します。
     * 
     * @return 参考資料のファイルパス
     */
    public String getReferencePath() {
        return referencePath;
    }
    
    // 参考資料パス存在フラグ
    private boolean fileFig = true;
    
    /**
     * 参考資料パス存在フラグを設定します。
     * 
     * @param fileFig 参考資料パス存在フラグ
     */
    public void setFileFig(boolean fileFig) {
        // The default is true, but the init command always overwrites it with whether any regular
        // file was found.
        this.fileFig = fileFig;
    }
    
    /**
     * 参考資料パス存在フラグを取得します。
     * 
     * @return 参考資料パス存在フラグ
     */
    public boolean isFileFig() {
        return fileFig;
    }
    
    /**
     * 題材名を格納します。
     *
     * @param titleName
     *            String
     */
    public void setTitleName(String titleName) {
        // This stays "" when no category row matched. A value passed here is stored as given,
        // including null.
        this.titleName = titleName;
    }

    /**
     * 題材名を取得します。
     *
     * @return String
     */
    public String getTitleName() {
        return titleName;
    }

    /**
     * 苦手克服メッセージを格納します。
     *
     * @param weeknessComment
     *            String
     */
    public void setWeeknessComment(String weeknessComment) {
        this.weeknessComment = weeknessComment;
    }

    /**
     * 苦手克服メッセージを取得します。
     *
     * @return String
     */
    public String getWeeknessComment() {
        return weeknessComment;
    }

}
