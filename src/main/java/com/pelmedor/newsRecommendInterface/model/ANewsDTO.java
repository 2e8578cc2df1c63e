package com.pelmedor.newsRecommendInterface.model;

import java.io.Serializable;

/**
 * A news item: the app that published it (id, name and icon) and its news state (-1: a state this
 * app does not know).
 */
public class ANewsDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String appIcon;
    private String appName;
    private int aNewsStateType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setaNewsStateType(int aNewsStateType) {
        this.aNewsStateType = aNewsStateType;
    }
}
