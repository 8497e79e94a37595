/*
 * Stand-in for AndroidUtilCode's TimeUtils (com.blankj.utilcode.util.k1): dates in the default
 * "yyyy-MM-dd HH:mm:ss" form, and spans between two such times.
 */
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class k1 {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /** string2Date(String): null when the text is not in the default form */
    public static Date k(String time) {
        try {
            return format().parse(time);
        } catch (ParseException ex) {
            return null;
        }
    }

    /** getNowDate() */
    public static Date b() {
        return new Date();
    }

    /** millis2Date(long) */
    public static Date j(long millis) {
        return new Date(millis);
    }

    /** date2Millis(Date) */
    public static long a(Date date) {
        return date.getTime();
    }

    /** getTimeSpan(time1, time2, unit): (time1 - time2) in units of unit milliseconds */
    public static long b(String time1, String time2, int unit) {
        return (millis(time1) - millis(time2)) / unit;
    }

    private static long millis(String time) {
        Date date = k(time);
        return date == null ? -1 : date.getTime();
    }
}
