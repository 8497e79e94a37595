/*
 * Stores a timestamp with an id and decides from the time elapsed whether a refresh is due.
 */
package com.briveto.paigong.entity;

import android.util.Log;

import java.io.Serializable;

public class StackWxPayEntity implements Serializable {

    /**
     * The time is in milliseconds since the epoch, which is the scale System.currentTimeMillis
     * uses.
     */
    public long time = 0;
    public String t_id = "";

    public StackWxPayEntity(long time, String t_id) {
        this.time = time;
        this.t_id = t_id;
    }

    public boolean needUpdate() {
        // Each log call reads the clock again, so the seconds it logs can differ slightly from the
        // value that was tested.
        Log.e("paylog1", "now time is " + System.currentTimeMillis() + " ; last time is " + time);
        // Returns true only when the elapsed time is at least 30000 ms and under 120000 ms. For
        // example, 45 s gives true, while 10 s or 150 s gives false. A time in the future gives a
        // negative difference and so false.
        if (System.currentTimeMillis() - time >= 30 * 1000 && System.currentTimeMillis() - time < 120 * 1000) {
            //如果距今时间超过三十秒，且不到二分钟，则刷新
            Log.e("paylog1", "yes:time cha is " + (System.currentTimeMillis() - time) / 1000);
            return true;
        } else {
            Log.e("paylog1", "no:time cha is " + (System.currentTimeMillis() - time) / 1000);
            return false;
        }
    }
}
