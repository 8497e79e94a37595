package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.MineYueListEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.ChargeTypeDialogActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 我的余额: the balance, 提现 (TixianActivity), 充值 (ChargeTypeDialogActivity) and the paged list
 * of all balance changes. A push for a payment passes its read-log id under INTENT_KEY7, which is
 * marked read.
 */
public class YueActivity extends BaseListActivity<MineYueListEntity> {

    TextView moneyText;
    MoneyRecordAdapter recordAdapter;

    @Override
    protected String setNullHintString() {
        return "暂无资金明细";
    }

    public void YueClick(View v) {
        switch (v.getId()) {
            case R.id.layout_yue_tixian:
                TixianActivity.start(this);
                break;
            case R.id.layout_yue_charge:
                startActivity(new Intent(this, ChargeTypeDialogActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadBalance() {
        UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
            @Override
            public void click(boolean success) {
                if (success) {
                    moneyText.setText("￥ " + AppPreferences.getInstance().getUser().money);
                }
            }
        });
    }

    @Override
    protected void getNetWorkData(int page) {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildMoneyIndexRequest_unused(page + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, MineYueListEntity.class));
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    toast(base.info);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yue);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的余额");
        moneyText = (TextView) findViewById(R.id.layout_yue_money);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        recordAdapter = new MoneyRecordAdapter(this);
        pullToRefreshListView.setAdapter(recordAdapter);
        String msgId = getIntent().getStringExtra("INTENT_KEY7");
        if (!TextUtils.isEmpty(msgId)) {
            NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildReadMsgLogRequest(msgId), null);
        }
        network(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A withdrawal or recharge changes the balance and adds a record.
        if (!isFirst) {
            network(true);
        }
        isFirst = false;
        loadBalance();
    }
}
