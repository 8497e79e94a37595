/*
 * Receives push-service broadcasts and acts on them by action string. For custom messages, it
 * splits the comma-separated payload, finds the first matching keyword, and builds two things from
 * the fields: a detail-screen intent wrapped in a delayed status notification, and a
 * DialogIntentEntity with a type code. showDialogEntity shows that entity as a confirm dialog on
 * the app's top activity, and for some keywords a delayed voice line follows. The dialog's confirm
 * button logs the message as read through submitRequest(id5) and then opens the matching screen.
 * All of this shares login state from UserSession, speech and user settings from AppPreferences,
 * and the App.launchMode counter that each notification takes an id from.
 */
package com.briveto.paigong.modules.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.entity.DialogIntentEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.NotificationDialog;
import com.briveto.paigong.util.NotifySoundPlayer;
import com.briveto.paigong.util.SpeechPlayer;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.independent.hb.HBDialogActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.user.YueActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Posts a status notification one second after the call. The login check runs now, not when
     * the runnable fires, so a logout within that second still lets the notification appear. new
     * Handler() binds to the calling thread's Looper, so the runnable later runs on the thread
     * that called onReceive.
     */
    private void showNewMessageNotification(final Context context, final Intent intent, final String message) {
        if (!UserSession.getInstance().isLoggedIn()) {
            //未登录直接返回
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request code comes from uptime in milliseconds, so successive notifications
                // get different PendingIntents. With FLAG_UPDATE_CURRENT, a repeated code with an
                // equal intent would overwrite the earlier one's extras. The int cast wraps once
                // uptime passes 2147483647 ms, about 24.8 days, and two calls in the same
                // millisecond share a code.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        (int) SystemClock.uptimeMillis(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // The post-increment gives this dialog the counter's current value and advances
                // the shared counter. If launchMode is 5, the dialog gets 5 and the next log line
                // prints 6.
                NotificationDialog notificationDialog = new NotificationDialog(context, App.launchMode++);
                Log.e("zhangsan", "dialog id index is " + App.launchMode);
                notificationDialog.showNotification(contentIntent,
                        R.mipmap.ic_launcher,
                        "您有一条新消息",
                        "新消息",
                        message,
                        true,
                        true,
                        false);
                // The sound plays through the application context rather than the receiver's
                // context, once per notification shown.
                NotifySoundPlayer.getInstance(App.getInstance().getApplicationContext()).play();
            }
        }, 1000);
    }

    private void handleBundle(Context context, Bundle bundle) {
    }

    /**
     * Shows the entity as a dialog only when a user is logged in and the top activity is neither
     * destroyed nor finishing. After a normal return it then sends ACTION_REFRESH_MSG, whether or
     * not a dialog appeared. That includes types showOrderDialog does not handle, where no dialog
     * is shown.
     */
    private void showDialogEntity(final DialogIntentEntity entity) {
        if (!UserSession.getInstance().isLoggedIn()) {
            //未登录就直接返回
            return;
        }
        //显示对话框
        Activity topActivity = null;
        String msg = "the current activity is dont exist";
        // hasActivities is checked first so getTopActivity is only called when the app holds at
        // least one activity. Otherwise topActivity stays null and the default log text is kept.
        if (App.getInstance().hasActivities()) {
            topActivity = App.getInstance().getTopActivity();
            msg = "activity is " + topActivity.getLocalClassName();
        }
        Log.e("zhangsan", msg);
        Log.e("zhangsan1", (topActivity == null)
                + " : " + (topActivity != null && topActivity.isDestroyed())
                + " : " + (topActivity != null && topActivity.isFinishing()));
        // Attaching a dialog to the window of a destroyed or finishing activity is not allowed on
        // Android, so such an activity is only logged.
        if (topActivity != null && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
            // The cast requires the top activity to be an AppCompatActivity. Any other type throws,
            // and onReceive's catch then also skips the refresh broadcast below.
            showOrderDialog((android.support.v7.app.AppCompatActivity) topActivity, entity);
        } else {
            // Reaching this branch still falls through to the refresh broadcast below.
            Log.e("zhangsan", "the current activity is dead");
        }
        Log.e("zhangsan", "sendDialogBroadcast");
        // The broadcast carries no extras and goes through the application context, so it does not
        // depend on the top activity being alive.
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_REFRESH_MSG);
        AppUtils2.getAppContext().sendBroadcast(intent);
        Log.e("zhangsan", "sendRefreshMsgBroadcast");
    }

    /**
     * Forwards the given text under AppConstants.KEY_MESSAGE with action ACTION_MESSAGE_RECEIVED.
     * Its only caller is the NOTIFICATION_RECEIVED branch, with the type string found in the
     * extras.
     */
    private void sendMessageBroadcast(String message) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(AppConstants.KEY_MESSAGE, message);
        AppUtils2.getAppContext().sendBroadcast(intent);
    }

    /**
     * Turns the entity's type code into dialog text plus two listeners. l1 pairs with the 去查看
     * button and l2 with 再等等. Every l1 calls submitRequest(dialog.id5) and then opens a screen:
     * openGongdanDetailGot for types 1, 4, 8, 9, 10 and 21, openGongdanDetailUngot for 2, 3, 5, 6
     * and 7, and YueActivity for 11 and 23. A type not listed returns before any dialog is shown.
     */
    private void showOrderDialog(final android.support.v7.app.AppCompatActivity activity, final DialogIntentEntity dialog) {
        Log.e("zhangsan", "got new dialog");
        String content = "";
        e.h.b.d.a_2 l1 = null;
        e.h.b.d.a_2 l2 = null;
        // Type 1 comes from the deduction/addition keywords. id3 is the title, and id4 equal to
        // "hf" adds 回复 to the text.
        if ("1".equals(dialog.type)) {
            content = "您的工单\"" + dialog.id3 + "\" " +
                    "有新的扣除/追加请求" +
                    ("hf".equals(dialog.id4) ? "回复" : "") +
                    ",是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    // Type 1 is the one branch that navigates before logging the read. Every other
                    // branch calls submitRequest first. Both calls return at once, because the
                    // request's callback ignores its result.
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                    submitRequest(dialog.id5);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    // The cancel listeners of types 1 to 8 call onCancel, whose body is empty, so
                    // pressing 再等等 starts nothing further from this class.
                    onCancel();
                }
            };
        } else if ("2".equals(dialog.type)) {
            // Type 2 puts the raw id2 title into the text. onReceive truncates that title only for
            // the notification.
            content = "您的工单\"" + dialog.id2 + "\" 有人投标了,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailUngot(activity, dialog.id1);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("3".equals(dialog.type)) {
            Log.e("zhangsan", "got new dialog 匠工坊有新的工单啦");
            // When the speech preference is off, an extra line tells the user where to turn voice
            // broadcast on. When it is on, the hint is left out.
            content = "匠工坊有新的工单啦\"" + dialog.id2 + "\"," +
                    "等你来抢!" + "," +
                    "是否前往查看?" + (AppPreferences.getInstance().isNewSpeak() ? "" : "\n您可在\"我\"界面点击\"语音播报\"以开启语音播报");
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailUngot(activity, dialog.id1);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("4".equals(dialog.type)) {
            // Type 4 receives id1 and id2 in the swapped order set up in onReceive, so
            // openGongdanDetailGot gets the deal id first.
            content = "恭喜您!你在工单\"" + dialog.id3 + "\"中标了!,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("5".equals(dialog.type)) {
            // Type 5 announces that an unfilled work order lapsed and its prepayment was refunded.
            // Confirm opens the not-taken detail screen with id1.
            content = "你的工单\"" + dialog.id2 + "\"因无人参与而失效了,预付款已退回您的账户,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailUngot(activity, dialog.id1);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("6".equals(dialog.type)) {
            // Type 6 opens the same not-taken detail screen as types 2, 3 and 5, with id1 as the
            // only argument.
            content = "有人参与了您的工单\"" + dialog.id2 + "\"!,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailUngot(activity, dialog.id1);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("7".equals(dialog.type)) {
            // Type 7 passes the sender name in id3 through truncateName and shortens the order
            // title with the entity's own getLittleStr.
            content = AppUtils2.truncateName(dialog.id3) + "向您派单:\"" + dialog.getLittleStr(dialog.id2) + "\"!,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailUngot(activity, dialog.id1);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("8".equals(dialog.type)) {
            // Type 8 is a completed order and opens the taken detail screen with id1 and id2 in
            // the order onReceive stored them.
            content = "你的工单\"" + dialog.id3 + "\"已交易完成,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    onCancel();
                }
            };
        } else if ("9".equals(dialog.type)) {
            // From type 9 on, the cancel listener has an empty body and does not call onCancel.
            content = "服务商在你的工单\"" + dialog.id3 + "\"申请结算了,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                }
            };
        } else if ("10".equals(dialog.type)) {
            // Type 10 is a renewal order. Its ids come straight from messageParts[1] and
            // messageParts[2], unlike the swapped order of types 4, 9 and 21.
            content = "您有新的续单\"" + dialog.id3 + "\",是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                }
            };
        } else if ("11".equals(dialog.type)) {
            // Type 11 uses fixed text. Confirm opens the balance screen YueActivity instead of a
            // work-order screen.
            content = "您有一笔提现已成功发放,是否前往查看?";
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    activity.startActivity(new Intent(activity, YueActivity.class));
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                }
            };
        } else if ("21".equals(dialog.type)) {
            // Types 21 and 23 show id6 word for word, which onReceive fills with the message's
            // first field.
            content = dialog.id6;
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    ActivityNavigator.openGongdanDetailGot(activity, dialog.id1, dialog.id2);
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                }
            };
        } else if ("23".equals(dialog.type)) {
            Log.e("zhangsan", "匠工坊收款==资金到账======================");
            content = dialog.id6;
            l1 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                    submitRequest(dialog.id5);
                    activity.startActivity(new Intent(activity, YueActivity.class));
                }
            };
            l2 = new e.h.b.d.a_2() {
                @Override
                public void onBtnClick() {
                }
            };
        } else {
            // An unknown type leaves without a dialog. showDialogEntity still sends its refresh
            // broadcast after this returns.
            return;
        }
        // The title is empty. Both buttons get their listener even where that listener does
        // nothing.
        DialogUtils2.showConfirmDialog(activity, "", content, "去查看", l1, "再等等", l2, false);
    }

    public void onCancel() {

    }

    /**
     * Posts a read-log request for the given id without an activity. "" + so_id turns a null id
     * into the text "null" rather than failing here.
     */
    private void submitRequest(String so_id) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildReadMsgLogRequest("" + so_id), new NormalStringInterface() {
            @Override
            public void click(String value) {
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The catch at the end swallows every exception, such as a null bundle or too few comma
        // fields, so a malformed push stops partway. Steps done before the throw stay done. A
        // withdrawal message with only two fields has its notification scheduled before
        // messageParts[3] throws, so the notification appears but no dialog does.
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras iterates the bundle's keys. An intent with no extras makes this line
            // throw, and the catch below ends the whole call.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            // The registration id is only logged. Nothing in this class stores it.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // 自定义消息的各字段以逗号分隔
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // The first three characters must be exactly 红包 followed by a comma, and length
                // above 3 needs at least one more character. Six fields are read. For
                // "红包,a,b,c,d,e", parts 1 to 5 are a to e. The red-packet screen is started from
                // the application context and the method returns with no notification, dialog or
                // broadcast.
                if (message.length() > 3 && message.substring(0, 3).equals("红包,")) {
                    Log.e("zhangsan", "got hong bao");
                    Log.e("zhangsan", "hb info is " + message);
                    // A red-packet message with fewer than six fields throws when indexing, and
                    // the catch below stops the receive before the red-packet screen opens.
                    String[] messageParts = message.split(",");
                    Log.e("zhangsan", "hb info size is " + messageParts.length);
                    HBDialogActivity.start(AppUtils2.getAppContext(),
                            messageParts[1],
                            messageParts[2],
                            messageParts[3],
                            messageParts[4],
                            messageParts[5]);
                    return;
                }
                // Checked after the red-packet prefix and before all work-order keywords, and it
                // returns early, so a withdrawal message never reaches the keyword chain below.
                if (message.contains("提现审核成功")) {
                    String[] messageParts = message.split(",");
                    showNewMessageNotification(context,
                            new Intent(context, YueActivity.class),
                            "您的 " + messageParts[1] + "元 提现已发放");
                    DialogIntentEntity tixianDialog = new DialogIntentEntity();
                    tixianDialog.type = "11";
                    // In this layout messageParts[1] is shown as the amount and messageParts[3] is the read-log id.
                    // The message needs at least four fields.
                    tixianDialog.id1 = messageParts[1];
                    tixianDialog.id5 = messageParts[3];
                    showDialogEntity(tixianDialog);
                    // The speech check runs when the runnable fires, a second later, so settings
                    // changed in that second apply. The user is null-checked before isBusy is
                    // called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppPreferences.getInstance().isNewSpeak() && AppPreferences.getInstance().getUser() != null && !AppPreferences.getInstance().getUser().isBusy()) {
                                SpeechPlayer.speak("您有一笔提现申请已成功发放!");
                            }
                        }
                    }, 1000);
                    return;
                }
                // This layout has five fields. messageParts[1] and messageParts[2] are the two ids for the detail
                // screen, messageParts[3] the title, and messageParts[4] the read-log id. id4 records which of the
                // two keywords matched.
                if (message.contains("扣除追加请求") || message.contains("扣除追加回复")) {
                    // Each branch splits again on its own. The field positions below are fixed per
                    // keyword, so a message with too few fields throws into the outer catch.
                    String[] messageParts = message.split(",");
                    // In every branch that sets INTENT_KEY7, it carries the same field as the
                    // dialog's id5, the id that submitRequest logs as read.
                    Intent intent2 = new Intent(context, GongdanDetailGotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY_2", messageParts[2]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    showNewMessageNotification(context, intent2, "您有新的扣除/追加请求" +
                            (message.contains("扣除追加回复") ? "回复" : ""));
                    DialogIntentEntity koutui = new DialogIntentEntity();
                    koutui.type = "1";
                    koutui.id1 = messageParts[1];
                    koutui.id2 = messageParts[2];
                    koutui.id3 = messageParts[3];
                    // id4 decides whether showOrderDialog appends 回复. A message with the reply
                    // keyword gets "hf", and any other gets "qq".
                    koutui.id4 = message.contains("扣除追加回复") ? "hf" : "qq";
                    koutui.id5 = messageParts[4];
                    showDialogEntity(koutui);
                } else if (message.contains("有人投标了")) {
                    String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[3]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "您的工单\"" + AppUtils2.truncateName(messageParts[2]) + "\" 有人投标了");
                    DialogIntentEntity toubiaoDialog = new DialogIntentEntity();
                    toubiaoDialog.type = "2";
                    toubiaoDialog.id1 = messageParts[1];
                    toubiaoDialog.id2 = messageParts[2];
                    toubiaoDialog.id5 = messageParts[3];
                    showDialogEntity(toubiaoDialog);
                } else if (message.contains("有新的工单")) {
                    // A busy or absent user skips this branch completely: no notification, dialog,
                    // speech or refresh broadcast.
                    UserInfoEntity user = AppPreferences.getInstance().getUser();
                    if (user == null || user.isBusy()) {
                        Log.e("zhangsan", "忙碌中或未登录");
                    } else {
                        if (user != null && !user.isBusy()) {
                            Log.e("zhangsan", "不在忙碌中且已登录");
                            final String[] messageParts = message.split(",");
                            Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent2.putExtra("INTENT_KEY", messageParts[1]);
                            intent2.putExtra("INTENT_KEY7", messageParts[3]);
                            // The notification shows the raw title, while the delayed speech below
                            // passes it through truncateName.
                            showNewMessageNotification(context, intent2, "匠工坊有新的工单啦\"" + messageParts[2] + "\",等你来抢");
                            Log.e("zhangsan", "messageParts[0] + " + messageParts[0]);
                            Log.e("zhangsan", "messageParts[1] + " + messageParts[1]);
                            Log.e("zhangsan", "messageParts[2] + " + messageParts[2]);
                            DialogIntentEntity newGongdanDialog = new DialogIntentEntity();
                            newGongdanDialog.type = "3";
                            newGongdanDialog.id1 = messageParts[1];
                            newGongdanDialog.id2 = messageParts[2];
                            newGongdanDialog.id5 = messageParts[3];
                            showDialogEntity(newGongdanDialog);
                            // Unlike the withdrawal runnable, this one reads the user again with
                            // no null check when it fires.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppPreferences.getInstance().isNewSpeak() && !AppPreferences.getInstance().getUser().isBusy()) {
                                        SpeechPlayer.speak("匠工坊有新的工单啦:" + AppUtils2.truncateName(messageParts[2]) + ",等你来抢");
                                    }
                                }
                            }, 1000);
                            // ACTION_REFRESH is sent only from this branch, right after the dialog
                            // step and before the speech runs.
                            sendRefreshBroadcast();
                        }
                    }
                } else if (message.contains("中标了")) {
                    String[] messageParts = message.split(",");
                    // Tapping the notification opens the not-taken screen with messageParts[1].
                    // The dialog's confirm opens the taken screen with the ids swapped, as the
                    // existing note explains.
                    Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "恭喜您!您在工单\"" + AppUtils2.truncateName(messageParts[3]) + "\" 中中标了");
                    DialogIntentEntity zhongbiaoDialog = new DialogIntentEntity();
                    zhongbiaoDialog.type = "4";
                    // For types 4, 9 and 21 the dialog stores messageParts[2] (the deal id) in id1 and
                    // messageParts[1] (the need id) in id2, the order openGongdanDetailGot takes them in.
                    zhongbiaoDialog.id1 = messageParts[2];
                    zhongbiaoDialog.id2 = messageParts[1];
                    zhongbiaoDialog.id3 = messageParts[3];
                    zhongbiaoDialog.id5 = messageParts[4];
                    showDialogEntity(zhongbiaoDialog);
                } else if (message.contains("工单失效")) {
                    // final because the speech runnable below reads messageParts after this block
                    // returns.
                    final String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[3]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "您的工单\"" + AppUtils2.truncateName(messageParts[2]) + "\" 因无人参与而失效,钱款已退还");
                    DialogIntentEntity shixiaoDialog = new DialogIntentEntity();
                    shixiaoDialog.type = "5";
                    shixiaoDialog.id1 = messageParts[1];
                    shixiaoDialog.id2 = messageParts[2];
                    shixiaoDialog.id5 = messageParts[3];
                    showDialogEntity(shixiaoDialog);
                    //播报
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This speech has no isNewSpeak or busy check, unlike the other voice
                            // lines in this method.
                            SpeechPlayer.speak("您的工单:\"" + AppUtils2.truncateName(messageParts[2]) + "\" 因无人参与而失效,钱款已退还");
                        }
                    }, 1000);

                } else if (message.contains("有人参与了")) {
                    String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[3]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "有人参与了您的工单\"" + AppUtils2.truncateName(messageParts[2]) + "\" ");
                    DialogIntentEntity canyuDialog = new DialogIntentEntity();
                    canyuDialog.type = "6";
                    canyuDialog.id1 = messageParts[1];
                    canyuDialog.id2 = messageParts[2];
                    canyuDialog.id5 = messageParts[3];
                    showDialogEntity(canyuDialog);
                } else if (message.contains("派单给TA")) {
                    // Five fields: order id, title, sender name, and the read-log id at
                    // messageParts[4].
                    String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailUngotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, AppUtils2.truncateName(messageParts[3]) + "向您派单:\"" + AppUtils2.truncateName(messageParts[2]) + "\" ");
                    DialogIntentEntity paidanDialog = new DialogIntentEntity();
                    paidanDialog.type = "7";
                    paidanDialog.id1 = messageParts[1];
                    paidanDialog.id2 = messageParts[2];
                    paidanDialog.id3 = messageParts[3];
                    paidanDialog.id5 = messageParts[4];
                    showDialogEntity(paidanDialog);
                } else if (message.contains("确认工单完成")) {
                    // The notification intent and the dialog pass messageParts[1] and
                    // messageParts[2] in the same order here, unlike the settlement branch.
                    String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailGotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY_2", messageParts[2]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "您的工单:\"" + AppUtils2.truncateName(messageParts[3]) + "\" 已交易完成,请及时查看");
                    DialogIntentEntity wanchengDialog = new DialogIntentEntity();
                    wanchengDialog.type = "8";
                    wanchengDialog.id1 = messageParts[1];
                    wanchengDialog.id2 = messageParts[2];
                    wanchengDialog.id3 = messageParts[3];
                    wanchengDialog.id5 = messageParts[4];
                    showDialogEntity(wanchengDialog);
                    //播报
                    if (AppPreferences.getInstance().isNewSpeak() && !AppPreferences.getInstance().getUser().isBusy()) {
                        SpeechPlayer.speak("您的工单:\"" + AppUtils2.truncateName(messageParts[3]) + "\" 已交易完成,请及时查看");
                    }
                } else if (message.contains("申请结算")) {
                    // The settlement message lists the need id at messageParts[1] and the deal id
                    // at messageParts[2]. Both the intent and the dialog swap them to put the deal
                    // id first.
                    final String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailGotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[2]);
                    intent2.putExtra("INTENT_KEY_2", messageParts[1]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "服务商在你的工单:\"" + AppUtils2.truncateName(messageParts[3]) + "\" 已经申请结算了");
                    DialogIntentEntity applyJieSuanDialog = new DialogIntentEntity();
                    applyJieSuanDialog.type = "9";
                    applyJieSuanDialog.id1 = messageParts[2];
                    applyJieSuanDialog.id2 = messageParts[1];
                    applyJieSuanDialog.id3 = messageParts[3];
                    applyJieSuanDialog.id5 = messageParts[4];
                    showDialogEntity(applyJieSuanDialog);
                    //播报
                    new Handler().postDelayed(new Runnable() {
                        // The spoken text differs from the dialog and notification text, and it is
                        // gated only by the speech preference, not by busy state.
                        @Override
                        public void run() {
                            if (AppPreferences.getInstance().isNewSpeak()) {
                                SpeechPlayer.speak("您的工单:\"" + AppUtils2.truncateName(messageParts[3]) + "\" 已完成，工人已申请结算");
                            }
                        }
                    }, 1000);

                } else if (message.contains("续单")) {
                    // The short keyword 续单 is reached only when no keyword above matched.
                    String[] messageParts = message.split(",");
                    Intent intent2 = new Intent(context, GongdanDetailGotActivity.class);
                    intent2.putExtra("INTENT_KEY", messageParts[1]);
                    intent2.putExtra("INTENT_KEY_2", messageParts[2]);
                    intent2.putExtra("INTENT_KEY7", messageParts[4]);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    showNewMessageNotification(context, intent2, "您有新的续单:\"" + AppUtils2.truncateName(messageParts[3]) + "\" ");
                    DialogIntentEntity xudanDialog = new DialogIntentEntity();
                    xudanDialog.type = "10";
                    xudanDialog.id1 = messageParts[1];
                    xudanDialog.id2 = messageParts[2];
                    xudanDialog.id3 = messageParts[3];
                    xudanDialog.id5 = messageParts[4];
                    showDialogEntity(xudanDialog);
                } else if (message.contains("项目开始")) {
                    // Same swapped id order as the settlement branch. The entity is type 21, so
                    // the dialog shows messageParts[0] instead of fixed text.
                    String[] messageParts = message.split(",");
                    Intent intent3 = new Intent(context, GongdanDetailGotActivity.class);
                    intent3.putExtra("INTENT_KEY", messageParts[2]);
                    intent3.putExtra("INTENT_KEY_2", messageParts[1]);
                    intent3.putExtra("INTENT_KEY7", messageParts[4]);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Here the whole first field is the display text for the notification and the
                    // dialog. The ids follow at messageParts[1] to messageParts[4].
                    showNewMessageNotification(context, intent3, messageParts[0]);
                    DialogIntentEntity xudanDialog = new DialogIntentEntity();
                    xudanDialog.type = "21";
                    xudanDialog.id1 = messageParts[2];
                    xudanDialog.id2 = messageParts[1];
                    xudanDialog.id3 = messageParts[3];
                    xudanDialog.id5 = messageParts[4];
                    xudanDialog.id6 = messageParts[0];
                    showDialogEntity(xudanDialog);
                } else if (message.contains("匠工坊收款")) {
                    Log.e("zhangsan", "匠工坊收款========================" + message);
                    // final because the speech runnable reads messageParts[0] a second later.
                    final String[] messageParts = message.split(",");
                    Intent intent3 = new Intent(context, YueActivity.class);
                    intent3.putExtra("INTENT_KEY7", messageParts[1]);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The collection message has two fields. messageParts[0] is shown and spoken, and
                    // messageParts[1] is both the screen extra and the read-log id.
                    showNewMessageNotification(context, intent3, messageParts[0]);
                    DialogIntentEntity shouKuanDialog = new DialogIntentEntity();
                    shouKuanDialog.type = "23";
                    shouKuanDialog.id5 = messageParts[1];
                    shouKuanDialog.id6 = messageParts[0];
                    showDialogEntity(shouKuanDialog);

                    // Speaks the same first field that the notification and dialog display, gated
                    // only by the speech preference.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppPreferences.getInstance().isNewSpeak()) {
                                SpeechPlayer.speak(messageParts[0]);
                            }
                        }
                    }, 1000);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Notifications the push service already displays come here. Only those whose
                // extras type contains 向您派送了工单 trigger a toast, a broadcast and a sound.
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is read and logged only.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // findTypeExtra returns an empty string when no type is found, and contains on an
                // empty string is false, so the branch does nothing further.
                String type = findTypeExtra(bundle);
                if (type.contains("向您派送了工单")) {
                    AppUtils2.showLongToast(type);
                    sendMessageBroadcast(type);
                    NotifySoundPlayer.getInstance(App.getInstance().getApplicationContext()).play();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // Any tapped notification opens WoYaoJieDanActivity, whatever its payload.
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity.
                Intent intent1 = new Intent(context, WoYaoJieDanActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing. The state is only logged.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns the "type" value from the JSON in the EXTRA entry and stops at the first key named
     * type. It returns an empty string when there is no EXTRA entry, the JSON has no type key, or
     * parsing throws JSONException, which is logged and caught.
     */
    private static String findTypeExtra(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");

                        // optString converts a non-string type value, such as a number, to text
                        // before it is returned.
                        if ("type".equals(myKey)) {
                            return json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }

        }

        // Reached when no key led to an early return.
        return "";
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_UPDATE);
        AppUtils2.getAppContext().sendBroadcast(intent);
    }

    /**
     * Broadcasts ACTION_REFRESH with no extras through the application context. The new-work-order
     * branch is its caller.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_REFRESH);
        AppUtils2.getAppContext().sendBroadcast(intent);
    }


    /**
     * Same scan as findTypeExtra, but it returns the "shop_type" value from the EXTRA JSON, or an
     * empty string when absent or malformed.
     */
    public String getShopType(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");

                        if ("shop_type".equals(myKey)) {
                            return json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }

        }

        return "";
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {


        // Builds a one-key-per-line dump of the extras for the debug log in onReceive. Known keys
        // are read with their own types so the values print correctly, and EXTRA is expanded into
        // one line per JSON key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is read as an int and the connection flag as a boolean. Other
            // keys print through bundle.get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // isEmpty covers both a missing and an empty EXTRA. Either case is logged and
                // skipped, so no JSON parse is attempted on it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON line labels the key as "s" followed by the EXTRA key name. A
                        // JSONException on bad JSON is logged and the dump goes on with the next
                        // bundle key.
                        sb.append("\nkey:" + "s" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        // Returns an empty string for an empty bundle. A null bundle makes keySet throw before
        // this point.
        return sb.toString();
    }


}
