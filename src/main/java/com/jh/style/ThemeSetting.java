package com.jh.style;

import android.app.Activity;

import com.pelmedor.commonlib.R;

/**
 * Applies the app's theme to a screen before its views are made.
 */
public class ThemeSetting {
    public static void setTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
