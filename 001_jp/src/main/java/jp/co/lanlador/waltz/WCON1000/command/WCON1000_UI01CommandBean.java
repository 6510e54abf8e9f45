package jp.co.lanlador.waltz.WCON1000.command;

import java.util.List;

/**
 * <p>
 * ナビゲーションのCommandBean
 * </p>
 */
public class WCON1000_UI01CommandBean {
	

	/** ﾍﾟｰｼﾞ情報リスト */
	private List<WCON1000_UI01PageListBean> lst;

	/** 目次リスト */
	private List<WCON1000_UI01StatementBean> lst1;

	/** チャプタ名 */
	private String chapterName;

	/** チャプタ(教材)ごとの学習時間 */
	private int chapterTime = 0;

	/** チャプタID */
	private String chapterId;

	/** チャプタ数 */
	private int chapter_Count = 0;

	/** 現在ページNO */
	private int index_Page_Position = 0;

	/** 現在目次番号 */
	private int index_Set_Position = 0;

	/** 教材ID */
	private String indexTeachingMaterialId;

	/** 教材種類 */
	private String indexTeachingMaterialType;
	

	/** 左アクティブフラグ */
	private boolean leftControlFlg;

	/** 右アクティブフラグ */
	private boolean rightControlFlg;

	/** 処理フラグ */
	private boolean result = true;

	/** エラー番号 */
	private int err_id = 0;

	/** 遷移先画面ID */
	private String screenId = "";

	/**
	 * ﾍﾟｰｼﾞ情報リストをセット
	 * 
	 * @param lst
	 *        ﾍﾟｰｼﾞ情報リスト
	 */
	public void setLst(List<WCON1000_UI01PageListBean> lst) {
		// Stores the reference as given, so later changes to the caller's list show through this
		// bean.
		this.lst = lst;
	}

	/**
	 * ﾍﾟｰｼﾞ情報リストを取得
	 * 
	 * @return lst
	 */
	public List<WCON1000_UI01PageListBean> getLst() {
		return lst;
	}

	/**
	 * 目次リストをセット
	 * 
	 * @param lst1
	 *        目次リスト
	 */
	public void setLst1(List<WCON1000_UI01StatementBean> lst1) {
		this.lst1 = lst1;
	}

	/**
	 * 目次リストを取得
	 * 
	 * @return lst1
	 */
	public List<WCON1000_UI01StatementBean> getLst1() {
		// This is null until setLst1 is called. The actions call size() on it.
		return lst1;
	}

	/**
	 * チャプタ名をセット
	 * 
	 * @param chapterName
	 *        チャプタ名
	 */
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * チャプタ名を取得
	 * 
	 * @return chapterName
	 */
	public String getChapterName() {
		return chapterName;
	}

	/**
	 * チャプタ(教材)ごとの学習時間(秒)をセット
	 * 
	 * @param chapterTime
	 *        チャプタ(教材)ごとの学習時間(秒)
	 */
	public void setChapterTime(int chapterTime) {
		// The value is in seconds. InitCommand stores text time plus test time, plus issue time
		// where read; for example, 600 + 300 = 900.
		this.chapterTime = chapterTime;
	}

	/**
	 * チャプタ(教材)ごとの学習時間(秒)を取得
	 * 
	 * @return chapterTime
	 */
	public int getChapterTime() {
		return chapterTime;
	}

	/**
	 * チャプタIDをセット
	 * 
	 * @param chapterId
	 *        チャプタID
	 */
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	/**
	 * チャプタIDを取得
	 * 
	 * @return chapterId
	 */
	public String getChapterId() {
		return chapterId;
	}

	/**
	 * チャプタ数をセット
	 * 
	 * @param chapter_Count
	 *        チャプタ数
	 */
	public void setChapter_Count(int chapter_Count) {
		// This holds the number of 9-page sets, not the raw chapter count. InitCommand stores
		// ceil(chapters / 9), so 20 chapters give 3.
		this.chapter_Count = chapter_Count;
	}

	/**
	 * チャプタ数を取得
	 * 
	 * @return chapter_Count
	 */
	public int getChapter_Count() {
		return chapter_Count;
	}

