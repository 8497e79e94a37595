/*
 * Shows one of two order lists, chosen by the "INTENT_KEY" argument "0" or "1", in a
 * pull-to-refresh view with a `PdgtListAdapter`. `initAdapter` runs from `onViewCreated`, sets the
 * adapter and starts the first load. Each `getNetWorkData` call shows a progress dialog and sends
 * the request for the list type. The reply closes the dialog, then goes to `initListViewState` as
 * `PDGTInListEntity` or to a toast with the server's info. `onResume` reloads only after `isFirst`
 * has been cleared by a reply.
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
import com.briveto.paigong.entity.PDGTInListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;

import k.d.n.e.a_2;

@a_2(R.layout.layout_base_listview_pulldown)
public class PdgtListFragment extends BaseListFragment {


    PdgtListAdapter typeZeroAdapter;
    PdgtListAdapter typeOneAdapter;
    String listType = "";

    private void initAdapter() {
        listType = getArguments().getString("INTENT_KEY");
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        if ("1".equals(listType)) {
            // Both types share one adapter class and differ only in the key and the boolean
            // passed: `false` for "1" and `true` for "0".
            typeOneAdapter = new PdgtListAdapter((AppCompatActivity) getActivity(), "1",false);
            pullToRefreshListView.setAdapter(typeOneAdapter);
        } else if ("0".equals(listType)) {
            typeZeroAdapter = new PdgtListAdapter((AppCompatActivity) getActivity(), "0",true);
            pullToRefreshListView.setAdapter(typeZeroAdapter);
        }

        network(true);
    }

    @Override
    protected void getNetWorkData(final int page) {
        // Shown for every page load and dismissed only inside the reply callback.
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
        // Only "0" sends the need-to-seller request. Any other key, including "1", sends the
        // need-to-me request.
        NetworkRequester.getInstance().postRequestWithoutActivity("0".equals(listType) ? RequestFactory.buildNeedToSellerRequest(page + "") : RequestFactory.buildNeedToMeRequest(page + ""), new NormalStringInterface() {

            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(string, Base.class);

                if (base.success()) {
                    PDGTInListEntity response = GsonUtils.createGson().fromJson(string, PDGTInListEntity.class);
                    initListViewState(response);
                } else {
                    toast(base.info);
                }
                // Cleared after success and after failure alike, so `onResume` reloads from then
                // on either way.
                isFirst = false;

            }
        });


    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    @Override
    public void onResume() {
        super.onResume();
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
