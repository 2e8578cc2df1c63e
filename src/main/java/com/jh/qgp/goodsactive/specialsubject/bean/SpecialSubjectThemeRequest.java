/*
 * Wraps a single AppId value with a getter and setter.
 */
package com.jh.qgp.goodsactive.specialsubject.bean;

public class SpecialSubjectThemeRequest {
	private String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
	
}
