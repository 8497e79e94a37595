package com.briveto.paigong.modules.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付宝支付. The Alipay SDK is not part of this build, so no payment is ever made: pay() reports
 * the not-paid result to the callback set for it.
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
     * Pays the server-signed order string. Without the SDK the result is always "not paid",
     * delivered on the main thread.
     */
    public void pay(Activity activity, String orderInfo) {
        final PayCallback payCallback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (payCallback != null) {
                payCallback.payReturn(false);
            }
        });
    }
}
