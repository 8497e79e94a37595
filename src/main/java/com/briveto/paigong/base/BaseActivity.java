/*
 * Base activity for the app's screens. It links each screen to shared app state, to location and
 * push broadcasts, and to in-app notice dialogs. On creation it adds itself to the App's activity
 * list and registers three receivers. Location broadcasts for logged-in shop users lead to an area
 * lookup and then a shop address upload, limited to one attempt per three seconds through a stored
 * timestamp. Notice dialogs use a receiver that a screen registers only while the shared
 * App.sessionCount is zero; the screen takes it in onCreate or onResume and releases it in onPause
 * or onDestroy. Subclasses also get a progress counter, toast helpers and a callback that
 * refreshes the user and finishes.
 */
package com.briveto.paigong.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.b1;
import com.briveto.paigong.App;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.CityResultEntity;
import com.briveto.paigong.entity.DialogIntentEntity;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.SpeechPlayer;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.LocationHelper;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.PDGTListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.main.LocationService;
import com.briveto.paigong.modules.user.YueActivity;
import com.umeng.analytics.MobclickAgent;

import e.h.b.d.a_2;
import k.d.o;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the Bundle passed to onCreate so subclasses can read it after creation.
     */
    Bundle savedInstanceState;
    protected boolean isFirst = true;
    /**
     * True only while this activity holds the notice receiver counted in App.sessionCount, so the
     * counter goes down once per registration and not on every pause or destroy.
     */
    private boolean dialogRegistered = false;

    /**
     * Receives notice broadcasts. Handling is posted 100 ms later on a Handler made here, and any
     * exception from it, such as one from missing extras, is caught and printed rather than
     * thrown.
     */
    private BroadcastReceiver dialogBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        doActivon(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    };

    private void doActivon(Intent intent) {
        Log.e("devlog", "got new dialog======================doActivon");
        // Expects a DialogIntentEntity under the extras key "INTENT_ENTITY"; if the extras or the
        // entity are absent, the exception ends up in the catch in the receiver.
        final DialogIntentEntity dialogIntentEntity = (DialogIntentEntity) intent.getExtras().get("INTENT_ENTITY");
        Log.e("devlog", "doAction=====================" + dialogIntentEntity.type);

        // The default button labels are used by every type that reaches the single show call at
        // the end; type 3 builds its own dialog and returns before it.
        String tip = "";
        String okBtn = "去查看";
        String cancelBtn = "再等等";
        a_2 okListener = null;
        a_2 cancelListener = null;

        // Type codes pick the text and the target screen. Types 1, 4, 8, 9, 10 and 21 open the
        // taken-order detail with id1 and id2. Types 2, 3, 5, 6 and 7 open the open-order detail
        // with id1 only. Where setRead is called, id5 is the message id it marks.
        if ("1".equals(dialogIntentEntity.type)) {

            // An id4 of "hf" adds "回复" to the text; any other value adds nothing.
            tip = "您的工单\"" + dialogIntentEntity.id3 + "\" " + "有新的扣除/追加请求" + ("hf".equals(dialogIntentEntity.id4) ? "回复" : "") + ",是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };
        } else if ("2".equals(dialogIntentEntity.type)) {

            tip = "您的工单\"" + dialogIntentEntity.id2 + "\" " + "有人投标了,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailUngot(BaseActivity.this, dialogIntentEntity.id1);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("3".equals(dialogIntentEntity.type)) {
            // Type 3 shows its dialog right away and returns, so the shared show call below never
            // runs for it.
            Log.e("devlog", "got new dialog 示例平台有新的工单啦");
            tip = "示例平台有新的工单啦\"" + dialogIntentEntity.id2 + "\"," + "等你来抢!";
            tip += ",是否前往查看?";
            // The voice broadcast hint is added only when isNewSpeak is false.
            if(!AppPreferences.getInstance().isNewSpeak()){
                tip+="\n您可在\"我\"界面点击\"语音播报\"以开启语音播报";
            }

            DialogUtils2.showConfirmDialog(this, "", tip, "去查看", new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailUngot(BaseActivity.this, dialogIntentEntity.id1);
                }
            }, "再等等", new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            }, false);
            return;
        } else if ("4".equals(dialogIntentEntity.type)) {
            tip = "恭喜您!" + "你在工单\"" + dialogIntentEntity.id3 + "\"中标了!,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("5".equals(dialogIntentEntity.type)) {

            tip = "你的工单\"" + dialogIntentEntity.id2 + "\"因无人参与而失效了,预付款已退回您的账户,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailUngot(BaseActivity.this, dialogIntentEntity.id1);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("6".equals(dialogIntentEntity.type)) {

            tip = "有人参与了您的工单\"" + dialogIntentEntity.id2 + "\"!,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailUngot(BaseActivity.this, dialogIntentEntity.id1);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("7".equals(dialogIntentEntity.type)) {

            // The sender name goes through AppUtils2.truncateName and the order text through
            // getLittleStr before they are put into the message.
            tip = AppUtils2.truncateName(dialogIntentEntity.id3) + "向您派单:\"" + dialogIntentEntity.getLittleStr(dialogIntentEntity.id2) + "\"!,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailUngot(BaseActivity.this, dialogIntentEntity.id1);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("8".equals(dialogIntentEntity.type)) {

            tip = "你的工单\"" + dialogIntentEntity.id3 + "\"已经交易完成,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("9".equals(dialogIntentEntity.type)) {

            tip = "服务商在你的工单\"" + dialogIntentEntity.id3 + "\"申请结算了,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("10".equals(dialogIntentEntity.type)) {

            tip = "您有新的续单\"" + dialogIntentEntity.id3 + "\",是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };

        } else if ("11".equals(dialogIntentEntity.type)) {

            // Types 11 and 23 open YueActivity instead of an order detail screen.
            tip = "您有一笔提现已成功发放,是否前往查看?";
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    setRead(dialogIntentEntity.id5);
                    getThisActivity().startActivity(new Intent(getThisActivity(), YueActivity.class));
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };
        } else if ("21".equals(dialogIntentEntity.type)) {
            // Types 21 and 23 take their whole text from id6 and never call setRead.
            tip = dialogIntentEntity.id6;
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    ActivityNavigator.openGongdanDetailGot(BaseActivity.this, dialogIntentEntity.id1, dialogIntentEntity.id2);
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };
        } else if ("23".equals(dialogIntentEntity.type)) {
            Log.e("devlog", "示例平台收款==资金到账======================");
            tip = dialogIntentEntity.id6;
            okListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                    getThisActivity().startActivity(new Intent(getThisActivity(), YueActivity.class));
                }
            };
            cancelListener = new a_2() {
                @Override
                public void onBtnClick() {
                    checkNextDialog();
                }
            };
        } else {
            // An unknown type shows nothing at all.
            return;
        }

        // Shows the dialog with the text and listeners picked above. The final false flag matches
        // the one passed for type 3.
        DialogUtils2.showConfirmDialog(this, "", tip, okBtn, okListener, cancelBtn, cancelListener, false);
    }

    private void checkNextDialog() {
    }


    /**
     * Registered in onCreate and unregistered in onDestroy, so location updates reach this screen
     * for its whole life, including while it is paused.
     */
    private void initLocationBroadcast() {
        IntentFilter intentFilter = new IntentFilter(AppConstants.LOCATION_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Reads the location object from the extras under AppConstants.LOCATION_EXTRA; a
            // broadcast without extras throws here.
            final BDLocation bdLocation = (BDLocation) intent.getExtras().get(AppConstants.LOCATION_EXTRA);
            Log.e("devlog", "got location info");


            // Only a logged-in user whose stored user has is_shop equal to "1" goes on; any other
            // user ignores the location.
            if (UserSession.getInstance().isLoggedIn() && "1".equals(AppPreferences.getInstance().getUser().is_shop)) { //供应时才上传
                // checkAreaChanged answers through a callback, and only a true result starts the
                // area lookup and upload.
                LocationHelper.checkAreaChanged(bdLocation.getDistrict(), bdLocation, new NormalBooleanInterface() {
                    @Override
                    public void click(boolean result) {
                        if (result) {
                            network2GetCityIdByArea(bdLocation.getDistrict(), bdLocation);
                        }
                    }
                });


            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, like the location receiver.
     */
    private void initPushBroadcast() {
        IntentFilter intentFilter = new IntentFilter(AppConstants.PUSH_ACTION);
        registerReceiver(push_receiver, intentFilter);
    }

    private BroadcastReceiver push_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The pushed text is shown as is, and only when a user is logged in. The "去查看" button
            // opens PDGTListActivity, while "知道了" has a null listener.
            String message = intent.getStringExtra(AppConstants.PUSH_EXTRA);
            if (UserSession.getInstance().isLoggedIn()) {
                String tip = message;
                String yesBtn = "去查看";

                DialogUtils.showCustomDialog(BaseActivity.this, tip, yesBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(BaseActivity.this, PDGTListActivity.class));
                    }
                }, "知道了", null, false);
            }
        }
    };

    /**
     * Time of the latest lookup attempt, set each time network2GetCityIdByArea runs.
     */
    long now_time = 0;

    /**
     * 通过地区查询城市id,并且上传位置信息
     */
    private void network2GetCityIdByArea(final String area, final BDLocation bdLocation) {

        now_time = System.currentTimeMillis();
        // Throttle across all screens, since the last time is kept in AppPreferences. For example,
        // a last time of 10,000 ms and a now of 12,500 ms gives 2,500 < 3,000, so the request is
        // refused; at 13,000 ms the gap is 3,000 and it goes ahead.
        if (now_time - AppPreferences.getInstance().getLastLocationTime() < 3 * 1000) {
            Log.e(AppConstants.LOG_TAG, "BaseActivity 距离上次定位小于3秒，拒绝请求");
            return;
        }
        // The time is saved before the request is sent, so a failed lookup also starts a new
        // three-second window.
        AppPreferences.getInstance().saveLastLocationTime(System.currentTimeMillis());

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAreaIdRequest(area), new NormalStringInterface() {
            @Override
            public void click(String result) {
                // The response is parsed first as Base to check success. The upload then sends the
                // area, the street, the longitude and latitude as strings, and the shop_id of the
                // stored user.
                if (GsonUtils.createGson().fromJson(result, Base.class).success()) {
                    CityResultEntity resultEntity = GsonUtils.createGson().fromJson(result, CityResultEntity.class);
                    network2ChangeLocation(area, bdLocation.getStreet(), bdLocation.getLongitude() + "", bdLocation.getLatitude() + "", AppPreferences.getInstance().getUser().shop_id);
                } else {
                    // An area the server does not know shows a dialog asking the user to choose
                    // the address by hand.
                    DialogUtils.showDialog(BaseActivity.this, "很抱歉，您的地址系统未收录，请手动选择或联系客服", "知道了", null);
                }
            }
        });

    }

    /**
     * Shows the default progress, which the response callback dismisses. It is protected so
     * subclasses can upload an address the user picked.
     */
    protected void network2ChangeLocation(final String area, final String street, String longitude, String latitude, String shop_id) {
        DialogUtils.showDefaultProgress(BaseActivity.this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditShopAddressRequest(area, street, longitude, latitude, shop_id),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        DialogUtils.dismissProgress();
                        Log.e("devlog", "change location success");
                        GsonUtils.createGson().fromJson(response, Base.class).success();
                    }
                }
        );
    }

    /**
     * The order is super first, then saving the state, adding to the App list and registering the
     * receivers. The notice receiver is taken here only if no other screen holds it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        o.f().a(this);
        App.getInstance().addActivity(this);
        initLocationBroadcast();
        initPushBroadcast();
        initDialogBroadcast();
    }

    /**
     * Starts a progress count: subclasses call checkDialogLoading once per finished load. For
     * example, setIndex(0, 3) followed by three calls moves now_index to 1, 2 and 3, and the third
     * call dismisses the progress.
     */
    protected void setIndex(int now, int target) {
        DialogUtils.showDefaultProgress(this);
        now_index = now;
        target_index = target;

    }

    protected int target_index = 0;
    protected int now_index = 0;

    /**
     * 检查加载状态
     */
    protected void checkDialogLoading() {
        // If target_index is not above now_index, the first call already dismisses the progress;
        // calls after that keep counting and dismiss again.
        now_index++;

        if (now_index >= target_index) {
            DialogUtils.dismissProgress();
        }
    }

    /**
     * Gives anonymous listeners, where this means the listener, a way to reach the activity.
     */
    public AppCompatActivity getThisActivity() {
        return this;
    }


    /**
     * The notice receiver is usually already released in onPause, so its unregister may throw; it
     * comes last in the try block, so the two earlier unregisters have already run by then.
     */
    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(getThisActivity());
        try {
            unregisterReceiver(broadcastReceiver);
            unregisterReceiver(push_receiver);
            unregisterReceiver(dialogBroadCast);
        } catch (Exception ex) {
            Log.e("devlog", "unregister broadcast");
        }
        // The counter goes down only if this screen took the registration, which keeps
        // App.sessionCount from going below what was counted.
        if (dialogRegistered) {
            dialogRegistered = false;
            App.sessionCount--;
        }
        super.onDestroy();
    }

    /**
     * Closes open dialogs, calls the analytics pause hook and releases the notice receiver before
     * super.onPause. This lets the next screen register the receiver when it starts.
     */
    @Override
    protected void onPause() {
        DialogUtils.dismissAll();
        MobclickAgent.onPause(this);
        try {
            unregisterReceiver(dialogBroadCast);
        } catch (Exception ex) {

        }
        if (dialogRegistered) {
            dialogRegistered = false;
            App.sessionCount--;
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The follow-up with LocationService is posted 2000 ms later on a Handler made here, so it
        // runs after resume has finished.
        if (!b1.a(LocationService.class)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (com.blankj.utilcode.util.d_2.q()) {
                        b1.b(LocationService.class);
                    }

                }
            }, 2000);
        }
        // Takes back the notice receiver that onPause released. When screen A pauses and screen B
        // opens, A brings the count from 1 to 0, B's onCreate takes it from 0 to 1, and B's
        // onResume then sees 1 and does nothing.
        initDialogBroadcast();
        checkNextDialog();
        Log.e("devlog1",AppPreferences.getInstance().isJustLogin()+" : "+UserSession.getInstance().isLoggedIn()+" : "+UserSession.getInstance().isShop()+" : "+AppPreferences.getInstance().isNewSpeak());
        // The volume dialog appears only on the first resume after login, for a logged-in shop
        // user with isNewSpeak on. Clearing justLogin makes later resumes skip it.
        if (AppPreferences.getInstance().isJustLogin()&&UserSession.getInstance().isLoggedIn()&&UserSession.getInstance().isShop()&& AppPreferences.getInstance().isNewSpeak()) {
            Log.e("devlog1","should play dialog");
            SpeechPlayer.showVolumeDialogIfLow(this,true,null);
            AppPreferences.getInstance().saveJustLogin(false);
        }
        AppPreferences.getInstance().isJustLogin();
    }

    /**
     * Registers the notice receiver only while the shared counter is zero, so at most one
     * registration is counted at a time.
     */
    protected void initDialogBroadcast() {

        Log.e("devlog", "now number is " + App.sessionCount);
        if (App.sessionCount == 0) {
            App.sessionCount++;
            IntentFilter intentFilter = new IntentFilter(AppConstants.DIALOG_ACTION);
            registerReceiver(dialogBroadCast, intentFilter);
            dialogRegistered = true;

        }
        Log.e("devlog", "now number is " + App.sessionCount);

    }

    /**
     * Shows nothing for null or empty text, since TextUtils.isEmpty is true for both. toastLong
     * has no such check.
     */
    public void toast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String text) {

        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Resolves the string resource through getString and shows it for the short duration.
     */
    public void toast(int strId) {
        Toast.makeText(this, getString(strId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the application context and Gravity.CENTER, so the toast appears in the middle of the
     * screen.
     */
    public void toastTop(int strId) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(strId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void toastTop(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The answer to a change of the user's own data: on success the user info is fetched again and
     * the screen closes whatever that fetch returns; on failure the server's message is shown.
     */
    protected NormalStringInterface refreshUserThenFinish() {
        return new NormalStringInterface() {
            @Override
            public void click(String json) {
                // The progress is dismissed before parsing. On failure, result.info goes through
                // toast(String), which shows nothing if the info is empty.
                DialogUtils.dismissProgress();
                Base result = GsonUtils.createGson().fromJson(json, Base.class);
                if (result.success()) {
                    UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean b) {
                            toast("修改成功");
                            finish();
                        }
                    });
                } else {
                    toast(result.info);
                }
            }
        };
    }

    /**
     * Posts a read-log request for the message id and ignores the response. The id + "" turns a
     * null id into the text "null".
     */
    private void setRead(final String id) {


        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildReadMsgLogRequest(id + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
            }
        });
    }

}
