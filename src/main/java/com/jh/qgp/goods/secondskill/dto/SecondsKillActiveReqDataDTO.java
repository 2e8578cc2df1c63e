/*
 * Request data for a second-kill query: the app id, play and city code, plus paging fields (rowId,
 * rankNo, pageSize, pageOpt) that are held and returned unchanged.
 */
package com.jh.qgp.goods.secondskill.dto;

/**
 * @description：秒杀DTO
 */
public class SecondsKillActiveReqDataDTO {
	/**
	 * 应用标识
	 */
	private String appId;
	private String play;

	/**
	 * 城市编码
	 */
	private String cityCode;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPlay() {
		return play;
	}

	public void setPlay(String play) {
		this.play = play;
	}

	/**
	 * ID
	 */
	private String rowId;

	/**
	 * 排序
	 */
	private String rankNo;

	/**
	 * 分页大小
	 */
	private int pageSize;

	/**
	 * 分页操作
	 */
	private int pageOpt;

	/**
	 * pageSize and pageOpt are ints, so they read as 0 unless set.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageOpt() {
		return pageOpt;
	}

	public void setPageOpt(int pageOpt) {
		this.pageOpt = pageOpt;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRankNo() {
		return rankNo;
	}

	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	

}
