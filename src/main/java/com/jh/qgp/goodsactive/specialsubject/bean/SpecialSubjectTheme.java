/*
 * Holds a theme: its id, name, description and activities, plus a count and a selected index.
 * SpecialSubjectThemeDBHelper builds it from a special_subject_theme row and attaches the
 * unexpired activities it reads.
 */
package com.jh.qgp.goodsactive.specialsubject.bean;

import java.util.List;

public class SpecialSubjectTheme {
	private String id; // 主题ID
	private String Theme; // 主题名
	private String Describe; // 描述
	private List<SpecialSubjectActive> SsActivity; // 活动列表
	/**
	 * When a theme is loaded from the database, this holds the number of unexpired activities
	 * attached, not the stored active_count column.
	 */
	private int activeCounts;
	/**
	 * Starts at 0, and getThemeByCursor resets it to 0 for every theme it loads.
	 */
	private int currentSelectedPos = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTheme() {
		return Theme;
	}

	public void setTheme(String theme) {
		Theme = theme;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public int getActiveCounts() {
		return activeCounts;
	}

	public void setActiveCounts(int activeCounts) {
		this.activeCounts = activeCounts;
	}

	public int getCurrentSelectedPos() {
		return currentSelectedPos;
	}

	public void setCurrentSelectedPos(int currentSelectedPos) {
		this.currentSelectedPos = currentSelectedPos;
	}

	public List<SpecialSubjectActive> getSsActivity() {
		return SsActivity;
	}

	public void setSsActivity(List<SpecialSubjectActive> ssActivity) {
		SsActivity = ssActivity;
	}

}
