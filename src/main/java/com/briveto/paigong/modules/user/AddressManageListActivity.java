/*
 * Lists the user's shipping addresses in a pull-to-refresh list. When CONTACTS_CHOOSE_EXTRA is
 * true, the list is used to pick one address and hand it back to the caller; otherwise it is for
 * managing them. getNetWorkData fetches a page, passes the parsed result to initListViewState from
 * BaseListActivity, and clears isFirst after a successful load. Row actions arrive through
 * AddressListAdapter's callbacks. Delete and set-default ask for confirmation, post a request and
 * call network(true) on success, while taps and edits go to
 * ActivityNavigator.openAddressEditWithEntity. After a successful first load, each resume calls
 * network(true) again.
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.AddressListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.AddressCallBackListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

public class AddressManageListActivity extends BaseListActivity<AddressListEntity> {

    Button addButton;

    AddressListAdapter adapter;

    /**
     * Read from CONTACTS_CHOOSE_EXTRA and false when absent; it picks the title and what a row tap
     * does.
     */
    boolean selectMode = false;

    private void bindViews() {
        // Assigns the list field inherited from BaseListActivity, so it must run before initViews
        // uses it.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        addButton = (Button) findViewById(R.id.layout_address_manage_btn);
    }

    private void deleteAddress(String addressId) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDeleteAddressRequest(addressId), new NormalStringInterface() {
            @Override
            public void click(String string) {
                // The progress is dismissed first, so it closes on failure as well as on success.
                DialogUtils.dismissProgress();
                Base results = GsonUtils.createGson().fromJson(string, Base.class);
                if (results.success()) {
                    network(true);
                } else {
                    toast(results.info);
                }
            }
        });
    }

    private void readIntent() {
        selectMode = getIntent().getBooleanExtra(ActivityNavigator.CONTACTS_CHOOSE_EXTRA, false);
    }

    private void setDefaultAddress(String addressId) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSetDefaultAddressRequest(addressId), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                Base results = GsonUtils.createGson().fromJson(string, Base.class);
                if (results.success()) {
                    network(true);
                } else {
                    toast(results.info);
                }
            }
        });
    }

    @Override
    protected String setNullHintString() {
        return "暂无收货地址";
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(selectMode ? "选择收货地址" : "管理收货地址");
    }

    private void initViews() {
        // The divider height is given in pixels.
        pullToRefreshListView.getRefreshableView().setDividerHeight(6);
        adapter = new AddressListAdapter(this, new AddressCallBackListener() {
            @Override
            public void normalClick(AddressListEntity info) {
                if (selectMode) {
                    // The chosen entity goes back under INTENT_ENTITY inside the intent this
                    // screen was started with, and RESULT_OK is set before finishing.
                    setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", info));
                    finish();
                } else {
                    // Outside select mode, a row tap does the same as the edit action below.
                    ActivityNavigator.openAddressEditWithEntity(AddressManageListActivity.this, info);
                }
            }

            @Override
            public void defaultClick(final String addressId) {
                // Nothing is posted unless 是 is tapped; addressId is final so the confirm listener
                // can use it.
                DialogUtils.showConfirmDialog(AddressManageListActivity.this, "您是否将此收货地址设为默认地址", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDefaultAddress(addressId);
                    }
                });
            }

            @Override
            public void editClick(AddressListEntity info) {
                ActivityNavigator.openAddressEditWithEntity(AddressManageListActivity.this, info);
            }

            @Override
            public void deleteClick(final String addressId) {
                DialogUtils.showConfirmDialog(AddressManageListActivity.this, "您是否删除该收货地址?删除后不可恢复", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(addressId);
                    }
                });
            }
        });
        pullToRefreshListView.setAdapter(adapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openAddressEditNew(AddressManageListActivity.this);
            }
        });
        // onResume does not repeat this load until isFirst has been cleared.
        network(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst is cleared only after a successful load, so while every load has failed,
        // resuming does not retry.
        if (!isFirst) {
            network(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_address_manage);
        readIntent();
        initTitle();
        bindViews();
        initViews();
    }

    @Override
    protected void getNetWorkData(int pageNum) {
        DialogUtils.showDefaultProgress(this);
        // The page number is sent as a decimal string.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildUserAddressListRequest(pageNum + ""), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                // The reply is parsed twice: first as Base for the status, then as
                // AddressListEntity for the list data.
                Base results = GsonUtils.createGson().fromJson(string, Base.class);
                if (results.success()) {
                    AddressListEntity info = GsonUtils.createGson().fromJson(string,
                            AddressListEntity.class);
                    initListViewState(info);
                    isFirst = false;
                } else {
                    // On failure the refresh indicator is stopped and isFirst is left as it was.
                    pullToRefreshListView.onRefreshComplete();
                    toast(results.info);
                }
            }
        });
    }
}
