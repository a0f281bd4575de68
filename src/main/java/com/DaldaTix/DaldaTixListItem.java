/*
 * Holds one YOUTH row, with every column kept as a string except the int id, and a getter and
 * setter for each field. DaldaTixList builds one per cursor row. It passes column 0 first as
 * readTime and column 14 last as temp, and the list adapter then reads the items back.
 */
package com.DaldaTix;

class DaldaTixListItem {
	private int id;
	private String isTitleMain;
	private String hanBigTitle;
	private String hanSmallTitle;
	private String hanValue;
	private String engBigTitle;
	private String engSmallTitle;
	private String engValue;
	private String page;
	/**
	 * The list's bookmark view picks rows where this column equals '1'.
	 */
	private String bookmark;
	private String bookmarkTime;
	/**
	 * The memo view lists rows where this column is neither empty nor NULL.
	 */
	private String memo;
	private String memoTime;
	/**
	 * The column that theme browsing and title searches compare to '1'.
	 */
	private String temp;

	// 옵션 값(최근 읽은 시간 정도)
	private String readTime;

	/**
	 * The arguments follow the table's column order, starting with column 0 as readTime. Values
	 * are stored as given, with no checks, so null strings from the cursor stay null.
	 */
	DaldaTixListItem(
			String readTime,
			int id,
			String isTitleMain,
			String hanBigTitle,
			String hanSmallTitle,
			String hanValue,
			String engBigTitle,
			String engSmallTitle,
			String engValue,
			String page,
			String bookmark,
			String bookmarkTime,
			String memo,
			String memoTime,
			String temp)
	{
		this.id = id;
		this.isTitleMain = isTitleMain;
		this.hanBigTitle = hanBigTitle;
		this.hanSmallTitle = hanSmallTitle;
		this.hanValue = hanValue;
		this.engBigTitle = engBigTitle;
		this.engSmallTitle = engSmallTitle;
		this.engValue = engValue;
		this.page = page;
		this.bookmark = bookmark;
		this.bookmarkTime = bookmarkTime;
		this.memo = memo;
		this.memoTime = memoTime;
		this.temp = temp;
		this.readTime = readTime;
	}

	public int getId() {
		return id;
	}
	/**
	 * Setters change only this object. Nothing here writes back to the database.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getIsTitleMain() {
		return isTitleMain;
	}
	public void setIsTitleMain(String isTitleMain) {
		this.isTitleMain = isTitleMain;
	}
	public String getHanBigTitle() {
		return hanBigTitle;
	}
	public void setHanBigTitle(String hanBigTitle) {
		this.hanBigTitle = hanBigTitle;
	}
	public String getHanSmallTitle() {
		return hanSmallTitle;
	}
	public void setHanSmallTitle(String hanSmallTitle) {
		this.hanSmallTitle = hanSmallTitle;
	}
	public String getHanValue() {
		return hanValue;
	}
	public void setHanValue(String hanValue) {
		this.hanValue = hanValue;
	}
	public String getEngBigTitle() {
		return engBigTitle;
	}
	public void setEngBigTitle(String engBigTitle) {
		this.engBigTitle = engBigTitle;
	}
	public String getEngSmallTitle() {
		return engSmallTitle;
	}
	public void setEngSmallTitle(String engSmallTitle) {
		this.engSmallTitle = engSmallTitle;
	}
	public String getEngValue() {
		return engValue;
	}
	public void setEngValue(String engValue) {
		this.engValue = engValue;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getBookmark() {
		return bookmark;
	}
	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}
	public String getBookmarkTime() {
		return bookmarkTime;
	}
	public void setBookmarkTime(String bookmarkTime) {
		this.bookmarkTime = bookmarkTime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getMemoTime() {
		return memoTime;
	}
	public void setMemoTime(String memoTime) {
		this.memoTime = memoTime;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public String getReadTime() {
		return readTime;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

}
