package jp.co.lanlador.waltz.WCON1000.command;

/**
* <p>説明／機能：ステートメントのBeanクラス</p>
*/

public class WCON1000_UI01StatementBean {
	/**
	* <p>教材ID</p>
	*/
	private String teachingMaterialId = "";

	/**
	* <p>タイトル名</p>
	*/
	private String titleName = "";

	/**
	* <p>教材タイプ</p>
	*/
	private String teachingMaterialType = "";

	/**
	* <p>開始</p>
	*/
	private String resultStart = "";

	/**
	* <p>終了</p>
	*/
	private String resultEnd = "";

	/**
	* <p>[説明] - 教材IDSetter</p>
	* <p>後続処理上の意味 - 教材IDSetter</p>
	* @param teachingMaterialId 教材ID
	*/
	public void setTeachingMaterialId(String teachingMaterialId){
		// Fields start as empty strings, but setters store any value as given, so a null column
		// read into the statement bean stays null.
		this.teachingMaterialId = teachingMaterialId;
	}

	/**
	* <p>[説明] - 教材IDGetter</p>
	* <p>後続処理上の意味 - 教材IDGetter</p>
	* @return teachingMaterialId 教材ID
	*/
	public String getTeachingMaterialId(){
		// Returns the empty default until set, and afterwards whatever was set, null included.
		return this.teachingMaterialId;
	}

	/**
	* <p>[説明]  - タイトル名Setter</p>
	* <p>後続処理上の意味  - タイトル名Setter</p>
	* @param titleName タイトル名
	*/
	public void setTitleName(String titleName){
		this.titleName = titleName;
	}

	/**
	* <p>[説明]  - タイトル名Getter</p>
	* <p>後続処理上の意味  - タイトル名Getter</p>
	* @return titleName タイトル名
	*/
	public String getTitleName(){
		return this.titleName;
	}

	/**
	* <p>[説明]  - 教材タイプSetter</p>
	* <p>後続処理上の意味  - 教材タイプSetter</p>
	* @param teachingMaterialType 教材タイプ
	*/
	public void setTeachingMaterialType(String teachingMaterialType){
		this.teachingMaterialType = teachingMaterialType;
	}

	/**
	* <p>[説明]  - 教材タイプGetter</p>
	* <p>後続処理上の意味  - 教材タイプGetter</p>
	* @return teachingMaterialType 教材タイプ
	*/
	public String getTeachingMaterialType(){
		return this.teachingMaterialType;
	}

	/**
	* <p>[説明]  - 開始Setter</p>
	* <p>後続処理上の意味  - 開始Setter</p>
	* @param resultStart 開始
	*/
	public void setResultStart(String resultStart){
		// Start and end are kept as the strings read from RESULT_START and RESULT_END. Nothing
		// here parses them.
		this.resultStart = resultStart;
	}

	/**
	* <p>[説明]  - 開始Getter</p>
	* <p>後続処理上の意味  - 開始Getter</p>
	* @return resultStart 開始
	*/
	public String getResultStart(){
		return this.resultStart;
	}

	/**
	* <p>[説明]  - 終了Setter</p>
	* <p>後続処理上の意味  - 終了Setter</p>
	* @param resultEnd 終了
	*/
	public void setResultEnd(String resultEnd){
		this.resultEnd = resultEnd;
	}

	/**
	* <p>[説明]  - 終了Getter</p>
	* <p>後続処理上の意味  - 終了Getter</p>
	* @return resultEnd 終了
	*/
	public String getResultEnd(){
		return this.resultEnd;
	}
}
