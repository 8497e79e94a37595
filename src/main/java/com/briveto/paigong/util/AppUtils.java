/*
 * Provides app-wide helpers: the application context, framing a bitmap on a white square,
 * two-digit padding, a countdown label for a deadline string, and a seconds timestamp a number of
 * days after a date. The countdown rebuilds both times as padded date-time strings and picks its
 * unit from an hour count.
 */
package com.briveto.paigong.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.blankj.utilcode.util.k1;
import com.briveto.paigong.App;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppUtils {
    
    public static Context getContext(){
        return App.getInstance().getApplicationContext();
    }


    /**
     * The output is a square of the shorter side plus 7 px on each edge. A 100x80 bitmap gives
     * 94x94, drawn at (7,7), and pixels past the canvas are clipped.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= height) {
            height = width;
        } else {
            width = height;
        }


        float border = 7;
        Bitmap output = Bitmap.createBitmap((int) (width+border*2), (int) (height+border*2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        final Paint paint = new Paint();


        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);

        canvas.drawBitmap(bitmap, border, border, paint);
        // DST_ATOP with an opaque white rectangle keeps the bitmap's colour where it is opaque and
        // fills transparent areas, including the border, with white. The result is fully opaque
        // and square, not rounded.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(0, 0, width+border*2, height+border*2, paint);

        return output;
    }
    
    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String twoDigits(int n) {
        return (n<10) ? "0"+n : n+"";
    }

    /**
     * The body is empty, so messages passed in are dropped.
     */
    public static void debugLog(String msg){
    }

    public static String getRemainingTime(String currentTime, String deadline) {
        // Blank inputs, or a deadline shorter than 5 characters, give "-" without any parsing.
        if(TextUtils.isEmpty(currentTime)||TextUtils.isEmpty(deadline) || deadline.length() < 5) return "-";

        k1.k(currentTime);
        deadline = TimeUtils.formatTime(deadline,100);
        Date deadLine = k1.k(deadline);
        Calendar dS = new GregorianCalendar();
        dS.setTime(deadLine);

        int futureYear = dS.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 before padding.
        int futureMonth = dS.get(Calendar.MONTH)+1;
        int futureDate = dS.get(Calendar.DAY_OF_MONTH);
        int futureHour = dS.get(Calendar.HOUR_OF_DAY);
        int futureMinute = dS.get(Calendar.MINUTE);
        int futureSecond = dS.get(Calendar.SECOND);


        Date now = k1.b();

        Calendar cS = new GregorianCalendar();
        cS.setTime(now);

        int currentYear = cS.get(Calendar.YEAR);
        int currentMonth = cS.get(Calendar.MONTH)+1;
        int currentDate = cS.get(Calendar.DAY_OF_MONTH);
        int currentHour = cS.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cS.get(Calendar.MINUTE);
        int currentSecond = cS.get(Calendar.SECOND);


        // Both instants become year-MM-dd HH:mm:ss with padded fields. Month 3, day 5 at 9:07:03
        // becomes "-03-05 09:07:03" after the year.
        currentTime = currentYear + "-" + twoDigits(currentMonth) + "-" + twoDigits(currentDate) + " " + twoDigits(currentHour) + ":" + twoDigits(currentMinute) + ":" + twoDigits(currentSecond);
        deadline = futureYear + "-" + twoDigits(futureMonth) + "-" + twoDigits(futureDate) + " " + twoDigits(futureHour) + ":" + twoDigits(futureMinute) + ":" + twoDigits(futureSecond);

       long currents = k1.b(deadline,currentTime,3600*1000);

        // A negative millisecond span means the deadline has passed. Otherwise the hour count is raised by
        // one and picks the unit: up to 24 gives hours, up to 720 gives days, up to 8640 gives
        // 30-day months, and beyond that 360-day years. The result is "count,unit" for the caller
        // to split.
        if(k1.b(deadline,currentTime,1)<0) {
            return "已截止";
        }else{
            currents++;  //ceiling
            AppUtils.debugLog("currents = " + currents);
            if (currents <= 24&&currents>=1 ){
                return currents+",小时";
            }
            else if ( currents>24&&currents<=30*24 ){
                return Long.toString((long) (k1.b(deadline,currentTime,24*3600*1000)))+",天";
            }
            else if ( currents>30*24&&currents<=12*30*24 ){
                // Months and years are whole 30-day and 360-day blocks of the day-unit value,
                // truncated. A value of 100 gives 3 months, and 400 gives 400/30/12 = 1 year.
                return Long.toString((int) (k1.b(deadline,currentTime,24*3600*1000)/30))+",月";
            }
            else if ( currents>12*30*24 ){
                return Long.toString((int) (k1.b(deadline,currentTime,24*3600*1000)/30/12))+",年";
            }
            return "已截止";
        }
    }
    /**
     * 传入日期,返回n天后的时间戳(秒)
     * @return
     */
    public static String addDaysToTimestamp(Date date, int days){
        Date date2 = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year boundaries. Adding 3 days to day 30 of a 31-day
        // month lands on day 2 of the next month.
        calendar.add(Calendar.DATE, days);
       long daysLater = k1.a(calendar.getTime());
        // The k1.a value is integer-divided by 1000 and returned as a decimal string.
        return daysLater /1000 + "";
    }
}
