package jp.co.lanlador.waltz.WCON1000.action;

import java.util.List;

import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01PageListBean;
import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01StatementBean;

/**
 * テキスト、テスト実施機能・共通フレーム画面 FormBeanクラス
 */
public class WCON1000_UI01Form {

	/** 生徒ID */
	private String userId = "";
	/** レッスンID */
	private String lessonId = "";
	/** チャプタID */
	private String chapterId = "";
	/** 教材ID */
	private String teachingMaterialId = "";
	/** 教材種類 */
	private String teachingMaterialType = "";
	/** Set一覧リスト */
	private List<WCON1000_UI01PageListBean> lst;
	/** ページ一覧リスト */
	private List<WCON1000_UI01StatementBean> lst1;
	/** 単元名 */
	private String chapterName = "";
	/** 単元Set数 */
	private int chapter_Count = 0;
	/** 初期表示Set数 */
	private int initSetPos = 0;
	/** 初期表示ページ位置 */
	private int initPagePos = 0;
	/** 表示ページ位置 */
	private int page_Position = 0;
	/** 表示Set位置 */
	private int set_Position = 0;
	/** 左矢印ボタン表示制御 */
	private boolean leftControlFlg;
	/** 右矢印ボタン表示制御 */
	private boolean rightControlFlg;
	/** 単元読了時間 */
	private int chapter_Time = 0;
	/** 単元Set数(hidden) */
	private String hdnSetCount = "";
	/** 初期表示Set数(hidden用) */
	private String hdnInitSetPos = "";
	/** 初期表示ページ位置(hidden用) */
	private String hdnInitPagePos = "";
	/** 表示Set位置(hidden用) */
	private String hdnIndexSetPos = "";
	/** 表示ページ位置(hidden用) */
	private String hdnIndexPagePos = "";
	/** チャプタID(hidden用) */
	private String hdnChapterId = "";
	/** 選択ボタン判定フラグ */
	private String hdnButtonFlg = "";
	/** 目次リンク表示ページ位置 */
	private String hdnViewIndexPageNo = "";
	/** 目次リンク押下時のchapterId位置を表す。 */
	private String hdnIndexNo = "";
	/** 目次リンク押下時の教材ID(hidden用) */
	private String hdnTeachingMaterialId = "";
	/** 目次リンク押下時の教材種類(hidden用) */
	private String hdnTeachingMaterialType = "";

	/** メニュー画面から選択された単元一覧 */
	private String[] selectedChapterId;
	/** メニュー画面から選択された教材ID一覧 */
	private String[] selectedTeachingMaterialId;
	/** メニュー画面から選択された教材種類一覧 */
	private String[] selectedTeachingMaterialType;
	/** テスト画面ID */
	private String test_id = "";
	/** チャプターID */
	private String chapter_id = "";
	/** バージョン */
	private String versionInfo = "";
	/** 前画面ID */
	private String prevScreenId = "";

	/**
	 * 生徒IDを設定します。
	 * @param userId 生徒ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 生徒IDを取得します。
	 * @return 生徒ID
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * レッスンIDを設定します。
	 * @param lessonId レッスンID
	 */
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * レッスンIDを取得します。
	 * @return レッスンID
	 */
	public String getLessonId() {
		return this.lessonId;
	}

	/**
	 * チャプタIDを設定します。
	 * @param chapterId チャプタID
	 */
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	/**
	 * チャプタIDを取得します。
	 * @return チャプタID
	 */
	public String getChapterId() {
		return this.chapterId;
	}

	/**
	 * 教材IDを設定します。
	 * @param teachingMaterialId 教材ID
	 */
	public void setTeachingMaterialId(String teachingMaterialId) {
		this.teachingMaterialId = teachingMaterialId;
	}

	/**
	 * 教材IDを取得します。
	 * @return 教材ID
	 */
	public String getTeachingMaterialId() {
		return this.teachingMaterialId;
	}

	/**
	 * 教材種類を設定します。
	 * @param teachingMaterialType 教材種類
	 */
	public void setTeachingMaterialType(String teachingMaterialType) {
		this.teachingMaterialType = teachingMaterialType;
	}

