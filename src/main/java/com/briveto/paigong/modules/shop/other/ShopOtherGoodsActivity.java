/*
 * Lists the goods of a single shop in a pull-to-refresh list, the shop being named by the
 * launching intent's "id" extra. onCreate sets the title, binds the list to a
 * ShopOtherListAdapter, reads that id and then calls network(true). getNetWorkData asks for one
 * page of goods for the shop id. A successful reply goes to the inherited initListViewState, and a
 * failed one is shown as a toast.
 */
package com.briveto.paigong.modules.shop.other;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.shop.ShopOtherListAdapter;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

@a_2(R.layout.layout_shop_other_goods)
public class ShopOtherGoodsActivity extends BaseListActivity {

    TitleBar titleBar;
    ShopOtherListAdapter adapter;
    String shopId;

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R
                .id.base_listview);
        adapter = new ShopOtherListAdapter(this);
        pullToRefreshListView.setAdapter(adapter);

        // The list and adapter are already bound before this check, so the error dialog opens over
        // an empty list.
        shopId = getIntent().getStringExtra("id");
        if (shopId == null || shopId.isEmpty()) {
            DialogUtils.showDataErrorExit(ShopOtherGoodsActivity.this);
            return;
        }

    }

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("同店铺商品");
    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    @Override
    protected void getNetWorkData(final int page) {
        DialogUtils.showDefaultProgress(ShopOtherGoodsActivity.this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory
                .buildPubGoodsListRequest("" + page, shopId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                // The reply is parsed twice: first as Base, only to read the success flag and info
                // text, then as the full ShopListEntity.
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    ShopListEntity entity = GsonUtils.createGson().fromJson(result, ShopListEntity.class);
                    initListViewState(entity);
                    return;
                }
                toast(base.info);
                // On failure initListViewState is not called, so the refresh indicator has to be
                // stopped here or it would keep spinning.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initListView();
        network(true);
    }
}
