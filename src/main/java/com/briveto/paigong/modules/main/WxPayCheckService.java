package com.briveto.paigong.modules.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.StackWxPayEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;

import java.util.ArrayList;

/**
 * Every INTERVAL seconds, queries the pay status of each pending entity whose needUpdate is true.
 * It reschedules itself whether or not anything is pending.
 */
public class WxPayCheckService extends Service {
    public static final String TAG = "LocationService";

    private static final int INTERVAL = 30;
    /**
     * Static, so entries added through addPending are seen by every run of the service, whenever
     * they were added.
     */
    static ArrayList<StackWxPayEntity> pendingEntities = new ArrayList<>();

    private void checkPending() {
        for (StackWxPayEntity entity : pendingEntities) {
            if (entity.needUpdate()) {
                // The callback is empty, so results never change pendingEntities here.
                checkPayStatus(entity.t_id, new NormalStringInterface() {
                    @Override
                    public void click(String result) {

                    }
                });
            }
        }
    }

    public static void start(Activity act) {
        act.startService(new Intent(act, WxPayCheckService.class));
    }

    public static void addPending(StackWxPayEntity entity) {
        pendingEntities.add(entity);
    }

    private void checkPayStatus(String t_id, final NormalStringInterface callback) {
        // An entity without a t_id is skipped with only a log line.
        if (TextUtils.isEmpty(t_id)) {
            Log.e("zhuxu1", "t_id is null");
            return;
        }
        Log.e("zhuxu1", "t_id is not null : " + t_id);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildWxpayAppSelectRequest(t_id),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        Base base = GsonUtils.createGson().fromJson(result, Base.class);
                        if (callback != null) {
                            // The result reaches the callback as the text "true" or "false".
                            callback.click("" + base.success());
                        }
                        base.success();
                    }
                });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (pendingEntities == null || pendingEntities.size() == 0) {
            Log.e("zhuxu1", "checkStackId is null");
        } else {
            Log.e("zhuxu1", "checkStackId is not null");
            checkPending();
        }

        // restart this service after the interval
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Holds 30 × 1000 = 30000 ms of elapsed time.
        int anHour = INTERVAL * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent i = new Intent(this, WxPayCheckService.class);
        // An equal PendingIntent each time, so each set replaces the previous alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }
}