	/**
	 * 教材種類を取得します。
	 * @return 教材種類
	 */
	public String getTeachingMaterialType() {
		return this.teachingMaterialType;
	}

	/**
	 * Set一覧リストを設定します。
	 * @param lst Set一覧リスト
	 */
	public void setLst(List<WCON1000_UI01PageListBean> lst) {
		this.lst = lst;
	}

	/**
	 * Set一覧リストを取得します。
	 * @return Set一覧リスト
	 */
	public List<WCON1000_UI01PageListBean> getLst() {
		return this.lst;
	}

	/**
	 * ページ一覧リストを設定します。
	 * @param lst1 ページ一覧リスト
	 */
	public void setLst1(List<WCON1000_UI01StatementBean> lst1) {
		this.lst1 = lst1;
	}

	/**
	 * ページ一覧リストを取得します。
	 * @return ページ一覧リスト
	 */
	public List<WCON1000_UI01StatementBean> getLst1() {
		return this.lst1;
	}

	/**
	 * 単元名を設定します。
	 * @param chapterName 単元名
	 */
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * 単元名を取得します。
	 * @return 単元名
	 */
	public String getChapterName() {
		return this.chapterName;
	}

	/**
	 * 単元Set数を設定します。
	 * @param chapter_Count 単元Set数
	 */
	public void setChapter_Count(int chapter_Count) {
		this.chapter_Count = chapter_Count;
	}

	/**
	 * 単元Set数を取得します。
	 * @return 単元Set数
	 */
	public int getChapter_Count() {
		return this.chapter_Count;
	}

	/**
	 * 初期表示Set番号を設定します。
	 * @param initSetPos 初期表示Set番号
	 */
	public void setInitSetPos(int initSetPos) {
		this.initSetPos = initSetPos;
	}

	/**
	 * 初期表示Set番号を取得します。
	 * @return 初期表示Set番号
	 */
	public int getInitSetPos() {
		return this.initSetPos;
	}

	/**
	 * 初期表示ページ番号を設定します。
	 * @param initPagePos 初期表示ページ番号
	 */
	public void setInitPagePos(int initPagePos) {
		this.initPagePos = initPagePos;
	}

	/**
	 * 初期表示ページ番号を取得します。
	 * @return 初期表示ページ番号
	 */
	public int getInitPagePos() {
		return this.initPagePos;
	}

	/**
	 * 表示ページ番号を設定します。
	 * @param page_Position 表示ページ番号
	 */
	public void setPage_Position(int page_Position) {
		this.page_Position = page_Position;
	}

	/**
	 * 表示ページ番号を取得します。
	 * @return 表示ページ番号
	 */
	public int getPage_Position() {
		return this.page_Position;
	}

	/**
	 * 表示Set番号を設定します。
	 * @param set_Position 表示Set番号
	 */
	public void setSet_Position(int set_Position) {
		this.set_Position = set_Position;
	}

	/**
	 * 表示Set番号を取得します。
	 * @return 表示Set番号
	 */
	public int getSet_Position() {
		return this.set_Position;
	}

	/**
	 * 左矢印を設定します。
	 * @param leftControlFlg 左矢印
	 */
	public void setLeftControlFlg(boolean leftControlFlg) {
		this.leftControlFlg = leftControlFlg;
	}

	/**
	 * 左矢印を取得します。
	 * @return 左矢印
	 */
	public boolean isLeftControlFlg() {
		return this.leftControlFlg;
	}

	/**
	 * 右矢印を設定します。
	 * @param rightControlFlg 右矢印
	 */
	public void setRightControlFlg(boolean rightControlFlg) {
		this.rightControlFlg = rightControlFlg;
	}

	/**
	 * 右矢印を取得します。
	 * @return 右矢印
	 */
	public boolean isRightControlFlg() {
		return this.rightControlFlg;
	}

	/**
	 * 単元読了時間を設定します。
	 * @param chapter_Time 単元読了時間
	 */
	public void setChapter_Time(int chapter_Time) {
		this.chapter_Time = chapter_Time;
	}

