package jp.co.lanlador.waltz.WCON0010.command;

import java.util.List;

/**
 * <br>[機  能] WCON0010_UI02InitCommandのBean
 *
 */
public class WCON0010_UI02InitCommandBean {


	/** 一覧リスト */
	private List<WCON0010_UI02InitListBean01> lst;

 	/** レッスンID */
	private String lessonId = "";
	/** ウォルツバージョン */
 	private String waltzVersion = "";
	/** レッスン名 */
 	private String lessonName = "";

	/** 総学習時間 */
 	private String allStudytime = "";
 	/** 総学習時間分 */
 	private String allStudyminute = "";

 	/** QAフラグ */
 	private String qaFlg = "";
 	/** 成功率 */
 	private String successavg = "";

 	/** 章ID */
 	private String[] arrayChapterId;
 	/** 教材ID */
 	private String[] arrayTeachingmatelId;
 	/** 教材タイプ */
 	private String[] arrayTeachingmatelType;

 	/** テスト教材有無フラグ */
 	private String testFlg = "";

 	/** 総学習時間ミリ秒 */
 	private long studytime = 0;


	/**
	 * @return lst
	 */
	public List<WCON0010_UI02InitListBean01> getLst() {
		// After the init command this list has at least 12 entries, with blank rows padding the
		// end.
		return lst;
	}


	/**
	 * @param lst セットする lst
	 */
	public void setLst(final List<WCON0010_UI02InitListBean01> lst) {
		this.lst = lst;
	}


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
	 * @return allStudytime
	 */
	public String getAllStudytime() {
		// Hour count as text, which may exceed 24 (e.g. "25"); the init command fills it from the
		// required time.
		return allStudytime;
	}


	/**
	 * @param allStudytime セットする allStudytime
	 */
	public void setAllStudytime(final String allStudytime) {
		this.allStudytime = allStudytime;
	}


	/**
	 * @return allStudyminute
	 */
	public String getAllStudyminute() {
		// Minute part, always 0 to 59 when set by the init command.
		return allStudyminute;
	}


	/**
	 * @param allStudyminute セットする allStudyminute
	 */
	public void setAllStudyminute(final String allStudyminute) {
		this.allStudyminute = allStudyminute;
	}


	/**
	 * @return qaFlg
	 */
	public String getQaFlg() {
		return qaFlg;
	}


	/**
	 * @param qaFlg セットする qaFlg
	 */
	public void setQaFlg(final String qaFlg) {
		this.qaFlg = qaFlg;
	}


	/**
	 * @return successavg
	 */
	public String getSuccessavg() {
		return successavg;
	}


	/**
	 * @param successavg セットする successavg
	 */
	public void setSuccessavg(final String successavg) {
		// Whole-number percentage as text; "0" when the query gives no average.
		this.successavg = successavg;
	}


	/**
	 * @return arrayChapterId
	 */
	public String[] getArrayChapterId() {
		return arrayChapterId;
	}


	/**
	 * @param arrayChapterId セットする arrayChapterId
	 */
	public void setArrayChapterId(final String[] arrayChapterId) {
		this.arrayChapterId = arrayChapterId;
	}


	/**
	 * @return arrayTeachingmatelId
	 */
	public String[] getArrayTeachingmatelId() {
		return arrayTeachingmatelId;
	}


	/**
	 * @param arrayTeachingmatelId セットする arrayTeachingmatelId
	 */
	public void setArrayTeachingmatelId(final String[] arrayTeachingmatelId) {
		this.arrayTeachingmatelId = arrayTeachingmatelId;
	}


	/**
	 * @return arrayTeachingmatelType
	 */
	public String[] getArrayTeachingmatelType() {
		return arrayTeachingmatelType;
	}


	/**
	 * @param arrayTeachingmatelType セットする arrayTeachingmatelType
	 */
	public void setArrayTeachingmatelType(final String[] arrayTeachingmatelType) {
		this.arrayTeachingmatelType = arrayTeachingmatelType;
	}


	/**
	 * @return testFlg
	 */
	public String getTestFlg() {
		// "1" when any row has material type "02"; otherwise it stays "".
		return testFlg;
	}


	/**
	 * @param testFlg セットする testFlg
	 */
	public void setTestFlg(final String testFlg) {
		this.testFlg = testFlg;
	}


	/**
	 * @return studytime
	 */
	public long getStudytime() {
		// Milliseconds summed over every row that has both a start and an end time.
		return studytime;
	}


	/**
	 * @param studytime セットする studytime
	 */
	public void setStudytime(final long studytime) {
		this.studytime = studytime;
	}




}
