/*
 * Stand-in for AndroidUtilCode's ToastUtils (com.blankj.utilcode.util.l1): showShort shows a short
 * Toast, from any thread.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class l1 {

    /** showShort(CharSequence) */
    public static void b(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
