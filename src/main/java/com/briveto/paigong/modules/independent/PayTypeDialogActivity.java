/*
 * Lets the user pick one of three payment methods and returns the matching AppConstants pay type.
 * start launches it for a result with the amount string. initView binds the rows, preselects a
 * method with refreshBalance from the stored user, then calls refreshBalance again when the user
 * refresh returns. Row taps go through PayTypeDialogClick to updatePayTypeChecks, which checks one
 * box and clears the other two, and refuses the balance option when it cannot cover the amount.
 */
package com.briveto.paigong.modules.independent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;

public class PayTypeDialogActivity extends BaseActivity implements View.OnClickListener {
    private View           backView;     // 返回按钮

    private CheckBox       wechatCheckBox;
    private LinearLayout   wechatLayout;

    private CheckBox       alipayCheckBox;
    private LinearLayout   alipayLayout;

    private CheckBox       yueCheckBox;
    private LinearLayout   yueLayout;

    private TextView       yueTitleView;
    private TextView       yueBalanceView;
    private Button         confirmButton;
    /**
     * Both are decimal strings, compared through Double.parseDouble; amount is overwritten from
     * the intent in initView.
     */
    String                 amount  = "0";
    String                 balance = "0";

    /**
     * The third argument is used as the request code for startActivityForResult; the amount
     * travels under "INTENT_KEY".
     */
    public static void start(Activity activity, String amount, int resultCode) {
        Intent intent = new Intent(activity, PayTypeDialogActivity.class);
        intent.putExtra("INTENT_KEY", amount);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_type_dialog);
        initView();
    }

    /**
     * 更新余额,并决定是否开启余额付款方式
     */
    private void refreshBalance() {
        // balance is cleared first, so while this runs the balance option sees an empty value;
        // each path below sets it again before returning.
        balance = "";
        if (AppPreferences.getInstance().getUser() == null
                || TextUtils.isEmpty(AppPreferences.getInstance().getUser().money))
        {
            balance = "0";
            yueBalanceView.setText("余额获取失败!");
            wechatLayout.performClick();
            yueTitleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
            return;
        }
        balance = AppPreferences.getInstance().getUser().money;
        // An empty amount leaves nothing to compare against, so the screen exits through the
        // data-error dialog.
        if (TextUtils.isEmpty(amount)) {
            DialogUtils.showDataErrorExit(getThisActivity());
            return;
        }
        // Balance is preselected only when it is strictly greater: balance "80" against amount
        // "50" selects it, while "50" against "50" falls to the insufficient branch and preselects
        // WeChat.
        if (Double.parseDouble(balance) > Double.parseDouble(amount)) {
            yueLayout.performClick();
            yueBalanceView.setText("当前余额:￥" + balance);
            yueTitleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        } else {
            yueBalanceView.setText("余额不足,当前余额:￥" + balance);
            wechatLayout.performClick();
            yueTitleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
        }

    }

    /**
     * Index 0 is WeChat, 1 is Alipay and 2 is balance; any other index changes nothing.
     */
    private void updatePayTypeChecks(int index) {
        switch (index) {
        case 0:
            wechatCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
            yueCheckBox.setChecked(false);
            break;
        case 1:
            wechatCheckBox.setChecked(false);
            alipayCheckBox.setChecked(true);
            yueCheckBox.setChecked(false);
            break;
        case 2:
            if (TextUtils.isEmpty(balance)) {
                AppUtils2.showShortToast("获取余额失败,无法选用余额支付");
                return;
            }
            // This check rejects only a balance strictly below the amount, so a manual tap on an
            // exactly covering balance, e.g. 50 against 50, is accepted even though refreshBalance
            // did not preselect it.
            if (Double.parseDouble(balance) < Double.parseDouble(amount)) {
                AppUtils2.showShortToast("余额不足,无法选用余额支付");
                return;
            }
            wechatCheckBox.setChecked(false);
            alipayCheckBox.setChecked(false);
            yueCheckBox.setChecked(true);
            break;
        }

    }

    private void initView() {
        amount = getIntent().getStringExtra("INTENT_KEY");
        // backView uses the id layout_notifydialog_backview, and this activity's onClick closes
        // the screen when it is tapped.
        backView = findViewById(R.id.layout_notifydialog_backview);

        wechatCheckBox = (CheckBox) findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_pay_confirm_wechat);

        alipayCheckBox = (CheckBox) findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        alipayLayout = (LinearLayout) findViewById(R.id.layout_pay_confirm_alipay);

        yueCheckBox = (CheckBox) findViewById(R.id.layout_pay_confirm_yue_checkbox);
        yueLayout = (LinearLayout) findViewById(R.id.layout_pay_confirm_yue);
        yueTitleView = (TextView) findViewById(R.id.layout_pay_confirm_yue_tv_t);
        yueBalanceView = (TextView) findViewById(R.id.layout_pay_confirm_yue_tv);

        confirmButton = (Button) findViewById(R.id.layout_pay_confirm_ok);
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing checked the tap only shows a toast; otherwise Alipay wins over
                // WeChat, and WeChat over balance, if more than one box is checked.
                if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked() && !yueCheckBox.isChecked()) {
                    toast("请选择支付方式");
                    return;
                }
                setResult(RESULT_OK,
                        getIntent().putExtra("INTENT_KEY",
                                alipayCheckBox.isChecked() ? AppConstants.PAY_TYPE_ALIPAY
                                        : wechatCheckBox.isChecked() ? AppConstants.PAY_TYPE_WECHAT
                                                : AppConstants.PAY_TYPE_BALANCE));
                finish();
            }
        });

        // The first call uses the stored user so the screen is usable at once; the second, after
        // fetchUserInfo returns, repeats the selection with whatever record is then stored.
        refreshBalance();
        UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {

            @Override
            public void click(boolean returnData) {
                refreshBalance();
            }
        });

    }

    /**
     * Maps each payment row id to its updatePayTypeChecks index; other ids are ignored.
     */
    public void PayTypeDialogClick(View view) {
        switch (view.getId()) {
        case R.id.layout_pay_confirm_wechat:
            updatePayTypeChecks(0);
            break;
        case R.id.layout_pay_confirm_alipay:
            updatePayTypeChecks(1);
            break;
        case R.id.layout_pay_confirm_yue:
            updatePayTypeChecks(2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_notifydialog_backview:
            finish();
            break;
        }
    }
}