	/**
	 * 教材ページのうち現在ページのページNoをセット
	 * 
	 * @param index_Page_Position
	 *        教材ページのうち現在ページのページNo
	 */
	public void setIndex_Page_Position(int index_Page_Position) {
		// This is the 1-based position in the lesson's page list, so the 12th page is 12. It stays
		// 0 when no page matched the chapter.
		this.index_Page_Position = index_Page_Position;
	}

	/**
	 * 教材ページのうち現在ページのページNoを取得
	 * 
	 * @return index_Page_Position
	 */
	public int getIndex_Page_Position() {
		return index_Page_Position;
	}

	/**
	 * ページリスト列の方向における現在位置をセット
	 * 
	 * @param index_Set_Position
	 *        ページリスト列の方向における現在位置
	 */
	public void setIndex_Set_Position(int index_Set_Position) {
		// This is the 1-based set of 9 pages: pages 1-9 are set 1 and pages 10-18 are set 2. It
		// stays 0 when no page matched.
		this.index_Set_Position = index_Set_Position;
	}

	/**
	 * ページリスト列の方向における現在位置を取得
	 * 
	 * @return index_Set_Position
	 */
	public int getIndex_Set_Position() {
		return index_Set_Position;
	}

	/**
	 * 教材IDをセット
	 * 
	 * @param indexTeachingMaterialId
	 *        教材ID
	 */
	public void setIndexTeachingMaterialId(String indexTeachingMaterialId) {
		this.indexTeachingMaterialId = indexTeachingMaterialId;
	}

	/**
	 * 教材IDを取得
	 * 
	 * @return indexTeachingMaterialId
	 */
	public String getIndexTeachingMaterialId() {
		// This is null when no row matched the requested material id.
		return indexTeachingMaterialId;
	}

	/**
	 * 教材種類をセット
	 * 
	 * @param indexTeachingMaterialType
	 *        教材種類
	 */
	public void setIndexTeachingMaterialType(String indexTeachingMaterialType) {
		this.indexTeachingMaterialType = indexTeachingMaterialType;
	}

	/**
	 * 教材種類を取得
	 * 
	 * @return indexTeachingMaterialType
	 */
	public String getIndexTeachingMaterialType() {
		return indexTeachingMaterialType;
	}

	/**
	 * 右アクティブフラグをセット
	 * 
	 * @param rightControlFlg
	 *        右アクティブフラグ
	 */
	public void setRightControlFlg(boolean rightControlFlg) {
		this.rightControlFlg = rightControlFlg;
	}

	/**
	 * 右アクティブフラグを取得
	 * 
	 * @return rightControlFlg
	 */
	public boolean isRightControlFlg() {
		return rightControlFlg;
	}

	/**
	 * 左アクティブフラグをセット
	 * 
	 * @param leftControlFlg
	 *        左アクティブフラグ
	 */
	public void setLeftControlFlg(boolean leftControlFlg) {
		this.leftControlFlg = leftControlFlg;
	}

	/**
	 * 左アクティブフラグを取得
	 * 
	 * @return leftControlFlg
	 */
	public boolean isLeftControlFlg() {
		return leftControlFlg;
	}

	/**
	 * 処理結果をセット
	 * 
	 * @param result
	 *        処理結果
	 */
	public void setResult(boolean result) {
		// The default is true, so a bean that is never marked reports success.
		this.result = result;
	}

	/**
	 * 処理結果を取得
	 * 
	 * @return result
	 */
	public boolean getResult() {
		return result;
	}

	/**
	 * エラー番号をセット
	 * 
	 * @param err_id
	 *        エラー番号
	 */
	public void setErr_id(int err_id) {
		this.err_id = err_id;
	}

	/**
	 * エラー番号を取得
	 * 
	 * @return err_id
	 */
	public int getErr_id() {
		return err_id;
	}

	/**
	 * 遷移先画面IDをセット
	 * 
	 * @param screenId
	 *        遷移先画面ID
	 */
	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	/**
	 * 遷移先画面IDを取得
	 * 
	 * @return screenId
	 */
	public String getScreenId() {
		// The default is "". InitCommand sets it only for material type "02".
		return screenId;
	}


}
