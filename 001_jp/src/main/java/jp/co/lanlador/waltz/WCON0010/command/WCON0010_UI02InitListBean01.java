package jp.co.lanlador.waltz.WCON0010.command;

/**
 * <br>[機  能]学習状況の一覧情報Bean
 *
 */
public class WCON0010_UI02InitListBean01 {

 	/** レッスンID */
	private String lessonId = "";
	/** ウォルツバージョン */
 	private String waltzVersion = "";
	/** レッスン名称 */
 	private String lessonName = "";
 	/** 章ID */
 	private String[] arrayChapterId;
	/** 章名称 */
 	private String chapterName = "";
	/** タイトル名 */
 	private String titleName = "";
 	/** 開始時刻 */
 	private String resultStart = "";
 	/** 終了時刻 */
 	private String resulttimeEnd = "";
 	/** 教材ID */
 	private String[] arrayTeachmatelId;
 	/** 教材タイプ */
 	private String[] arrayTeachmatelType;
 	/** 終了予定年月日 */
 	private String scheduleEnd = "";
 	/** 終了年月日 */
 	private String resultEnd = "";
 	/** 学習時間 */
 	private String aｌｌStudytime = "";
 	/** 学習時間(分) */
 	private String aｌｌStudyminute = "";
 	/**　QAフラグ */
 	private String qaFlg = "";
 	/**　章内の行数 */
 	private int count = 0;
 /**　画面用フラグ */
 	private int initflg = 0;
 	/**　終了年月日設定フラグ */
 	private int chapter_count = 0;
 	/**　学習時間取得済フラグ */
 	private int teachmatel_count = 0;
 	/**　学習時間　ミリ秒 */
 	private long studytime = 0;
 	private long chapterresult = 0;
 	private long chapterresult_max = 0;




