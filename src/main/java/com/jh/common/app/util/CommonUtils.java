/*
 * Small view helpers: converting dp to pixels and hiding the soft keyboard.
 */
package com.jh.common.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 asks for no extra conditions on hiding the keyboard.
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
