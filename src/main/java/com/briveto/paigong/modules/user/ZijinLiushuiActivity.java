package com.briveto.paigong.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.MineYueListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

/**
 * Paged balance records of one source: INTENT_KEY true lists the scan-transfer records
 * (收款记录, source pay_change), false the referral ones (source tuijian).
 */
@a_2(R.layout.layout_normalpulllist_withtitle)
public class ZijinLiushuiActivity extends BaseListActivity<MineYueListEntity> {

    boolean isChange;

    public static void start(Activity activity, boolean isChange) {
        Intent intent = new Intent(activity, ZijinLiushuiActivity.class);
        intent.putExtra("INTENT_KEY", isChange);
        activity.startActivity(intent);
    }

    @Override
    protected String setNullHintString() {
        return "暂无记录";
    }

    @Override
    protected void getNetWorkData(int page) {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildMoneyIndexRequest(page + "", isChange), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, MineYueListEntity.class));
                } else {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChange = getIntent().getBooleanExtra("INTENT_KEY", false);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(isChange ? "收款记录" : "资金流水");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(new MoneyRecordAdapter(this));
        network(true);
    }
}
