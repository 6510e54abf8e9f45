/*
 * Holds the request and display values of the text screen and is the shared model of the init and
 * next actions. Plain string fields start as empty strings, the two selection arrays start as
 * null, and the next-page and text-present flags start as true, so anything the request does not
 * set keeps those defaults. The hidden fields (button flag, page index, item index, set position
 * and the selection arrays) carry the reader's choice in. The actions then fill in the IDs, text
 * path and titles for the result screen.
 */
package jp.co.lanlador.waltz.WCON0020.action;

/**
 * テキスト実施 テキスト実施画面
 *
 */
public class WCON0020_UI01Form  {

	/** レッスンID */
    private String lessonId = "";

    /** チャプタID */
    private String chapterId = "";

    /** 教材ID */
    private String teachingMaterialId = "";

    /** ユーザID */
    private String userId = "";

    /** テキスト名 */
    private String textPath = "";

    /** 章タイトル　*/
    private String title_Chapter = "";

    /** 節タイトル */
    private String title_Section = "";

    /** 項タイトル */
    private String title_Item = "";

    /** 章ID */
    private String hdnChapterId = "";

    /** 選択された章ID */
    private String[] selectedChapterId;

    /** 選択された教材ID */
    private String hdnTeachingMaterialId = "";

    /** 選択された教材ID */
    private String[] selectedTeachingMaterialId;

    /** ボタン判定フラグ */
    private String hdnButtonFlg = "";

    /** 選択されたページNo */
    private String hdnViewIndexPageNo = "";

    /** 選択されたIndexNo */
    private String hdnIndexNo = "";

    /** 選択されたIndexSetPos */
    private String hdnIndexSetPos = "";

    /** 次ページ 有無 */
    private boolean pageNextInfo = true;

	/**
     * テキストファイル有無判定
     */

    private boolean textFlg = true;

	/** 1つめの前画面 */
	private String prevScreenId = "";



    /**
     * レッスンIDを設定します。
     */
    public void setLessonId(String lessonId) {
        // Stores the value as given with no check, so a null replaces the empty-string default;
        // the init action fills it from the session's lesson ID.
        this.lessonId = lessonId;
    }

    /**
     * レッスンIDを取得します。
     */
    public String getLessonId() {
        return lessonId;
    }

    /**
     * チャプタIDを設定します。
     */
    public void setChapterId(String chapterId) {
        // The init action overwrites this from the selected-chapter array when the button flag is
        // "1", and from the session otherwise; the next action takes it from the session.
        this.chapterId = chapterId;
    }

    /**
     * チャプタIDを取得します。
     */
    public String getChapterId() {
        return chapterId;
    }

    /**
     * 教材IDを設定します。
     */
    public void setTeachingMaterialId(String teachingMaterialId) {
        // The next action compares the characters from position 7 onward with "ZZZ", so an ID
        // shorter than seven characters makes that action throw StringIndexOutOfBoundsException.
        this.teachingMaterialId = teachingMaterialId;
    }

    /**
     * 教材IDを取得します。
     */
    public String getTeachingMaterialId() {
        return teachingMaterialId;
    }

    /**
     * ユーザIDを設定します。
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * ユーザIDを取得します。
     */
    public String getUserId() {
        return userId;
    }

    /**
     * テキスト名を設定します。
     * @param textPath
     */
    public void setTextPath(String textPath) {
        this.textPath = textPath;
    }

    /**
     * テキスト名を取得します。
     */
    public String getTextPath() {
        return textPath;
    }

    /**
     * 章タイトルを設定します。
     * @param title_Chapter
     */
    public void setTitle_Chapter(String title_Chapter) {
        this.title_Chapter = title_Chapter;
    }

    /**
     * 章タイトルを取得します。
     */
    public String getTitle_Chapter() {
        return title_Chapter;
    }

    /**
     * 節タイトルを設定します。
     * @param title_Section
     */
    public void setTitle_Section(String title_Section) {
        this.title_Section = title_Section;
    }

    /**
     * 節タイトルを取得します。
     */
    public String getTitle_Section() {
        return title_Section;
    }

    /**
     * 項タイトルを設定します。
     * @param title_Item
     */
    public void setTitle_Item(String title_Item) {
        this.title_Item = title_Item;
    }

    /**
     * 項タイトルを取得します。
     */
    public String getTitle_Item() {
        return title_Item;
    }

    /**
     * 章IDを設定します。
     */
    public void setHdnChapterId(String hdnChapterId) {
        this.hdnChapterId = hdnChapterId;
    }

    /**
     * 章IDを取得します。
     */
    public String getHdnChapterId() {
        return hdnChapterId;
    }

