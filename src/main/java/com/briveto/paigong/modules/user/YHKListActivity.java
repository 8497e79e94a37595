package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.YHKListEntity;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

/**
 * The user's bank cards. With INTENT_KEY true (openYHKListForResult) a tap returns the card under
 * INTENT_ENTITY; otherwise the adapter opens the card for editing. 添加 opens the add form.
 */
@a_2(R.layout.layout_normalpulllist_withtitle)
public class YHKListActivity extends BaseListActivity<YHKListEntity> {

    BankCardAdapter cardAdapter;
    boolean selectMode;

    @Override
    protected String setNullHintString() {
        return "暂无银行卡,请先添加";
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(selectMode ? "选择银行卡" : "我的银行卡");
        titleBar.setRightBtnText("添加");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openChangeYHK(YHKListActivity.this);
            }
        });
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        cardAdapter = new BankCardAdapter(this);
        cardAdapter.setSelectMode(selectMode);
        cardAdapter.setClickListener(new NormalNumsClickListener() {
            @Override
            public void click(int position) {
                setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", mList.get(position)));
                finish();
            }
        });
        pullToRefreshListView.setAdapter(cardAdapter);
    }

    @Override
    protected void getNetWorkData(int page) {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildWithdrawMethodListRequest(page + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, YHKListEntity.class));
                    isFirst = false;
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    toast(base.info);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMode = getIntent().getBooleanExtra("INTENT_KEY", false);
        initTitle();
        initViews();
        network(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cards added, edited or deleted on ChangeYHKActivity show on return.
        if (!isFirst) {
            network(true);
        }
    }
}
