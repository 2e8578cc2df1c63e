/*
 * Holds the ActiveListResult last passed to the setter and returns it unchanged, or null until one
 * is set.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.goodsactive.dto.ActiveListResult;

/**
 * 活动数据
 */
public class SubjectActiveListModel extends BaseQGPModel {
	
	private ActiveListResult activeListResult;

	public ActiveListResult getActiveListResult() {
		return activeListResult;
	}

	public void setActiveListResult(ActiveListResult activeListResult) {
		this.activeListResult = activeListResult;
	}

}
