package com.jh.qgp.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.pelmedor.commonlib.R;

/**
 * The shop's theme colour on a screen's icons.
 */
public class TextFontUtils {
    public static void getThemeIds(Activity activity, ImageView icon) {
        icon.setColorFilter(activity.getResources().getColor(R.color.goods_e4393c));
    }
}
