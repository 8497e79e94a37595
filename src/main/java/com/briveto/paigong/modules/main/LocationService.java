package com.briveto.paigong.modules.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.briveto.paigong.util.LocationHelper;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.interfaces.MyPLocationListener;

/**
 * Started service. Each start requests a location and schedules the next start UPDATE_DELAY
 * seconds later.
 */
public class LocationService extends Service {
    public static final String TAG = "LocationService";

    MyPLocationListener locationListener;

    private static final int UPDATE_DELAY = 10;

    public static void start(Activity act) {
        act.startService(new Intent(act,LocationService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * lastLocateTime starts at 0, so the first update always passes the three-second throttle.
     */
    long lastReceiveTime = 0;
    long lastLocateTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        locationListener = new MyPLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lastReceiveTime = System.currentTimeMillis();
                // handle at most one location update every three seconds
                if (lastReceiveTime - lastLocateTime > 3000){
                    Log.e("zhuxu1","LocationService location listener");
                    Log.e(TAG,bdLocation.getAddrStr());
                    Log.e(TAG,bdLocation.getDistrict());
                    lastLocateTime = lastReceiveTime;
                    LocationHelper.onLocationUpdated(bdLocation.getDistrict(),bdLocation);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationUtils.getInstance().startLocation(locationListener);
        Log.e(TAG, "is getting location 2 update info. Delay time is " + UPDATE_DELAY);
        // restart this service after the delay
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Holds 10 × 1000 = 10000 ms of elapsed time.
        int anHour = UPDATE_DELAY * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent i = new Intent(this,LocationService.class);
        // The same intent and request code 0 give an equal PendingIntent each time, so set
        // replaces any pending alarm rather than stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getService(this,0,i,0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pendingIntent);
        return super.onStartCommand(intent,flags,startId);
    }
}
