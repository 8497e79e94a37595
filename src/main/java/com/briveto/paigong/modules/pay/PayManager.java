package com.briveto.paigong.modules.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: hands the server-signed order to the Alipay SDK.
 */
public class PayManager {

    public interface PayCallback {
        void payReturn(boolean success);
    }

    private static PayManager instance;
    private PayCallback callback;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Sets the callback for the next pay().
     */
    public void setPayCallback(Activity activity, PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Pays the server-signed order string with the Alipay SDK, off the main thread; the result
     * ("9000" is paid) goes to the callback on the main thread.
     */
    public void pay(final Activity activity, final String orderInfo) {
        final PayCallback payCallback = callback;
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (payCallback != null) {
                    payCallback.payReturn("9000".equals(result.get("resultStatus")));
                }
            });
        }).start();
    }
}
