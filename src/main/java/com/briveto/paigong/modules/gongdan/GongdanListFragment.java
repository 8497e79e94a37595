/*
 * Shows one of four order lists in a pull-to-refresh view, chosen by the "INTENT_KEY" argument "0"
 * to "3". `onViewCreated` calls `initAdapter`, which sets the matching adapter and starts the
 * first load. `getNetWorkData` sends the request for that list type. On success it parses the
 * reply into that type's entity and hands it to `initListViewState`; otherwise it toasts the
 * server's info text. `isFirst` is cleared after the first reply, so only later resumes trigger a
 * reload.
 */
package com.briveto.paigong.modules.gongdan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GongdanOrderJBListEntity;
import com.briveto.paigong.entity.GongdanOrderListEntity;
import com.briveto.paigong.entity.GongdanOrderXQListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;

import k.d.n.e.a_2;

@a_2(R.layout.layout_base_listview_pulldown)
public class GongdanListFragment extends BaseListFragment {


    /**
     * Types "3" and "2" share this field and adapter class. Only "2" turns on select mode, and it
     * is passed "2" rather than "3".
     */
    GongdanJsListAdapter orderListAdapter;
    BidListAdapter bidListAdapter;
    GongdanDetailListAdapter pendingListAdapter;
    String listType = "";

    /**
     * Needs a created view, because it reads `getView()`, and a non-null arguments bundle. That is
     * why it runs from `onViewCreated` and not earlier.
     */
    private void initAdapter() {
        // With a missing or unknown key no adapter is set, the request below falls through to the
        // deal list with "4", and the callback matches no branch.
        listType = getArguments().getString("INTENT_KEY");
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        if ("3".equals(listType)) {
            orderListAdapter = new GongdanJsListAdapter((AppCompatActivity) getActivity(), "3");
            pullToRefreshListView.setAdapter(orderListAdapter);
        } else if ("2".equals(listType)) {
            orderListAdapter = new GongdanJsListAdapter((AppCompatActivity) getActivity(), "2");
            orderListAdapter.enableSelectMode();
            pullToRefreshListView.setAdapter(orderListAdapter);
        } else if ("1".equals(listType)) {
            bidListAdapter = new BidListAdapter((AppCompatActivity) getActivity(), "1");
            pullToRefreshListView.setAdapter(bidListAdapter);
        } else if ("0".equals(listType)) {
            pendingListAdapter = new GongdanDetailListAdapter((AppCompatActivity) getActivity(), "0");
            pullToRefreshListView.setAdapter(pendingListAdapter);
        }

        network(true);
    }

    @Override
    protected void getNetWorkData(final int page) {
        // "0" requests the need list and "1" the feed list. Every other type requests the deal
        // list, filtered by "2,3" for type "2" and by "4" otherwise. The page number is sent as a
        // string.
        NetworkRequester.getInstance().postRequestWithoutActivity("0".equals(listType) ? RequestFactory.buildUserNeedListRequest(page + "") : "1".equals(listType) ? RequestFactory.buildUserFeedListRequest(page + "") : RequestFactory.buildDealFeedRequest(page + "", "2".equals(listType) ? "2,3" : "4"), new NormalStringInterface() {

            @Override
            public void click(String string) {
                // The same JSON string is parsed twice: first into `Base` to read `success()` and
                // `info`, then into the entity class for this list type.
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if ("0".equals(listType)) {
                    if (base.success()) {
                        GongdanOrderXQListEntity response = GsonUtils.createGson().fromJson(string, GongdanOrderXQListEntity.class);
                        initListViewState(response);
                    } else {
                        toast(base.info);
                    }
                } else if ("1".equals(listType)) {
                    if (base.success()) {
                        GongdanOrderJBListEntity response = GsonUtils.createGson().fromJson(string, GongdanOrderJBListEntity.class);
                        initListViewState(response);
                    } else {
                        toast(base.info);
                    }
                } else if ("2".equals(listType) || "3".equals(listType)) {
                    if (base.success()) {
                        GongdanOrderListEntity response = GsonUtils.createGson().fromJson(string, GongdanOrderListEntity.class);
                        initListViewState(response);
                    } else {
                        toast(base.info);
                    }
                }
                // Cleared after every reply, whether it succeeded or failed, so `onResume` starts
                // reloading even when the first load returned an error.
                isFirst = false;

            }
        });


    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    /**
     * Lets callers outside the fragment force a fresh load with the same flag as the first load.
     */
    public void reload() {
        network(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume `onViewCreated` has already started a load, so this skips it. After
        // the first reply, every return to the fragment reloads the list.
        if (!isFirst) {
            network(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }


}