	/**
	 * 単元読了時間を取得します。
	 * @return 単元読了時間
	 */
	public int getChapter_Time() {
		return this.chapter_Time;
	}

	/**
	 * 単元Set数を設定します。
	 * @param hdnSetCount 単元Set数
	 */
	public void setHdnSetCount(String hdnSetCount) {
		this.hdnSetCount = hdnSetCount;
	}

	/**
	 * 単元Set数を取得します。
	 * @return 単元Set数
	 */
	public String getHdnSetCount() {
		return this.hdnSetCount;
	}

	/**
	 * 初期表示Set番号を設定します。
	 * @param hdnInitSetPos 初期表示Set番号
	 */
	public void setHdnInitSetPos(String hdnInitSetPos) {
		this.hdnInitSetPos = hdnInitSetPos;
	}

	/**
	 * 初期表示Set番号を取得します。
	 * @return 初期表示Set番号
	 */
	public String getHdnInitSetPos() {
		return this.hdnInitSetPos;
	}

	/**
	 * 初期表示ページ番号を設定します。
	 * @param hdnInitPagePos 初期表示ページ番号
	 */
	public void setHdnInitPagePos(String hdnInitPagePos) {
		this.hdnInitPagePos = hdnInitPagePos;
	}

	/**
	 * 初期表示ページ番号を取得します。
	 * @return 初期表示ページ番号
	 */
	public String getHdnInitPagePos() {
		return this.hdnInitPagePos;
	}

	/**
	 * 表示Set番号を設定します。
	 * @param hdnIndexSetPos 表示Set番号
	 */
	public void setHdnIndexSetPos(String hdnIndexSetPos) {
		this.hdnIndexSetPos = hdnIndexSetPos;
	}

	/**
	 * 表示Set番号を取得します。
	 * @return 表示Set番号
	 */
	public String getHdnIndexSetPos() {
		return this.hdnIndexSetPos;
	}

	/**
	 * 表示ページ番号を設定します。
	 * @param hdnIndexPagePos 表示ページ番号
	 */
	public void setHdnIndexPagePos(String hdnIndexPagePos) {
		this.hdnIndexPagePos = hdnIndexPagePos;
	}

	/**
	 * 表示ページ番号を取得します。
	 * @return 表示ページ番号
	 */
	public String getHdnIndexPagePos() {
		return this.hdnIndexPagePos;
	}

	/**
	 * チャプタIDを設定します。
	 * @param hdnChapterId チャプタID
	 */
	public void setHdnChapterId(String hdnChapterId) {
		this.hdnChapterId = hdnChapterId;
	}

	/**
	 * チャプタIDを取得します。
	 * @return チャプタID
	 */
	public String getHdnChapterId() {
		return this.hdnChapterId;
	}

	/**
	 * 選択ボタン判定フラグを設定します。
	 * @param hdnButtonFlg 選択ボタン判定フラグ
	 */
	public void setHdnButtonFlg(String hdnButtonFlg) {
		this.hdnButtonFlg = hdnButtonFlg;
	}

	/**
	 * 選択ボタン判定フラグを取得します。
	 * @return 選択ボタン判定フラグ
	 */
	public String getHdnButtonFlg() {
		return this.hdnButtonFlg;
	}

	/**
	 * 目次リンク表示ページ番号を設定
	 * @param hdnViewIndexPageNo 目次リンク表示ページ番号
	 */
	public void setHdnViewIndexPageNo(String hdnViewIndexPageNo) {
		this.hdnViewIndexPageNo = hdnViewIndexPageNo;
	}

	/**
	 * 目次リンク表示ページ番号を取得します。
	 * @return 目次リンク表示ページ番号
	 */
	public String getHdnViewIndexPageNo() {
		return this.hdnViewIndexPageNo;
	}

	/**
	 * 目次リンク押下時のchapterId位置を設定します。
	 * @param hdnIndexNo 目次リンク押下時のchapterId位置
	 */
	public void setHdnIndexNo(String hdnIndexNo) {
		this.hdnIndexNo = hdnIndexNo;
	}

