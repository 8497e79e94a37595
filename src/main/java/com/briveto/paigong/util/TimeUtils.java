/*
 * Converts between epoch times and display strings, formats durations and reads the current date.
 * Format codes map to SimpleDateFormat patterns through getPattern, and formatting uses the
 * device's default time zone and locale.
 */
package com.briveto.paigong.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static final int FORMAT_DATETIME_SECONDS = 100;  //yyyy-MM-dd HH:mm:ss
    public static final int FORMAT_DATETIME_MINUTES = 101;  //yyyy-MM-dd HH:mm
    public static final int FORMAT_CHINESE_DATE = 102; //yyyy年MM月dd日
    public static final int FORMAT_DATE = 103;  //yyyy-MM-dd
    public static final int FORMAT_CHINESE_MONTH_DAY = 104; //MM月dd日
    public static final int FORMAT_TIME = 105; //HH:mm
    /**
     * Uses the pattern MM月dd日 HH:mm.
     */
    public static final int FORMAT_CHINESE_MONTH_DAY_TIME = 106;
    /**
     * These three codes map to the single-field patterns yyyy, MM and dd.
     */
    public static final int FORMAT_YEAR = 1010;
    public static final int FORMAT_MONTH = 1011;
    public static final int FORMAT_DAY = 1012;

    /***
     * 将一个日期描述对象 转换为秒
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseToSeconds(String yyyyMMddHHmm) {

        // The input must use slashes, as in yyyy/MM/dd HH:mm. A dash-separated string throws
        // ParseException, and the method returns 0.
        SimpleDateFormat partten = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date d;
        try {
            d = partten.parse(yyyyMMddHHmm);
            //获取距离1970年1月1日0点0分0秒的毫秒数
            long tt = d.getTime();
            //截取秒数
            String timstr = String.valueOf(tt).substring(0, 10);
            // Keeping the first 10 digits of a 13-digit millisecond count is the same as dividing
            // by 1000, so 1234567890123 becomes 1234567890.
            long seconds = Long.parseLong(timstr);
            return seconds;
        } catch (ParseException e) {

            return 0;
        }

    }


    public static String currentDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    private static String getPattern(int format) {
        // Unknown codes fall back to the Chinese full-date pattern.
        String pattern = "yyyy年MM月dd日";
        switch (format) {
            case FORMAT_DATETIME_SECONDS: pattern = "yyyy-MM-dd HH:mm:ss";break;
            case FORMAT_DATETIME_MINUTES: pattern = "yyyy-MM-dd HH:mm";break;
            case FORMAT_CHINESE_DATE: pattern = "yyyy年MM月dd日";break;
            case FORMAT_DATE: pattern = "yyyy-MM-dd";break;
            case FORMAT_CHINESE_MONTH_DAY: pattern = "MM月dd日";break;
            case FORMAT_CHINESE_MONTH_DAY_TIME: pattern = "MM月dd日 HH:mm";break;
            case FORMAT_TIME: pattern = "HH:mm";break;
            case FORMAT_YEAR: pattern = "yyyy";break;
            case FORMAT_MONTH: pattern = "MM";break;
            case FORMAT_DAY: pattern = "dd";break;
        }
        return pattern;
    }

    /**
     * time is in seconds, and leftover seconds are dropped. For 90061: 1501 minutes leaves 1
     * minute, 25 hours leaves 1 hour, and 1 day remains, giving 1天1小时1分.
     */
    public static String formatDuration(long time) {
        int minute =0;
        int hour = 0;
        int day =0;
        long leftTime = time/60;
        minute = (int) (leftTime%60);
        leftTime = leftTime /60;
        hour = (int) leftTime%24;
        day = (int) leftTime /24;
        return day+"天"+hour+"小时"+minute+"分";
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long time, int format) {
        long correctTime = time;
        // A value of exactly 10 decimal digits is taken as seconds and scaled to milliseconds, so
        // 1234567890 becomes 1234567890000. Any other length, including 9-digit seconds, is used
        // as milliseconds.
        if (String.valueOf(time).length() == 10) {
            correctTime = time * 1000;
        }
        String pattern = getPattern(format);
        SimpleDateFormat format1 = new SimpleDateFormat(pattern);
        return format1.format(new Date(correctTime));
    }

    public static String formatTime(String time, int format) {
        try {
            // Non-numeric input and null both make parseLong throw NumberFormatException, and the
            // method then returns "".
            long timeL = Long.parseLong(time);
            return formatTime(timeL, format);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @param second 秒
     */
    public static String formatSeconds(long second) {
        // Hours wrap at 24 and days are not shown, so 90061 gives 1小时1分1秒. The hour part appears
        // only when it is non-zero.
        int minute = (int) (second / 60 % 60);
        int hour = (int) (second / 60 / 60) % 24;
        int seconds = (int) (second % 60);
        if (hour != 0) {
            return hour + "小时" + minute + "分" + seconds + "秒";
        }
        return minute + "分" + seconds + "秒";
    }

    public static String getWeekdayName() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String currentDate = "";
        switch (day) {
            case Calendar.SUNDAY:
                currentDate = "星期日";
                break;
            case Calendar.MONDAY:
                currentDate = "星期一";
                break;
            case Calendar.TUESDAY:
                currentDate = "星期二";
                break;
            case Calendar.WEDNESDAY:
                currentDate = "星期三";
                break;
            case Calendar.THURSDAY:
                currentDate = "星期四";
                break;
            case Calendar.FRIDAY:
                currentDate = "星期五";
                break;
            case Calendar.SATURDAY:
                currentDate = "星期六";
                break;
            default:
                break;
        }
        return currentDate;
    }

    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String getDateKey() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based and no part is padded, so the fifth of January yields the year
        // followed by "05".
        return calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH) + "" + calendar.get(Calendar.DATE);
    }
}
