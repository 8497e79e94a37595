/*
 * Stand-in for the Alipay SDK's PayTask, which hands a signed order to the Alipay app. No Alipay app
 * exists here, so every payment ends as the SDK reports a user's cancel: resultStatus 6001, unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
