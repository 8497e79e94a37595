/*
 * Base fragment for a paged pull-to-refresh list, with an optional grid twin, both fed from mList
 * and paired with an empty-state layout. After onViewCreated, posted setup wires each pull gesture
 * to network, which resets or keeps mPage, hides the empty layout and asks the subclass for a page
 * through getNetWorkData. The subclass passes the response to initListViewState, which merges it
 * into mList, advances mPage after a loaded pull-up, shows the empty hint or a no-more-data toast,
 * hands mList to the adapters and ends the refresh. The subclass must set pullToRefreshListView
 * and its BaseListAdapter; the grid is used only when pullToRefreshGridView is non-null.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.R;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.util.DialogUtils;

import java.util.ArrayList;

public abstract class BaseListFragment<T extends BaseListResult<T>> extends
		BaseFragment {

	protected PullToRefreshListView pullToRefreshListView;
	protected PullToRefreshGridView pullToRefreshGridView;

	protected ArrayList<T> mList;
	/**
	 * Last page that loaded: 1 after a pull-down, raised by one for each successful pull-up
	 * response.
	 */
	protected int mPage;
	/**
	 * True when the request in flight came from a pull-down; initListViewState reads it to choose
	 * between replacing and appending.
	 */
	protected boolean mIsRefresh;
	
	protected LinearLayout null_layout_list;
	protected TextView null_tv_list;
	
	protected LinearLayout null_layout_grid;
	protected TextView null_tv_grid;

	//主线程handler
	Handler handler = new Handler();

	/**
	 * 初始化监听器
	 */
	protected void initPullListView() {
		// Posting defers the wiring until after onViewCreated returns, so a subclass may assign
		// the refresh views after calling super; the list view is required here, while the grid is
		// optional.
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
				if (pullToRefreshGridView != null) {
					pullToRefreshGridView
							.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<GridView> refreshView) {
									network(true);
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<GridView> refreshView) {
									network(false);
								}
							});
					
					// The grid empty views are looked up only when a grid exists, which is why
					// cancleNull and setNull null-check null_layout_grid.
					null_layout_grid = (LinearLayout) getView().findViewById(R.id.layout_base_gridview_null_layout);
					null_tv_grid = (TextView) getView().findViewById(R.id.layout_base_gridview_null_tv);
				}
				
				null_layout_list = (LinearLayout) getView().findViewById(R.id.layout_base_listview_null_layout);
				null_tv_list = (TextView) getView().findViewById(R.id.layout_base_listview_null_tv);
				
			}
		});
	}

	/**
	 * 获取网络数据
	 * 
	 * @param page
	 *            页数
	 */
	protected abstract void getNetWorkData(int page);

	/**
	 * 网络访问过程
	 * 
	 * @param isPullDown
	 *            true:下接刷新 false:上拉加载
	 */
	protected void network(boolean isPullDown) {

		// Also posted, so it runs after the setup runnable has found the empty layouts that
		// cancleNull touches.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancleNull();
				// A pull-down restarts paging, so mPage becomes 1 and page 1 is requested; with
				// mPage at 3, a pull-up requests page 4.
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
		null_layout_list.setVisibility(View.GONE);
		if(null_layout_grid != null)
			null_layout_grid.setVisibility(View.GONE);
	}

	/**
	 * 数据为空时显示的提示文字
	 */
	protected abstract String setNullHintString();

	/**
	 * 为空时,显示的布局 将会显示
	 */
	protected void setNull(String tv) {
		null_layout_list.setVisibility(View.VISIBLE);
		null_tv_list.setText(tv);
		if(null_layout_grid != null){
			null_layout_grid.setVisibility(View.VISIBLE);
			null_tv_grid.setText(tv);
		}
	}

	//根据列表数据显示或隐藏空布局,并刷新列表
	protected void updateListStatus() {
		// Only the list adapter is notified here; grid data is refreshed through
		// initListViewState.
		if (mList != null && mList.size() != 0) {
			this.cancleNull();
		} else {
			String hintStr = setNullHintString();
			if (TextUtils.isEmpty(hintStr)) {
				hintStr = getString(R.string.toast_listview_nodata);
			}
			this.setNull(hintStr);
		}

		getRightListAdapter().notifyDataSetChanged();
	}

	/**
	 * 初始化listview加载状态 专门针对BaseListResult
	 */
	@SuppressWarnings("unchecked")
	protected void initListViewState(T entity) {
		initListViewState(entity, true);
	}

	/**
	 * 初始化listview加载状态
	 */
	@SuppressWarnings("unchecked")
	protected void initListViewState(T entity, boolean isCloseProgressDialog) {
		ArrayList<T> listvalue = null;

		listvalue = (ArrayList<T>) entity.data;
		// When success() is false, mPage and mList stay as they were, but the adapters still
		// receive mList and both refresh indicators are stopped below.
		if (entity.success()) {
			// Example: with mPage at 2, a pull-up loads page 3, so mPage becomes 3 and the rows
			// are appended; mPage rises even when that page came back empty.
			if (!mIsRefresh)
				mPage += 1;
			// A pull-down replaces mList with the returned list object itself, or with a new empty
			// list when data is null.
			if (mPage == 1 && mIsRefresh) {
				if (listvalue != null)
					mList = (ArrayList<T>) listvalue;
				else
					mList = new ArrayList<T>();
			} else {
				// Appends to the existing rows; if mList was never set, the page becomes the list.
				if (mList != null) {
					if (listvalue != null)
						mList.addAll(listvalue);
				} else if (listvalue != null)
					mList = listvalue;
				else
					mList = new ArrayList<T>();
			}
			if (mList == null || mList.size() == 0) {
				String hintStr = setNullHintString();
				if (TextUtils.isEmpty(hintStr)) {
					hintStr = getString(R.string.toast_listview_nodata);
				}
				this.setNull(hintStr);
			}
			// An empty later page means the end was reached; an empty first page shows the empty
			// layout instead of the toast.
			if (mPage != 1) {
				if (listvalue == null || listvalue.size() == 0)
					this.toast(R.string.toast_no_more_data);
			}
		}
		
		getRightListAdapter().setData(mList);
		pullToRefreshListView.onRefreshComplete();
		if (pullToRefreshGridView != null) {
			getRightGridAdapter().setData(mList);
			pullToRefreshGridView.onRefreshComplete();
		}
		// Passing false leaves any progress dialog shown through DialogUtils open.
		if (isCloseProgressDialog)
			DialogUtils.dismissProgress();
	}

	/**
	 * @return adapter
	 */
	public BaseListAdapter<T> getRightListAdapter() {
		// When headers or footers were added, the ListView wraps its adapter in a
		// HeaderViewListAdapter, so the BaseListAdapter inside is unwrapped before the unchecked
		// cast.
		ListView list = pullToRefreshListView.getRefreshableView();
		boolean flag = list.getAdapter() instanceof HeaderViewListAdapter;
		ListAdapter listAdapter = list.getAdapter();
		if (flag)
			return (BaseListAdapter<T>) ((HeaderViewListAdapter) listAdapter)
					.getWrappedAdapter();
		else
			return (BaseListAdapter<T>) listAdapter;
	}
	
	public BaseListAdapter<T> getRightGridAdapter() {
		GridView list = pullToRefreshGridView.getRefreshableView();
		boolean flag = list.getAdapter() instanceof HeaderViewListAdapter;
		ListAdapter listAdapter = list.getAdapter();
		if (flag)
			return (BaseListAdapter<T>) ((HeaderViewListAdapter) listAdapter)
					.getWrappedAdapter();
		else
			return (BaseListAdapter<T>) listAdapter;
	}

	/**
	 * @param position
	 *            if not add header got the old position else base on the new
	 *            position
	 */
	public int getRightPosition(int position) {
		// Converts a ListView click position into an adapter index: with one header, position 3
		// maps to 2.
		return position
				- pullToRefreshListView.getRefreshableView()
						.getHeaderViewsCount();
	}

	public void toast(int ok) {
		toast(this.getString(ok));
	}

	@Override
	public void toast(String value) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(value))Toast.makeText(getActivity(), value,Toast.LENGTH_SHORT)
				.show();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initPullListView only posts its work, so the wiring happens after this method and a
		// subclass override have both finished.
		initPullListView();

		// 软键盘弹出时不调整布局
		getActivity().getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

}
