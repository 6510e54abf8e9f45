package jp.co.lanlador.waltz.WCON0010.command;

/**
 * <br>[機  能]受講者Topのレッスン一覧情報Bean
 *
 */
public class WCON0010_UI01InitListBean01 {

	/** レッスンID */
	private String lesson_Id = "";
	/** レッスン名称 */
	private String lessonName = "";
	/** コースID */
	private String courseId = "";
	/** コース名称 */
	private String courseName = "";
	/** 教材有無フラグ */
	private String teachmatelflg = "";
	/** 進捗率(%) */
	private String progress = "0";

	/**
	 * @return lesson_Id
	 */
	public String getLesson_Id() {
		return lesson_Id;
	}
	/**
	 * @param lesson_Id set lesson_Id
	 */
	public void setLesson_Id(final String lesson_Id) {
		this.lesson_Id = lesson_Id;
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
	 * @return courseId
	 */
	public String getCourseId() {
		return courseId;
	}
	/**
	 * @param courseId set courseId
	 */
	public void setCourseId(final String courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return courseName
	 */
	public String getCourseName() {
		return courseName;
	}
	/**
	 * @param courseName set courseName
	 */
	public void setCourseName(final String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return teachmatelflg
	 */
	public String getTeachmatelflg() {
		return teachmatelflg;
	}
	/**
	 * @param teachmatelflg set teachmatelflg
	 */
	public void setTeachmatelflg(final String teachmatelflg) {
		this.teachmatelflg = teachmatelflg;
	}

	/**
	 * @return progress
	 */
	public String getProgress() {
		return progress;
	}
	/**
	 * @param progress set progress
	 */
	public void setProgress(final String progress) {
		this.progress = progress;
	}

}
