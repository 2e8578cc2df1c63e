/*
 * Holds one special-subject activity: its id, owning theme id, promotion image, name, begin and
 * end times and its goods. SpecialSubjectActiveDBHelper writes it to and rebuilds it from the
 * special_subject_active table, where both times are kept as epoch milliseconds.
 */
package com.jh.qgp.goodsactive.specialsubject.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SpecialSubjectActive implements Serializable {
	private String id; // 活动的ID值
	/**
	 * SpecialSubjectActiveDBHelper.insert overwrites this with the id of the theme being stored,
	 * linking the activity row back to its theme.
	 */
	private String themeId; // 所属主题ID
	private String PropagatePic;// 活动推广图
	private String Theme;// 主题
	private Date BeginTime;// 开始时间
	/**
	 * When activities are read from the database, this is compared with the current time, and
	 * activities that have already ended are dropped.
	 */
	private Date EndTime;// 结束时间
	private List<SpecialSubjectGoods> SsActivityCommodity; // 活动商品

	public Date getBeginTime() {
		return BeginTime;
	}

	public Date getEndTime() {
		return EndTime;
	}

	public void setBeginTime(Date beginTime) {
		BeginTime = beginTime;
	}

	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPropagatePic() {
		return PropagatePic;
	}

	public String getTheme() {
		return Theme;
	}

	public void setPropagatePic(String propagatePic) {
		PropagatePic = propagatePic;
	}

	public void setTheme(String theme) {
		Theme = theme;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public List<SpecialSubjectGoods> getSsActivityCommodity() {
		return SsActivityCommodity;
	}

	public void setSsActivityCommodity(
			List<SpecialSubjectGoods> ssActivityCommodity) {
		SsActivityCommodity = ssActivityCommodity;
	}
}
