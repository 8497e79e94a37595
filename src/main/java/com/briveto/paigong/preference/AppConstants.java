package com.briveto.paigong.preference;

/**
 * Constants shared by senders and receivers. Broadcasts go through the system (sendBroadcast), so
 * the actions carry the package name; names that stand for one channel share one value.
 */
public class AppConstants {

    public static final String TAG = "paigong";
    public static final String LOG_TAG = "paigong_log";
    public static final String BASE_TAG = "paigong_";
    public static final String ERROR_TAG = "paigong_error";

    // 支付方式: PayTypeDialogActivity returns one of these; KaidanListActivity turns Alipay into
    // "2" and WeChat into "1" and compares that index with the same constants again.
    public static final String PAY_TYPE_WECHAT = "1";
    public static final String PAY_TYPE_ALIPAY = "2";
    public static final String PAY_TYPE_BALANCE = "3";
    // EditGongDanActivity's name for the balance choice (its branch opens the balance payment).
    public static final String PAY_TYPE_OTHER = PAY_TYPE_BALANCE;

    // 查看服务商电话的费用 (元)
    public static final String phoneFee = "1.00";

    // 定位广播: BaseActivity and WoYaoJieDanActivity listen to the same broadcast.
    public static final String LOCATION_ACTION = "com.briveto.paigong.LOCATION";
    public static final String ACTION_LOCATION = LOCATION_ACTION;
    public static final String LOCATION_EXTRA = "location";

    // 推送消息广播: MyReceiver sends it, BaseActivity shows it.
    public static final String ACTION_MESSAGE_RECEIVED = "com.briveto.paigong.MESSAGE_RECEIVED";
    public static final String PUSH_ACTION = ACTION_MESSAGE_RECEIVED;
    public static final String KEY_MESSAGE = "message";
    public static final String PUSH_EXTRA = KEY_MESSAGE;

    public static final String DIALOG_ACTION = "com.briveto.paigong.DIALOG";
    public static final String ACTION_REFRESH_MSG = "com.briveto.paigong.REFRESH_MSG";
    public static final String ACTION_REFRESH = "com.briveto.paigong.REFRESH";
    public static final String ACTION_UPDATE = "com.briveto.paigong.UPDATE";
    public static final String ACTION_NEED_INFO_CHANGED = "com.briveto.paigong.NEED_INFO_CHANGED";
}