	/**
	 * 目次リンク押下時のchapterId位置を取得します。
	 * @return 目次リンク押下時のchapterId位置
	 */
	public String getHdnIndexNo() {
		return this.hdnIndexNo;
	}

	/**
	 * 目次リンク押下時の教材IDを設定します。
	 * @param hdnTeachingMaterialId 目次リンク押下時の教材ID
	 */
	public void setHdnTeachingMaterialId(String hdnTeachingMaterialId) {
		this.hdnTeachingMaterialId = hdnTeachingMaterialId;
	}

	/**
	 * 目次リンク押下時の教材IDを取得します。
	 * @return 目次リンク押下時の教材ID
	 */
	public String getHdnTeachingMaterialId() {
		return this.hdnTeachingMaterialId;
	}

	/**
	 * 目次リンク押下時の教材種類を設定します。
	 * @param hdnTeachingMaterialType 目次リンク押下時の教材種類
	 */
	public void setHdnTeachingMaterialType(String hdnTeachingMaterialType) {
		this.hdnTeachingMaterialType = hdnTeachingMaterialType;
	}

	/**
	 * 目次リンク押下時の教材種類を取得します。
	 * @return 目次リンク押下時の教材種類
	 */
	public String getHdnTeachingMaterialType() {
		return this.hdnTeachingMaterialType;
	}

	/**
	 * メニュー画面から選択された単元一覧を設定します。
	 * @param selectedChapterId 単元一覧
	 */
	public void setSelectedChapterId(String[] selectedChapterId) {
		this.selectedChapterId = selectedChapterId;
	}

	/**
	 * メニュー画面から選択された単元一覧を取得します。
	 * @return 単元一覧
	 */
	public String[] getSelectedChapterId() {
		return this.selectedChapterId;
	}

	/**
	 * メニュー画面から選択された教材ID一覧を設定します。
	 * @param selectedTeachingMaterialId 教材ID一覧
	 */
	public void setSelectedTeachingMaterialId(String[] selectedTeachingMaterialId) {
		this.selectedTeachingMaterialId = selectedTeachingMaterialId;
	}

	/**
	 * メニュー画面から選択された教材ID一覧を取得します。
	 * @return 教材ID一覧
	 */
	public String[] getSelectedTeachingMaterialId() {
		return this.selectedTeachingMaterialId;
	}

	/**
	 * メニュー画面から選択された教材種類一覧を設定します。
	 * @param selectedTeachingMaterialType 教材種類一覧
	 */
	public void setSelectedTeachingMaterialType(String[] selectedTeachingMaterialType) {
		this.selectedTeachingMaterialType = selectedTeachingMaterialType;
	}

	/**
	 * メニュー画面から選択された教材種類一覧を取得します。
	 * @return 教材種類一覧
	 */
	public String[] getSelectedTeachingMaterialType() {
		return this.selectedTeachingMaterialType;
	}

	/**
	 * テスト画面IDを設定します。
	 * @param test_id テスト画面ID
	 */
	public void setTest_id(String test_id) {
		this.test_id = test_id;
	}

	/**
	 * テスト画面IDを取得します。
	 * @return テスト画面ID
	 */
	public String getTest_id() {
		return this.test_id;
	}

	/**
	 * チャプターIDを設定します。
	 * @param chapter_id チャプターID
	 */
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	/**
	 * チャプターIDを取得します。
	 * @return チャプターID
	 */
	public String getChapter_id() {
		return this.chapter_id;
	}

	/**
	 * バージョン情報を設定します。
	 * @param versionInfo バージョン
	 */
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * バージョン情報を取得します。
	 * @return バージョン情報
	 */
	public String getVersionInfo() {
		return this.versionInfo;
	}

	/**
	 * 前画面IDを設定します。
	 * @param prevScreenId 前画面ID
	 */
	public void setPrevScreenId(String prevScreenId) {
		this.prevScreenId = prevScreenId;
	}

	/**
	 * 前画面IDを取得します。
	 * @return 前画面ID
	 */
	public String getPrevScreenId() {
		return this.prevScreenId;
	}

}
