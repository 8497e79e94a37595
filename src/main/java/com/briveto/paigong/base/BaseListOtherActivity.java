/*
 * Base activity for a paged pull-to-refresh ListView with an empty-state layout, following the
 * same cycle as the list fragment but taking raw lists. onCreate posts the setup, so a subclass
 * can call super, set its content view and assign pullToRefreshListView before the listeners are
 * wired and the empty views are found. A pull calls network, the subclass fetches the page in
 * getNetWorkData and hands the rows to initListViewState. That method merges them into mList,
 * updates mPage, shows the hint or a no-more-data toast, feeds the adapter and ends the refresh.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.R;
import com.briveto.paigong.util.DialogUtils;

import java.util.ArrayList;

public abstract class BaseListOtherActivity<T extends ArrayList<T>> extends
        BaseActivity {

    protected PullToRefreshListView pullToRefreshListView;

    protected ArrayList<T> mList;
    protected int mPage;
    protected boolean mIsRefresh;

    protected LinearLayout null_layout;
    protected TextView null_tv;

    //主线程handler
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPullListView();
    }

    /**
     * 初始化监听器
     */
    protected void initPullListView() {
        // Runs after onCreate returns; pullToRefreshListView must be set by then, and the layout
        // must contain both empty-state ids.
        handler.post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView
                        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                            @Override
                            public void onPullDownToRefresh(
                                    PullToRefreshBase<ListView> refreshView) {
                                network(true);
                            }

                            @Override
                            public void onPullUpToRefresh(
                                    PullToRefreshBase<ListView> refreshView) {
                                network(false);
                            }
                        });

                null_layout = (LinearLayout) findViewById(R.id.layout_base_listview_null_layout);
                null_tv = (TextView) findViewById(R.id.layout_base_listview_null_tv);
            }
        });
    }

    /**
     * 获取网络数据
     *
     * @param page 页数
     */
    protected abstract void getNetWorkData(int page);

    /**
     * 网络访问过程
     *
     * @param isPullDown true:下接刷新 false:上拉加载
     */
    protected void network(boolean isPullDown) {

        // Posted after the setup runnable, so null_layout is found before cancleNull uses it.
        // Example: with mPage at 2, a pull-up requests page 3, while a pull-down resets mPage to 1
        // and requests page 1.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancleNull();
                mIsRefresh = isPullDown;
                if (mIsRefresh)
                    mPage = 1;
                // A pull-up asks for the next page; mPage advances only once it loads.
                getNetWorkData(mIsRefresh ? mPage : mPage + 1);
            }
        });
    }

    /**
     * 初始化列表为空的布局。如果有数据，将隐藏
     */
    protected void cancleNull() {
        null_layout.setVisibility(View.GONE);
    }

    /**
     * 数据为空时显示的提示文字
     */
    protected abstract String setNullHintString();

    /**
     * 为空时,显示的布局 将会显示
     */
    protected void setNull(String tv) {
        null_layout.setVisibility(View.VISIBLE);
        null_tv.setText(tv);
    }

    /**
     * 初始化listview加载状态
     */
    protected void initListViewState(ArrayList<T> listValues) {
        // There is no success flag here, so every call counts as a loaded page and a pull-up
        // always raises mPage, even when the rows are null.
        if (!mIsRefresh)
            mPage += 1;
        // A pull-down replaces mList with the given list object, or with a new empty list when it
        // is null.
        if (mPage == 1 && mIsRefresh) {
            if (listValues != null)
                mList = listValues;
            else
                mList = new ArrayList();
        } else {
            if (mList != null) {
                if (listValues != null)
                    mList.addAll(listValues);
            } else if (listValues != null)
                mList = listValues;
            else
                mList = new ArrayList();
        }
        if (mList == null || mList.size() == 0) {
            String hintStr = setNullHintString();
            if (TextUtils.isEmpty(hintStr)) {
                hintStr = getString(R.string.toast_listview_nodata);
            }
            this.setNull(hintStr);
        }
        // An empty later page triggers the no-more-data toast rather than the empty layout.
        if (mPage != 1) {
            if (listValues == null || listValues.size() == 0)
                toast(R.string.toast_no_more_data);
        }
        getRightAdapter().setData(mList);
        pullToRefreshListView.onRefreshComplete();
        // The progress dialog is always dismissed here, unlike the fragment version, where a flag
        // can keep it open.
        DialogUtils.dismissProgress();
    }


    /**
     * @return adapter
     */
    public BaseListAdapter<T> getRightAdapter() {
        // Unwraps the HeaderViewListAdapter that the ListView adds when headers or footers exist,
        // then casts to BaseListAdapter without a check.
        AbsListView list = pullToRefreshListView.getRefreshableView();
        boolean flag = list.getAdapter() instanceof HeaderViewListAdapter;
        Adapter listAdapter = list.getAdapter();
        if (flag)
            return (BaseListAdapter<T>) ((HeaderViewListAdapter) listAdapter)
                    .getWrappedAdapter();
        else
            return (BaseListAdapter<T>) listAdapter;
    }


    /**
     * @param position if not add header got the old position else base on the new
     *                 position
     */
    public int getRightPosition(int position) {
        // Example: with two headers, clicked position 5 becomes adapter index 3.
        return position
                - pullToRefreshListView.getRefreshableView()
                .getHeaderViewsCount();
    }
}
