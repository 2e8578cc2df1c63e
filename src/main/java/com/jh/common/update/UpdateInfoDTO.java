package com.jh.common.update;

import java.io.Serializable;

/**
 * The update service's answer: the newest version of the app and where to download it.
 */
public class UpdateInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean IsSuccess;
    private String NewVersion;
    private String DownLoadUrl;
    /** 2: remind every time, not once a day. */
    private int IsValidApp;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getNewVersion() {
        return NewVersion;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public int getIsValidApp() {
        return IsValidApp;
    }
}
