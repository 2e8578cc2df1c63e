/*
 * Keeps the special-subject theme list in one list object that is never replaced; the setter
 * empties it and copies the new entries in.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectTheme;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectThemeModel extends BaseQGPModel {
	
	private List<SpecialSubjectTheme> mThemeLists = new ArrayList<SpecialSubjectTheme>();

	public List<SpecialSubjectTheme> getmThemeLists() {
		return mThemeLists;
	}

	/**
	 * A null or empty argument leaves the list empty rather than null.
	 */
	public void setmThemeLists(List<SpecialSubjectTheme> mThemeLists) {
		this.mThemeLists.clear();
		if (!DataUtils.isListEmpty(mThemeLists)) {
			this.mThemeLists.addAll(mThemeLists);
		}
	}

}
