/*
 * Holds the request and response data shared by the WDON0180 popup actions, which use it as their
 * ModelDriven model. The init action reads categoryId and fills the display fields from its
 * command result. The download action reads the hidden file name and path and fills the stream
 * fields.
 */
package jp.co.lanlador.waltz.WDON0180.action;

import java.io.InputStream;

/**
 * The String fields that have initializers start as empty strings, so their getters return ""
 * rather than null until set. The stream-related strings and inputStream start as null, and
 * contentLength starts as 0.
 */
public class WDON0180_UI01Form {


	/** (初期表示)カテゴリID */
	private String categoryId = "";

	/** (初期表示)ContextPath */
	private String contextPath = "";

	/** (表示情報)タイトル名 */
	private String titleName = "";

	/** (表示情報)弱点コメント */
	private String weeknessComment = "";

	/** (表示情報)参照資料名 */
	private String referenceName = "";

	/** (表示情報)参照資料PATH */
	private String referencePath = "";

	/** (表示情報)参照資料非表示フラグ */
	private boolean fileFig = true;

	/** (hidden)ファイル名 */
	private String hdnFileName = "";

	/** (hidden)ファイルPATH */
	private String hdnFilePath = "";

	/**
	 * Set by the download action to a stream over the requested file, and null until then.
	 */
	private InputStream inputStream;

	/** タイプ */
	private String contentType;

	/** 長さ */
	private long contentLength;

	/** Disposition */
	private String contentDisposition;

	/** 入力ストリーム名 */
	private String inputName;

	/** (表示情報)バージョン情報 */
	private String versionInfo = "";
	/**
	 * @param categoryId
	 */
	public void setCategoryId(String categoryId) {
		// Logged by the init action, which then passes the whole form to its command.
		this.categoryId = categoryId;
	}

	/**
	 * @return categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param contextPath
	 */
	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	/**
	 * @return contextPath
	 */
	public String getContextPath() {
		return contextPath;
	}

	/**
	 * @param titleName
	 */
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * @return titleName
	 */
	public String getTitleName() {
		return titleName;
	}

	/**
	 * @param weeknessComment
	 */
	public void setWeeknessComment(String weeknessComment) {
		this.weeknessComment = weeknessComment;
	}

	/**
	 * @return weeknessComment
	 */
	public String getWeeknessComment() {
		return weeknessComment;
	}

	/**
	 * @param referenceName
	 */
	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	/**
	 * @return referenceName
	 */
	public String getReferenceName() {
		return referenceName;
	}

	/**
	 * @param referencePath
	 */
	public void setReferencePath(String referencePath) {
		this.referencePath = referencePath;
	}

	/**
	 * @return referencePath
	 */
	public String getReferencePath() {
		return referencePath;
	}

	/**
	 * @param fileFig
	 */
	public void setFileFig(boolean fileFig) {
		// True by default. The init action overwrites it with the command bean's flag.
		this.fileFig = fileFig;
	}

	/**
	 * @return fileFig
	 */
	public boolean isFileFig() {
		return fileFig;
	}

	/**
	 * @param hdnFileName
	 */
	public void setHdnFileName(String hdnFileName) {
		// The download action puts this value as it is after "attachment; filename=" in
		// contentDisposition.
		this.hdnFileName = hdnFileName;
	}

	/**
	 * @return hdnFileName
	 */
	public String getHdnFileName() {
		return hdnFileName;
	}

	/**
	 * @param hdnFilePath
	 */
	public void setHdnFilePath(String hdnFilePath) {
		// The download action opens exactly this path once it passes the folder check.
		this.hdnFilePath = hdnFilePath;
	}

	/**
	 * @return hdnFilePath
	 */
	public String getHdnFilePath() {
		return hdnFilePath;
	}

	/**
	 * @param inputStream
	 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * @return inputStream
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return contentType
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @param contentLength
	 */
	public void setContentLength(long contentLength) {
		// Holds the File.length() result for the downloaded file.
		this.contentLength = contentLength;
	}

	/**
	 * @return contentLength
	 */
	public long getContentLength() {
		return contentLength;
	}

	/**
	 * @param contentDisposition
	 */
	public void setContentDisposition(String contentDisposition) {
		this.contentDisposition = contentDisposition;
	}

	/**
	 * @return contentDisposition
	 */
	public String getContentDisposition() {
		return contentDisposition;
	}

	/**
	 * @param inputName
	 */
	public void setInputName(String inputName) {
		// The download action sets this to "inputStream", the name of the stream property in this
		// form.
		this.inputName = inputName;
	}

	/**
	 * @return inputName
	 */
	public String getInputName() {
		return inputName;
	}

	/**
	 * @param versionInfo
	 */
	public void setVersionInfo(String versionInfo) {
		// The init action always sets this to "Academic".
		this.versionInfo = versionInfo;
	}

	/**
	 * @return versionInfo
	 */
	public String getVersionInfo() {
		return versionInfo;
	}

}
