package com.jh.activitycomponentinterface.interfaces;

import android.content.Context;

/** Fills a row of the activity list: its theme and its picture. */
public interface IFillData4Commercail {
    void setActTheme(String theme);

    void setPicUrl(Context context, String picUrl, int imgDefaultID);
}
