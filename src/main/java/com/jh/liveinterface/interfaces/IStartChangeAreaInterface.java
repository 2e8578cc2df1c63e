package com.jh.liveinterface.interfaces;

import android.app.Activity;

/** Opens the area picker; its result (LiveContants.RESULT_CHANGE_AREA) comes back to the activity. */
public interface IStartChangeAreaInterface {
    void startChangeAreaActivity(Activity activity, int requestCode, String currentCode, boolean showWholeCountry);
}
