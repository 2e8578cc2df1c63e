/*
 * Formats the current date in the default time zone; the root locale keeps the output independent
 * of the device's language.
 */
package com.jh.storeslivecomponent.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Today, as "yyyy-MM-dd". */
    public static String getThisDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
