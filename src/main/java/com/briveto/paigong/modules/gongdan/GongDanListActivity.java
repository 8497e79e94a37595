/*
 * Hosts the work-order list as four tabbed pages, each a GongdanListFragment told its list kind by
 * the argument "INTENT_KEY" ("0" to "3"), and opens on the tab index passed in the intent. It also
 * runs the order-completion flow through onActivityResult. A result for request 13 supplies the
 * order and worker ids and asks for confirmation, and the confirm button asks for the pay password
 * under request 1003. That result triggers password verification followed by the completion
 * request. The ids and the password are kept in fields so each later step can read them.
 */
package com.briveto.paigong.modules.gongdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.HackyViewPager;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layout_gongdanlist)
public class GongDanListActivity extends BaseActivity {
    @c_2(R.id.title_bar)
    private TitleBar titleBar;
    @c_2(R.id.layout_gongdanlist_tabs)
    private TabLayout tabLayout;
    @c_2(R.id.layout_gongdanlist_viewpager)
    private HackyViewPager viewPager;

    TabPagerAdapter pagerAdapter;
    GongdanListFragment publishFragment; // 我的发布: "0"
    GongdanListFragment bidFragment;  // 我的竞标: "1"
    GongdanListFragment inProgressFragment; // 进行单: "2"
    GongdanListFragment doneFragment; // 完成单: "3"

    /**
     * Page to show first, taken from the intent's "INTENT_KEY" int extra; 0 when absent.
     */
    int tabIndex = 0;
    /**
     * Set when request 13 returns and read by finishOrder, together with workerId below.
     */
    String orderId = "";
    /**
     * Set when request 1003 returns and sent by verifyPayPassword.
     */
    String payPassword = "";
    String workerId = "";

    /**
     * Must run after the four fragments exist and before they are added to the adapter; the key
     * string selects which list each page loads, e.g. inProgressFragment gets "2".
     */
    private void setFragmentArguments() {
        Bundle args = new Bundle();
        args.putString("INTENT_KEY", "0");
        publishFragment.setArguments(args);

        Bundle args2 = new Bundle();
        args2.putString("INTENT_KEY", "1");
        bidFragment.setArguments(args2);

        Bundle args3 = new Bundle();
        args3.putString("INTENT_KEY", "2");
        inProgressFragment.setArguments(args3);

        Bundle args4 = new Bundle();
        args4.putString("INTENT_KEY", "3");
        doneFragment.setArguments(args4);
    }

    /**
     * 验证支付密码是否正确
     */
    private void verifyPayPassword() {
        // The progress dialog is dismissed as the first step of the response callback, before the
        // body is parsed.
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequest(getThisActivity(), RequestFactory.buildVerifyPayPasswordRequest(payPassword), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base resp = GsonUtils.createGson().fromJson(result, Base.class);
                // Only a successful verification moves on to finishOrder; otherwise the server's
                // message is shown and the flow stops here.
                if (resp.success()) {
                    finishOrder();
                } else {
                    toast(resp.message());
                }
            }
        });
    }

    /**
     * 完成订单
     */
    private void finishOrder() {
        DialogUtils.showDefaultProgress(getThisActivity());
        // Sends the worker id, the logged-in user's uid and the order id; all three come from
        // earlier steps and must already be set.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildConfirmNeed2DayRequest(workerId, AppPreferences.getInstance().getUser().uid,orderId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base resp = GsonUtils.createGson().fromJson(result, Base.class);
                // The response's info text is shown whether or not the call succeeded.
                AppUtils2.showShortToast(resp.info);
                if (resp.success()) {
                    // Only the in-progress page is reloaded; the other pages keep their current
                    // data.
                    inProgressFragment.reload();
                } else {
                    toast(resp.message());
                }
            }
        });
    }

    private void initView() {
        tabIndex = getIntent().getIntExtra("INTENT_KEY", 0);

        titleBar.setTitle("工单列表");

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("我的发布"));
        tabLayout.addTab(tabLayout.newTab().setText("我的竞标"));
        tabLayout.addTab(tabLayout.newTab().setText("进行单"));
        tabLayout.addTab(tabLayout.newTab().setText("完成单"));
        // The TabLayout's first child is cast to LinearLayout so dividers can be drawn between the
        // tabs, with 25px padding.
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setBackgroundResource(R.color.white);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(25);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        publishFragment = new GongdanListFragment();
        bidFragment = new GongdanListFragment();
        inProgressFragment = new GongdanListFragment();
        doneFragment = new GongdanListFragment();
        setFragmentArguments();
        pagerAdapter.addFragment(publishFragment, "我的发布");
        pagerAdapter.addFragment(bidFragment,"我的竞标");
        pagerAdapter.addFragment(inProgressFragment,"进行单");
        pagerAdapter.addFragment(doneFragment,"完成单");

        viewPager.setAdapter(pagerAdapter);
        // For example, an intent extra of 2 opens the 进行单 page, whose fragment was given key "2".
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    orderId = data.getStringExtra("INTENT_KEY");
                    workerId = data.getStringExtra("INTENT_KEY_2");
                    DialogUtils.showAlertDialog(getThisActivity(), "服务商已完成订单,确定后订单将变为完成状态,天工订单将不能续单。\n如您对订单金额有异议，可通过\"扣除\"调整金额。结算后将不能再提交扣除请求\n确定完成订单吗?", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pay-input screen's result comes back to this method as request
                            // 1003, carrying the password.
                            ActivityNavigator.openPayInputForResult(getThisActivity(), "请输入支付密码，确认结算给工人", "0", 1003);
                        }
                    },"点错了", null, false);
                    break;
                case 1003:
                    payPassword = data.getStringExtra("INTENT_KEY");
                    verifyPayPassword();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }
}
