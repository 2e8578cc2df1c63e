/*
 * Formats a date as text by pattern in the China locale, with a new SimpleDateFormat on each call;
 * dealDate2String maps a null date to null.
 */
package com.jh.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getDateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String dealDate2String(Date date, String pattern) {
        return date == null ? null : getDateToString(pattern, date);
    }
}
