/*
 * Builds and posts a system notification from a ticker, title and content text that opens the
 * caller's intent, or MainActivity3 when none is given, when tapped. Each call posts under the
 * current App.launchMode value as the notification id and then increments it, so consecutive calls
 * use different ids.
 */
package com.briveto.paigong.modules.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.modules.main.MainActivity3;

public class NotificationHelper {

    public static void showNotification(String ticker, String title,String content,Intent intent){
        Log.e("PushDebug","createLocalNotify handler showLocalNotify");
        Bitmap LargeBitmap = BitmapFactory.decodeResource(
                AppUtils2.getAppContext().getResources(), R.mipmap.ic_launcher);
        // Fallback target, used only when the intent argument is null.
        Intent tap = new Intent(AppUtils2.getAppContext(), MainActivity3.class);
        Log.e("PushDebug", "intent is " + (intent == null ? "is null " : "is not null"));
        // The int cast applies before the division, so an uptime of 5,432,100 ms gives request
        // code 5432. Calls within the same second share a request code, and with
        // FLAG_UPDATE_CURRENT a matching pending intent keeps its identity but takes the newer
        // intent's extras.
        PendingIntent pi = PendingIntent.getActivity(
                AppUtils2.getAppContext(),
                (int) SystemClock.uptimeMillis() / 1000,
                intent == null ? tap : intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建 Notification.Builder 对象
        Notification.Builder builder = new Notification.Builder(AppUtils2.getAppContext());

        // 通知将在通知栏显示的 APP icon
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(LargeBitmap);//下拉时显示的大图标
        // 通知在通知栏显示的文字提示
        builder.setTicker(ticker);
        // 通知的标题
        builder.setContentTitle(title);
        // 通知的文本内容
        builder.setContentText(content);
        // 设置点击通知后执行的意图
        builder.setContentIntent(pi);

        // 使用默认提示音
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // 点击后通知消失
        builder.setAutoCancel(true);

        // 创建通知
        NotificationManager notificationManager = (NotificationManager) AppUtils2
                .getAppContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already showing replaces that notification, so the increment
        // below gives the next call a fresh id.
        notificationManager.notify(App.launchMode, builder.build());
        App.launchMode++;
    }
}
