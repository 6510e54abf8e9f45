/*
 * Holds one page-list entry: the chapter id, the lesson-wide page number and the set the page
 * belongs to. The commands mark padding entries with an empty chapter id and page 0.
 */
package jp.co.lanlador.waltz.WCON1000.command;

/**
 * ページ一覧の要素を格納するBeanです
 * 
 */
public class WCON1000_UI01PageListBean{
	
	private String page_ChapterId;
	private int pageNo = 0;
	private int setIndex = 0;
	/**
	 * 章IDを設定します
	 */
	public void setPage_ChapterId(String page_ChapterId) {
		this.page_ChapterId = page_ChapterId;
	}
	
	/**
	 * 章IDを取得します
	 */
	public String getPage_ChapterId() {
		return page_ChapterId;
	}

	/**
	 * ページNoを設定します
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	/**
	 * ページNoを取得します
	 */
	public int getPageNo() {
		return pageNo;
	}
	
	/**
	 * セット番号を設定します
	 */
	public void setSetIndex(int setIndex) {
		this.setIndex = setIndex;
	}
	
	/**
	 * セット番号を取得します
	 */
	public int getSetIndex() {
		return setIndex;
	}

	
}
