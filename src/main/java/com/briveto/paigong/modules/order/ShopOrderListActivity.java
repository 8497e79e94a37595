/*
 * Lists shop orders, filtered by the "INTENT_KEY" extra, on top of BaseListActivity. initViews
 * sets the title from that type and attaches a ShopOrderListAdapter to the pull-to-refresh list,
 * then onCreate requests data with network(true). getNetWorkData, overridden from the base class,
 * posts a request for the given page and hands a successful response to initListViewState. A
 * successful receipt confirmation in the adapter calls network(true) again to reload.
 */
package com.briveto.paigong.modules.order;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ShopOrderListEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

public class ShopOrderListActivity extends BaseListActivity {
    TitleBar titleBar;

    ShopOrderListAdapter adapter;
    /**
     * "1", "2" and "3" select pending shipment, pending receipt and completed; anything else,
     * including a missing extra, is titled as all orders.
     */
    String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_oder_list);
        initViews();
        network(true);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        orderType = this.getIntent().getStringExtra("INTENT_KEY");
        if("1".equals(orderType)) {
            titleBar.setTitle("待发货订单");
        }else if("2".equals(orderType)){
            titleBar.setTitle("待收货订单");
        }else if("3".equals(orderType)){
            titleBar.setTitle("已完成订单");
        }else {
            titleBar.setTitle("全部订单");
        }

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        adapter = new ShopOrderListAdapter(ShopOrderListActivity.this);
        // Invoked by the adapter after a confirm-receipt succeeds, so the list is fetched again
        // with the new statuses.
        adapter.setListener(new NormalBooleanInterface() {
            @Override
            public void click(boolean flag) {
                network(true);
            }
        });
        pullToRefreshListView.setAdapter(adapter);
    }

    /**
     * Empty-list text per type; null or any other value falls back to the generic hint, the same
     * text as "0".
     */
    @Override
    protected String setNullHintString() {
        String hint = "您还没有订单";
        if("1".equals(orderType)) {
            return "您还没有待发货订单";
        }else if("2".equals(orderType)){
            return "您还没有待收货订单";
        }else if("3".equals(orderType)){
            return "您还没有已完成订单";
        }else if("0".equals(orderType)) {
            return "您还没有订单";
        }
        return hint;
    }

    @Override
    protected void getNetWorkData(final int nowPage) {
        DialogUtils.showDefaultProgress(ShopOrderListActivity.this);
        // The page number is sent as a string, e.g. page 3 becomes "3", together with the order
        // type from the intent.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildOrderListRequest("" + nowPage, orderType), (NormalStringInterface) s -> {
            DialogUtils.dismissProgress();
            Base noData = GsonUtils.createGson().fromJson(s, Base.class);
            if(noData.success()) {
                ShopOrderListEntity entity = GsonUtils.createGson().fromJson(s, ShopOrderListEntity.class);
                initListViewState(entity);
            }else {
                toast(noData.info);
                // On failure the refresh indicator is stopped here, since initListViewState is not
                // reached.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }


}
