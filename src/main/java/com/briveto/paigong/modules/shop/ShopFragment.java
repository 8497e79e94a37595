/*
 * Shows a paged, pull-to-refresh goods list filtered by up to three category ids and ordered by a
 * sort field and direction, all kept in fields that getNetWorkData sends with each page request.
 * The category arrives from a separate picker through onActivityResult, the order from a drop-down
 * panel under the second tab, and a clear action resets both; each change calls network(true) to
 * reload. refreshSortPanel and closeSortPanelIfOpen together toggle that panel, with currentTab
 * deciding whether it may open.
 */
package com.briveto.paigong.modules.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ShopFenleiResultEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;

import java.util.ArrayList;

import k.d.n.e.a_2;

@a_2(R.layout.layout_shop)
public class ShopFragment extends BaseListFragment {
    private ActCustomHubTab categoryTab;
    private ActCustomHubTab sortTab;
    ShopListAdapter goodsAdapter;
    ArrayList<IDEntity> sortItems = new ArrayList<>();

    /**
     * Category ids from the picker result; they are null until a category is chosen or the filters
     * are cleared, and are passed to the request as they stand.
     */
    String typeId1,typeId2,typeId3;
    /**
     * Sort field and direction sent with each request; null before any choice, empty strings for
     * the default order, e.g. "price" with "desc" for price high to low.
     */
    String sortField,sortOrder;

