/*
 * Holds the data shown on the weak-point list screen: the weak-point count, the number of question
 * categories, two return-button types, the lesson ID, the academic-version flag, the session info,
 * a list of WCON0060_UI03ListBean01 rows and the question categories whose checkboxes are
 * selected. WCON0060_UI03InitAction exposes it as the Struts model and hands it to the init
 * command. It then overwrites every field except lessonId and the checkbox list with the command's
 * results. Fields start non-null, so getters return usable defaults before any setter runs.
 */
package jp.co.lanlador.waltz.WCON0060.action;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0060.command.WCON0060_UI03ListBean01;
import jp.co.lanlador.waltz.common.CommonSessionInfo;

/**
 * 学習レポート機能・弱点一覧画面 Formクラス
 */
public class WCON0060_UI03Form {

	//レッスンID
	private String lessonId = "";

	//セッション情報
	private CommonSessionInfo sessionInfo = new CommonSessionInfo();

	//Waltzアカデミックバージョンかどうか
	private Boolean waltzAcademicVersion = false;

	//弱点一覧数
	private Integer weekpointNum = 0;

	//問題カテゴリ数
	private Integer questionCategoryNum = 0;

	//一覧表復帰元選択ボタン種別
	private Integer returnButtonType = 0;

	//復帰ボタン種別
	private Integer returnLessonButtonType = 0;

	//一覧情報格納
	private List<WCON0060_UI03ListBean01> lstBean = new ArrayList<WCON0060_UI03ListBean01>();

	//チェックボックスが選択された問題カテゴリ
	private List<String> checkboxQuestionCategory = new ArrayList<String>();

	/**
	 * @param sessionInfoアーガメント
	 */
	public void setSessionInfo(CommonSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	/**
	 * @return sessionInfo
	 */
	public CommonSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	/**
	 * @param lstBeanアーガメント
	 */
	public void setLstBean(List<WCON0060_UI03ListBean01> lstBean) {
		this.lstBean = lstBean;
	}

	/**
	 * @return lstBean
	 */
	public List<WCON0060_UI03ListBean01> getLstBean() {
		return lstBean;
	}

	/**
	 * @param lessonIdアーガメント
	 */
	public void setLessonId(String lessonId) {
		// The action never sets this, so it keeps whatever the request supplied, or else the empty
		// default.
		this.lessonId = lessonId;
	}

	/**
	 * @return lessonId
	 */
	public String getLessonId() {
		return lessonId;
	}

	/**
	 * @param returnButtonTypeアーガメント
	 */
	public void setReturnButtonType(Integer returnButtonType) {
		this.returnButtonType = returnButtonType;
	}

	/**
	 * @return returnButtonType
	 */
	public Integer getReturnButtonType() {
		return returnButtonType;
	}

	/**
	 * @param returnLessonButtonTypeアーガメント
	 */
	public void setReturnLessonButtonType(Integer returnLessonButtonType) {
		this.returnLessonButtonType = returnLessonButtonType;
	}

	/**
	 * @return returnLessonButtonType
	 */
	public Integer getReturnLessonButtonType() {
		return returnLessonButtonType;
	}

	/**
	 * @param questionCategoryNumアーガメント
	 */
	public void setQuestionCategoryNum(Integer questionCategoryNum) {
		this.questionCategoryNum = questionCategoryNum;
	}

	/**
	 * @return questionCategoryNum
	 */
	public Integer getQuestionCategoryNum() {
		return questionCategoryNum;
	}

	/**
	 * @param checkboxQuestionCategoryアーガメント
	 */
	public void setCheckboxQuestionCategory(List<String> checkboxQuestionCategory) {
		// Keeps the given list, not a copy. The init action never replaces it, so what the request
		// supplied stays in place for the command and the view.
		this.checkboxQuestionCategory = checkboxQuestionCategory;
	}

	/**
	 * @return checkboxQuestionCategory
	 */
	public List<String> getCheckboxQuestionCategory() {
		return checkboxQuestionCategory;
	}

	/**
	 * @param weekpointNumアーガメント
	 */
	public void setWeekpointNum(Integer weekpointNum) {
		// The action adds message ION006 only when this is 0.
		this.weekpointNum = weekpointNum;
	}

	/**
	 * @return weekpointNum
	 */
	public Integer getWeekpointNum() {
		return weekpointNum;
	}

	/**
	 * @param waltzAcademicVersionアーガメント
	 */
	public void setWaltzAcademicVersion(Boolean waltzAcademicVersion) {
		this.waltzAcademicVersion = waltzAcademicVersion;
	}

	/**
	 * @return waltzAcademicVersion
	 */
	public Boolean getWaltzAcademicVersion() {
		return waltzAcademicVersion;
	}
}