	/**
	 * @return lessonId
	 */
	public String getLessonId() {
		return lessonId;
	}
	/**
	 * @param lessonId set lessonId
	 */
	public void setLessonId(final String lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * @return waltzVersion
	 */
	public String getWaltzVersion() {
		return waltzVersion;
	}
	/**
	 * @param waltzVersion set waltzVersion
	 */
	public void setWaltzVersion(final String waltzVersion) {
		this.waltzVersion = waltzVersion;
	}

	/**
	 * @return lessonName
	 */
	public String getLessonName() {
		return lessonName;
	}
	/**
	 * @param lessonName set lessonName
	 */
	public void setLessonName(final String lessonName) {
		this.lessonName = lessonName;
	}

	/**
	 * @return arrayChapterId
	 */
	public String[] getArrayChapterId() {
		return arrayChapterId;
	}
	/**
	 * @param arrayChapterId セットして arrayChapterId
	 */
	public void setArrayChapterId(final String[] arrayChapterId) {
		this.arrayChapterId = arrayChapterId;
	}

	/**
	 * @return chapterName
	 */
	public String getChapterName() {
		return chapterName;
	}
	/**
	 * @param chapterName set chapterName
	 */
	public void setChapterName(final String chapterName) {
		// Set only on the first row of each chapter and left "" on the rest, so the screen can
		// group rows.
		this.chapterName = chapterName;
	}

	/**
	 * @return titleName
	 */
	public String getTitleName() {
		return titleName;
	}
	/**
	 * @param titleName set titleName
	 */
	public void setTitleName(final String titleName) {
		this.titleName = titleName;
	}

	/**
	 * @return resultStart
	 */
	public String getResultStart() {
		return resultStart;
	}
	/**
	 * @param resultStart set resultStart
	 */
	public void setResultStart(final String resultStart) {
		// The raw "yyyyMMddHHmmss" value from the query, which may be null; padding rows hold "".
		this.resultStart = resultStart;
	}

	/**
	 * @return resulttimeEnd
	 */
	public String getResulttimeEnd() {
		return resulttimeEnd;
	}
	/**
	 * @param resulttimeEnd set resulttimeEnd
	 */
	public void setResulttimeEnd(final String resulttimeEnd) {
		this.resulttimeEnd = resulttimeEnd;
	}

	/**
	 * @return arrayTeachmatelId
	 */
	public String[] getArrayTeachmatelId() {
		return arrayTeachmatelId;
	}
	/**
	 * @param arrayTeachmatelId セットして arrayTeachmatelId
	 */
	public void setArrayTeachmatelId(final String[] arrayTeachmatelId) {
		// One-element array per row, holding that row's material id.
		this.arrayTeachmatelId = arrayTeachmatelId;
	}

	/**
	 * @return arrayTeachmatelType
	 */
	public String[] getArrayTeachmatelType() {
		return arrayTeachmatelType;
	}
	/**
	 * @param arrayTeachmatelType セットして arrayTeachmatelType
	 */
	public void setArrayTeachmatelType(final String[] arrayTeachmatelType) {
		this.arrayTeachmatelType = arrayTeachmatelType;
	}


	/**
	 * @return scheduleEnd
	 */
	public String getScheduleEnd() {
		return scheduleEnd;
	}
	/**
	 * @param scheduleEnd セットする scheduleEnd
	 */
	public void setScheduleEnd(final String scheduleEnd) {
		this.scheduleEnd = scheduleEnd;
	}

	/**
	 * @return resultEnd
	 */
	public String getResultEnd() {
		return resultEnd;
	}
	/**
	 * @param resultEnd セットする resultEnd
	 */
	public void setResultEnd(final String resultEnd) {
		// "yyyy/MM/dd", set only where the date differs from the previous row in the same chapter;
		// otherwise "".
		this.resultEnd = resultEnd;
	}

	/**
	 * @return aｌｌStudytime
	 */
	public String getAｌｌStudytime() {
		return aｌｌStudytime;
	}
	/**
	 * @param aｌｌStudytime セットする aｌｌStudytime
	 */
	public void setAｌｌStudytime(final String aｌｌStudytime) {
		// The field and accessor names use the same characters as they stand; changing either side
		// breaks the property pair.
		this.aｌｌStudytime = aｌｌStudytime;
	}

	/**
	 * @return aｌｌStudyminute
	 */
	public String getAｌｌStudyminute() {
		return aｌｌStudyminute;
	}
	/**
	 * @param aｌｌStudyminute セットする aｌｌStudyminute
	 */
	public void setAｌｌStudyminute(final String aｌｌStudyminute) {
		this.aｌｌStudyminute = aｌｌStudyminute;
	}

	/**
	 * @return qaFlg
	 */
	public String getQaFlg() {
		return qaFlg;
	}
	/**
	 * @return chapterresult
	 */
	public long getChapterresult() {
		return chapterresult;
	}
	/**
	 * @param chapterresult セットする chapterresult
	 */
	public void setChapterresult(final long chapterresult) {
		this.chapterresult = chapterresult;
	}

	/**
	 * @return chapterresult_max
	 */
	public long getChapterresult_max() {
		return chapterresult_max;
	}
	/**
	 * @param chapterresult_max セットする chapterresult_max
	 */
	public void setChapterresult_max(final long chapterresult_max) {
		this.chapterresult_max = chapterresult_max;
	}
	/**
	 * @return studytime
	 */
	public long getStudytime() {
		return studytime;
	}
	/**
	 * @param studytime セットする studytime
	 */
	public void setStudytime(final long studytime) {
		this.studytime = studytime;
	}
	/**
	 * @return teachmatel_count
	 */

	public int getTeachmatel_count() {
		return teachmatel_count;
	}
	/**
	 * @param teachmatel_count set teachmatel_count
	 */
	public void setTeachmatel_count(final int teachmatel_count) {
		// 1 when the row had both a start and an end time and so added to the study total;
		// otherwise 0.
		this.teachmatel_count = teachmatel_count;
	}

	/**
	 * @return initflg
	 */

	public int getInitflg() {
		return initflg;
	}
	/**
	 * @param initflg set initflg
	 */
	public void setInitflg(final int initflg) {
		// 1 only on the first data row of the whole list; later rows and padding rows hold 0.
		this.initflg = initflg;
	}
	/**
	 * @param qaFlg セットする qaFlg
	 */
	public void setQaFlg(final String qaFlg) {
		this.qaFlg = qaFlg;
	}
	/**
	 *
	 * @return count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count セットする count
	 */
	public void setCount(final int count) {
		// The number of progress rows in the chapter. It is set on a chapter's first row and where
		// the end date changes, and is 0 on other rows.
		this.count = count;
	}

	/**
	 * @param chapter_count セットする chapter_count
	 */
	public void setChapter_count(int chapter_count) {
		// 1 from the first dated row of a chapter onward, and back to 0 on any row without an end
		// date.
		this.chapter_count = chapter_count;
	}

	/**
	 * @return chapter_count
	 */
	public int getChapter_count() {
		return chapter_count;
	}

}