    /**
     * If closeSortPanelIfOpen collapsed the panel, the toggle waits 400 ms so that collapse can
     * finish; otherwise it is still posted with zero delay, so it runs after the current click
     * handling returns.
     */
    private void refreshSortPanel() {
        int millisec = 0;
        // wait for the open panel to collapse before toggling
        if (closeSortPanelIfOpen()) {
            millisec = 400;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The panel changes only while tab 0 is current: when closed, the adapter is
                // attached and it expands, when open it collapses.
                if (currentTab == 0) {
                    if (sortTab.expanded != true) {
                        sortListView.setAdapter(sortAdapter);
                        sortTab.expand(listBackView, sortListView, listParent);
                    } else {
                        sortTab.collapse(listBackView, sortListView, listParent);
                    }
                }
            }
        }, millisec);
    }

    /**
     * Collapses the panel and returns true only when it is expanded while a tab other than 0 is
     * current; in every other case nothing changes and false is returned.
     */
    private boolean closeSortPanelIfOpen() {
        if (sortTab.expanded) {
            if (currentTab != 0) {
                sortTab.collapse(listBackView, sortListView, listParent);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Which tab owns the drop-down; the sort tab's click sets it to 0, the only value that lets
     * refreshSortPanel act.
     */
    int currentTab = 0;
    private View listBackView;
    private CustomNoscrollListView sortListView;
    private RelativeLayout listParent;

    /**
     * Text for the empty list, reading "no data yet".
     */
    @Override
    protected String setNullHintString(){
        return "暂无数据";
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        goodsAdapter = new ShopListAdapter((AppCompatActivity) getActivity());
        pullToRefreshListView.setAdapter(goodsAdapter);

        categoryTab = (ActCustomHubTab) getView().findViewById(R.id.layout_shop_tab1);
        sortTab = (ActCustomHubTab) getView().findViewById(R.id.layout_shop_tab2);
        categoryTab.setText("分类");
        sortTab.setText("排序");

        listBackView = getView().findViewById(R.id.layout_shop_tag2_list_backview);
        sortListView = (CustomNoscrollListView) getView().findViewById(R.id.layout_shop_tag2_list_listview);
        listParent = (RelativeLayout) getView().findViewById(R.id.layout_shop_tag2_list_parent);
    }

    IdEntityListAdapter sortAdapter;
    private void initSortMenu() {
        sortAdapter = new IdEntityListAdapter((AppCompatActivity) getActivity());
        sortAdapter.setCallBack((AppCompatActivity) getActivity(), new IDEntityInterface() {
            @Override
            public void click(IDEntity entity) {
                // "默认排序" (default order) clears both sort values and un-highlights the tab; any
                // other label highlights the tab and maps to a field and direction, e.g. "销量从低到高"
                // (sales low to high) gives "saled_num" and "asc". A label outside the four known
                // ones leaves the previous values in place.
                if(entity.content.equals("默认排序")) {
                    sortField = "";
                    sortOrder = "";
                    sortTab.setText("默认排序");
                    sortTab.setUnhighlighted();
                }else{
                    sortTab.setText(entity.content);
                    sortTab.setHighlighted();

                    if("价格从高到低".equals(entity.content)){
                        sortField = "price";
                        sortOrder = "desc";
                    }else if("价格从低到高".equals(entity.content)){
                        sortField = "price";
                        sortOrder = "asc";
                    }else if("销量从高到低".equals(entity.content)){
                        sortField = "saled_num";
                        sortOrder = "desc";
                    }else if("销量从低到高".equals(entity.content)){
                        sortField = "saled_num";
                        sortOrder = "asc";
                    }
                }
                // Checks only the entry whose label matches the tapped one, so the panel shows a
                // single selection.
                for(IDEntity o : sortItems){
                    o.isChecked = o.content.equals(entity.content);
                }
                // The panel is open at this point with tab 0 current, so this collapses it before
                // the reload with the new order.
                refreshSortPanel();
                network(true);
            }
        });
        // The default entry starts checked, matching a list that has not been sorted yet.
        IDEntity entity = new IDEntity("", "默认排序");
        entity.isChecked = true;
        sortItems.add(entity);
        sortItems.add(new IDEntity("", "价格从高到低"));
        sortItems.add(new IDEntity("", "价格从低到高"));
        sortItems.add(new IDEntity("", "销量从高到低"));
        sortItems.add(new IDEntity("", "销量从低到高"));
        sortAdapter.setData(sortItems);
    }

    public void FragmentShopClick(View view) {
        switch (view.getId()) {
            case R.id.layout_shop_tab1:
                ActivityNavigator.openShopFenleiListForResult(getActivity());
                break;
            // There is no break here: the sort tab sets currentTab to 0 and then falls into the
            // backdrop's case, so a tap on either one toggles the panel.
            case R.id.layout_shop_tab2:
                currentTab = 0;
            case R.id.layout_shop_tag2_list_backview:
                refreshSortPanel();
                break;
            // Clearing resets the three category ids and both sort values to empty strings and
            // restores the tab labels before reloading.
            case R.id.layout_shop_tab_clear_sx:
                typeId1 = typeId2 = typeId3 = "";
                categoryTab.setText("分类");

                sortField = sortOrder = "";
                sortTab.setText("默认排序");
                sortTab.setUnhighlighted();
                network(true);
                break;
        }
    }



    @Override
    protected void getNetWorkData(int currentPageNum) {
        // The callback dismisses this dialog first, whether the response reports success or not.
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
        // The page number is sent as text, e.g. page 2 becomes "2", alongside the current sort and
        // category fields.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsListRequest(currentPageNum+"",sortField,sortOrder, typeId1,  typeId2,  typeId3), new NormalStringInterface() {
            @Override
            public void click(String str) {
                DialogUtils.dismissProgress();
                // The response is parsed twice: first as Base to read success() and info, then,
                // only on success, as ShopListEntity, which initListViewState applies to the list.
                Base entity = GsonUtils.createGson().fromJson(str, Base.class);
                if (entity.success()) {
                    ShopListEntity entity1 = GsonUtils.createGson().fromJson(str, ShopListEntity.class);
                    initListViewState(entity1);
                } else {
                    toast(entity.info);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled; the tab then shows the third-level name
        // str_type3 and all three ids are replaced before network(true) reloads.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            ShopFenleiResultEntity entity1 = (ShopFenleiResultEntity) data.getExtras().get("INTENT_ENTITY");

            categoryTab.setText(entity1.str_type3);

            this.typeId1 =  entity1.id_type1;
            this.typeId2 =  entity1.id_type2;
            this.typeId3 =  entity1.id_type3;
            network(true);
        }
    }


    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        initViews();
        initSortMenu();
        network(true);
    }

}