    /**
     * 選択された章IDを設定します。
     */
    public void setSelectedChapterId(String[] selectedChapterId) {
        // The array reference is kept as passed and stays null until set; the init action indexes
        // it by a page-relative position, so a null or too-short array makes that action fail.
        this.selectedChapterId = selectedChapterId;
    }

    /**
     * 選択された章IDを取得します。
     */
    public String[] getSelectedChapterId() {
        return selectedChapterId;
    }

    /**
     * 選択された教材IDを設定します。
     */
    public void setHdnTeachingMaterialId(String hdnTeachingMaterialId) {
        this.hdnTeachingMaterialId = hdnTeachingMaterialId;
    }

    /**
     * 選択された教材IDを取得します。
     */
    public String getHdnTeachingMaterialId() {
        return hdnTeachingMaterialId;
    }

    /**
     * 選択された教材IDを設定します。
     */
    public void setSelectedTeachingMaterialId(
        String[] selectedTeachingMaterialId) {
        // The init action indexes this directly with the number parsed from the item index field,
        // under the same null and bounds rules as the chapter array.
        this.selectedTeachingMaterialId = selectedTeachingMaterialId;
    }

    /**
     * 選択された教材IDを取得します。
     */
    public String[] getSelectedTeachingMaterialId() {
        return selectedTeachingMaterialId;
    }

    /**
     * ボタン判定フラグを設定します。
     * @param hdnButtonFlg
     */
    public void setHdnButtonFlg(String hdnButtonFlg) {
        // The init action treats "1" as a pick from the index lists and any other value as a
        // reload from the session; the next action resets it to empty after a successful move.
        this.hdnButtonFlg = hdnButtonFlg;
    }

    /**
     * ボタン判定フラグを取得します。
     */
    public String getHdnButtonFlg() {
        return hdnButtonFlg;
    }

    /**
     * 選択されたページNoを設定します。
     */
    public void setHdnViewIndexPageNo(String hdnViewIndexPageNo) {
        // Expected as "pageIndex" followed by digits, e.g. "pageIndex12", because the init action
        // strips that prefix and parses the rest as an int; the empty default fails that parse.
        this.hdnViewIndexPageNo = hdnViewIndexPageNo;
    }

    /**
     * 選択されたページNoを取得します。
     */
    public String getHdnViewIndexPageNo() {
        return hdnViewIndexPageNo;
    }

    /**
     * 選択されたIndexNoを設定します。
     */
    public void setHdnIndexNo(String hdnIndexNo) {
        // Expected as "itemIndex" followed by digits, so "itemIndex3" selects element 3 of the
        // material array.
        this.hdnIndexNo = hdnIndexNo;
    }

    /**
     * 選択されたIndexNoを取得します。
     */
    public String getHdnIndexNo() {
        return hdnIndexNo;
    }

    /**
     * 選択されたIndexSetPosを設定します。
     */
    public void setHdnIndexSetPos(String hdnIndexSetPos) {
        // Must be a plain integer; the init action maps 0 and 1 to page offset 0, 2 to 1, and so
        // on.
        this.hdnIndexSetPos = hdnIndexSetPos;
    }

    /**
     * 選択されたIndexSetPosを取得します。
     */
    public String getHdnIndexSetPos() {
        return hdnIndexSetPos;
    }


    /**
     * 次ページがあるか否かを設定します。
     * @param pageNextInfo
     */
    public void setPageNextInfo(boolean pageNextInfo) {
        // Taken from the command bean's page info on success and left true otherwise.
        this.pageNextInfo = pageNextInfo;
    }

    /**
     * 次ページが存在するかどうかを判定します。
     * @return 次ページが存在するかどうかの状態ステータス
     */
    public boolean isPageNextInfo() {
        return pageNextInfo;
    }

    /**
	 * テキストファイルがあるか否かを設定します。
	 * @param textFlg
	 */
	public void setTextFlg(boolean textFlg) {
		// Only the init action sets this, to false when its command fails; the next action leaves
		// it unchanged.
		this.textFlg = textFlg;
	}

	/**
	 * テキストファイルが存在するか否か判定を取得します。
	 * @return テキストファイルが存在するかどうかのステータス
	 */
	public boolean isTextFlg() {
		return textFlg;
	}
	/**
	 * 前画面IDを取得します。
	 * @return prevScreenId
	 */
	public String getPrevScreenId() {
		return prevScreenId;
	}

	/**
	 * 前画面IDを設定します。
	 * @param prevScreenId
	 */
	public void setPrevScreenId(String prevScreenId) {
		// The init action stores here the session's previous screen ID, read before it overwrites
		// that session value.
		this.prevScreenId = prevScreenId;
	}

}
