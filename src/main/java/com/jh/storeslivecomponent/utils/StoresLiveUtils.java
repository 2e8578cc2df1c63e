package com.jh.storeslivecomponent.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class StoresLiveUtils {
    /** Stores on one page of the map. */
    public static final int BASECOUNT = 10;

    /** A count as the cue shows it: 12345 → "1.2万". */
    public static String changeNum(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(java.util.Locale.ROOT, "%.1f万", number / 10000.0);
    }

    public static void showInputMethod(Context context, EditText editText) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
