/*
 * Runs order settlement as a chain of child screens and server calls. onCreate reads the order id
 * and at once opens JSListActivity with request 12 to pick participants. An OK result from it
 * stores their comma-joined ids and shows a confirmation dialog, whose confirm opens pay-password
 * input with request 1003. An OK from that stores the password, and checkPassword verifies it on
 * the server. On success, submitSettle posts the order id, the current user's uid and the selected
 * ids, then finishes.
 */
package com.briveto.paigong.modules.gongdan.jiesuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briveto.paigong.R;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;

/**
 * 结算页面
 */
public class JSDialogActivity extends BaseActivity {
    String orderId;
    /**
     * Both are filled in onActivityResult: selectedUids from the participant list's result,
     * password from the pay-input result. Each is set before the request that sends it.
     */
    String selectedUids = "", password = "";

    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, JSDialogActivity.class);
        intent.putExtra("INTENT_KEY", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jsdialog);
        orderId = getIntent().getStringExtra("INTENT_KEY");
        // A null or empty order id shows the data-error exit instead of opening the participant
        // list.
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showDataErrorExit(getThisActivity());
        } else JSListActivity.start(getThisActivity(), orderId, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 12 and 1003 tell the two child results apart. A cancelled result or any
        // other code does nothing, and extras are read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            selectedUids = data.getStringExtra("INTENT_KEY");
            DialogUtils.showCustomDialog((Activity) getThisActivity(), "服务商已完成订单,确定后订单将变为完成状态,天工订单将不能续单。\n如您对订单金额有异议，可通过\"扣除\"调整金额。结算后将不能再提交扣除请求\n确定完成订单吗?", "确定", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entered password comes back through onActivityResult under
                            // request 1003. The "点错了" button has a null listener.
                            ActivityNavigator.openPayInputForResult(getThisActivity(), "请输入支付密码，确认结算给工人", "0", 1003);
                        }
                    }, "点错了", (View.OnClickListener) null, false);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            password = data.getStringExtra("INTENT_KEY");
            checkPassword();
        }
    }

    /**
     * 验证用户输入的支付密码
     */
    private void checkPassword() {
        // Verifies the entered password on the server. A failed check toasts the server message
        // and finishes this activity, so submitSettle is never reached.
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequest(getThisActivity(), RequestFactory.buildVerifyPayPasswordRequest
                (password), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                Base temp = GsonUtils.createGson().fromJson(response, Base.class);
                if (temp.success()) {
                    submitSettle();
                } else {
                    toast(temp.message());
                    getThisActivity().finish();
                }
            }
        });
    }

    /**
     * 提交结算
     */
    private void submitSettle() {
        DialogUtils.showDefaultProgress(getThisActivity());
        // Sends the order id, the logged-in user's uid from AppPreferences and the comma-joined
        // selected ids. Whatever the outcome, it toasts the response's info and message and
        // finishes.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildConfirmNeed2DayRequest
                (orderId, AppPreferences.getInstance().getUser().uid, selectedUids), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                Base temp = GsonUtils.createGson().fromJson(response, Base.class);
                AppUtils2.showShortToast(temp.info);
                getThisActivity().finish();
                toast(temp.message());
            }
        });
    }
}
