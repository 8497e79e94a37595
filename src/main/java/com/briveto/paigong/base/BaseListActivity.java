/*
 * Loads a list page by page with pull-to-refresh: pulling down reloads page 1, and pulling up asks
 * for the next page. The subclass fetches the data in getNetWorkData and passes the result to
 * initListViewState. That method advances the page count, replaces or extends mList, shows the
 * empty hint, feeds the unwrapped adapter and stops the refresh and progress indicators. Listener
 * setup and view lookups are posted to the handler, so the subclass must set its layout and
 * pullToRefreshListView in its own onCreate.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.R;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.util.DialogUtils;

import java.util.ArrayList;

public abstract class BaseListActivity<T extends BaseListResult<T>> extends BaseActivity {

	/**
	 * Tells initListViewState whether the pending response comes from a pull-down or a pull-up.
	 */
	protected boolean mIsRefresh;
	/**
	 * Last page that loaded successfully; a pull-up requests mPage + 1.
	 */
	protected int mPage;
	protected ArrayList<T> mList;
	protected PullToRefreshListView pullToRefreshListView;

	protected LinearLayout null_layout;
	protected TextView null_tv;

	// 提供自定义提示
	protected abstract String setNullHintString();
	protected abstract void getNetWorkData(int page);

	/**
	 * null_layout stays null until the posted setup runs, so until then this and setNull do
	 * nothing.
	 */
	protected void cancleNull() {
		if (null_layout == null) {
			return;
		}
		null_layout.setVisibility(View.GONE);
	}

	protected void setNull(String string) {
		if (null_layout == null) {
			return;
		}
		null_layout.setVisibility(View.VISIBLE);
		null_tv.setText(string);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPullListView();
	}

	Handler handler = new Handler();

	protected void initPullListView() {
		// Runs after onCreate returns, which gives the subclass's onCreate time to assign
		// pullToRefreshListView.
		handler.post(new Runnable() {

			@Override
			public void run() {
				pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						network(true);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						network(false);
					}
				});
				null_layout = (LinearLayout) findViewById(R.id.layout_base_listview_null_layout);
				null_tv = (TextView) findViewById(R.id.layout_base_listview_null_tv);
			}
		});

	}

	// 获取去掉头部包装后的适配器
	public BaseListAdapter<T> getRightAdapter() {
		ListView mListview = pullToRefreshListView.getRefreshableView();
		BaseListAdapter<T> rightAdapter = null;
		Adapter mAdapter = mListview.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter when it has headers, so the
		// wrapper is unwrapped here before the cast.
		if (mAdapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mAdapter;
			rightAdapter = (BaseListAdapter<T>) (headerViewListAdapter).getWrappedAdapter();
		} else {
			rightAdapter = (BaseListAdapter<T>) mAdapter;
		}
		return rightAdapter;

	}

	// 得到 正确的item
	public int getRightPosition(int position) {
		ListView mListview = pullToRefreshListView.getRefreshableView();
		int count = mListview.getHeaderViewsCount();
		// Example: with one header view, list position 3 is data item 2.
		int rightPosition = position - count;
		return rightPosition;
	}

	protected void network(boolean isRefresh) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancleNull();
				// The refresh flag is set before the request. A pull-up's page counter advances
				// only once initListViewState sees that page load successfully.
				mIsRefresh = isRefresh;
				if (isRefresh) {
					mPage = 1;
					getNetWorkData(mPage);
				} else {
					getNetWorkData(mPage + 1);
				}
			}
		});
	}

	protected void initListViewState(T t) {
		// data is read before the success check, but it is only used on success.
		ArrayList<T> list = t.data;
		if (t.success()) {
			if (!mIsRefresh) {
				mPage++;
			}
			// Parsed as (page 1 and refresh) or no list yet: a refresh or first load replaces
			// mList, and a later page appends to it.
			if (mPage == 1 && mIsRefresh || mList == null) {
				mList = list == null ? new ArrayList<T>() : list;
			} else {
				if (list != null) {
					mList.addAll(list);
				}
			}

			if (mList == null || mList.size() == 0) {
				String hint = setNullHintString();
				hint = TextUtils.isEmpty(hint) ? getString(R.string.toast_listview_nodata) : hint;
				setNull(hint);
			}

			// Example: after page 2, a pull-up asks for page 3; a successful empty reply still
			// raises mPage to 3 and shows "no more data".
			if (mPage != 1 && (list == null || list.size() == 0)) {
				toast(R.string.toast_no_more_data);
			}
		}
		// Runs whether or not the request succeeded, so the refresh animation and progress dialog
		// always end.
		getRightAdapter().setData(mList);
		pullToRefreshListView.onRefreshComplete();
		DialogUtils.dismissProgress();
	}

}
