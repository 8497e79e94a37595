package com.briveto.paigong.modules.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GWCResultEntity;
import com.briveto.paigong.entity.GwcListEntity;
import com.briveto.paigong.interfaces.GwcNumsChangeInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * Shopping cart screen. Checked state and buy counts live in gwcList, which both the total price
 * and the order submission read.
 */
public class GWCActivity extends BaseListActivity {
	TitleBar titleBar;
	CheckBox selectAllBox;
	RelativeLayout emptyLayout;
	CartListAdapter adapter;
	ArrayList<GwcListEntity> gwcList = new ArrayList<>();
	TextView priceText;

	private void findViews() {
		titleBar = findViewById(R.id.title_bar);
		titleBar.setTitle("购物车");
		selectAllBox = findViewById(R.id.layout_fragmentgwc_foot_checkbox_all);
		emptyLayout = findViewById(R.id.layout_fragmentgwc_none);
		pullToRefreshListView = findViewById(R.id.base_listview);
		priceText = findViewById(R.id.layout_fragmentgwc_foot_price);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
	}

	/**
	 * On success the whole list is reloaded through network(true) rather than the row being
	 * removed locally.
	 */
	private void deleteItem(String id) {
		DialogUtils.showDefaultProgress(GWCActivity.this);
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildDeleteCartRequest(UserSession.getInstance().getUid(), id),
				new NormalStringInterface() {

					@Override
					public void click(String result) {
						DialogUtils.dismissProgress();
						Base base = GsonUtils.createGson().fromJson(result, Base.class);
						if (base.success()) {
							toast("删除成功!");
							network(true);
						} else {
							toast(base.info);
						}
					}
				});
	}

	/**
	 * No callback is given, so a failed edit is not reported and the local count changes
	 * regardless.
	 */
	private void updateBuyNum(String id, String num) {
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildEditCartRequest(id, num), null);
	}

	/**
	 * Updates every entry with this id, then recomputes the total. An empty list returns early and
	 * leaves the price text unchanged.
	 */
	private void updateItemNum(boolean isChecked, String id, int num) {
		if (gwcList == null || gwcList.size() <= 0) {
			return;
		}
		for (GwcListEntity item : gwcList) {
			if (item.id.equals(id)) {
				item.buy_num = "" + num;
				item.isChecked = isChecked;
			}
		}
		refreshTotalPrice();
	}

	/**
	 * Joins the ids of checked entries with commas, e.g. "3" and "7" give "3,7". Returns an empty
	 * string when nothing is checked, which submitOrder uses as its guard.
	 */
	private String getCheckedIds() {
		String ids = "";
		for (GwcListEntity item : gwcList) {
			if (item.isChecked) {
				if (!TextUtils.isEmpty(ids)) {
					ids += ",";
				}
				ids += item.id;
			}
		}
		return ids;
	}

	private GWCResultEntity buildCheckedOrder() {
		GWCResultEntity orderCreate = new GWCResultEntity();
		orderCreate.list_gwc = new ArrayList<>();
		for (GwcListEntity item : gwcList) {
			if (item.isChecked) {
				orderCreate.list_gwc.add(item.getGwcResultEntity());
			}
		}
		return orderCreate;
	}

	private void submitOrder() {
		String ids = getCheckedIds();
		if (TextUtils.isEmpty(ids)) {
			toast("请选择要购买的商品!");
			return;
		}
		ActivityNavigator.openSHGOrderConfirm(this, buildCheckedOrder(), ids);
	}

	private void selectAll() {
		if (gwcList == null || gwcList.size() <= 0) {
			return;
		}
		for (GwcListEntity item : gwcList) {
			item.isChecked = true;
		}
		refreshTotalPrice();
	}

	/**
	 * Sums buy_price × buy_num over checked items, e.g. "12.5" × "2" gives 25.0, shown as "25.0".
	 * Both strings are parsed, so a null or non-numeric value throws. An empty list shows "0.0".
	 */
	private void refreshTotalPrice() {
		float priceAll = 0.0f;
		if (gwcList != null && gwcList.size() > 0) {
			for (GwcListEntity item : gwcList) {
				if (item.isChecked) {
					float price = Float.parseFloat(item.buy_price) * Integer.parseInt(item.buy_num);
					priceAll += price;
				}
			}
		}
		Log.e("zhuxu", "price all is " + priceAll);
		priceText.setText(String.valueOf(priceAll));
	}

	private void deselectAll() {
		if (gwcList == null || gwcList.size() <= 0) {
			return;
		}
		for (GwcListEntity item : gwcList) {
			item.isChecked = false;
		}
		refreshTotalPrice();
	}

	private void initViews() {
		adapter = new CartListAdapter(this, new GwcNumsChangeInterface() {
			@Override
			public void numschanged(boolean isAdd, boolean isChecked, String id, int num) {
				// Only the isAdd case is sent to the server. Every change updates the local entry
				// and the total.
				if (isAdd) {
					updateBuyNum(id, "" + num);
				}
				updateItemNum(isChecked, id, num);
			}
		});
		adapter.setItemClickListener(new NormalStringInterface() {
			@Override
			public void click(final String itemId) {
				DialogUtils.showCustomDialog(
						(Activity) GWCActivity.this,
						"确定将该商品从购物车中移除吗?",
						"移除",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteItem(itemId);
							}
						},
						"点错了",
						(View.OnClickListener) null,
						true);
			}
		});
		pullToRefreshListView.setAdapter(adapter);
		refreshTotalPrice();
	}

	public void GWCClick(View v) {
		switch (v.getId()) {
			case R.id.layout_fragmentgwc_foot_checkbox_all_parent:
				// The click lands on the parent row, so the box is toggled here by hand. The
				// adapter and the list are then set to the new state.
				selectAllBox.setChecked(!selectAllBox.isChecked());
				adapter.setAllChecked(selectAllBox.isChecked());
				if (!selectAllBox.isChecked()) {
					deselectAll();
				} else {
					selectAll();
				}
				break;
			case R.id.layout_fragmentgwc_foot_buy:
				submitOrder();
				break;
			default:
				break;
		}
	}


	@Override
	protected void setNull(String info) {
		// Shows this screen's own empty layout in place of the base one.
		null_layout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void cancleNull() {
		super.cancleNull();
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void getNetWorkData(int FLAG) {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildCartListRequest("" + FLAG),
				new NormalStringInterface() {
					@Override
					public void click(String result) {
						DialogUtils.dismissProgress();
						isFirst = false;
						Base base = GsonUtils.createGson().fromJson(result, Base.class);
						if (base.success()) {
							GwcListEntity gwcEntity = GsonUtils.createGson().fromJson(result, GwcListEntity.class);
							initListViewState(gwcEntity);
							// Points at the base class's mList filled by initListViewState, so
							// later checks and count changes act on the loaded rows.
							gwcList = mList;
							refreshTotalPrice();
						} else {
							pullToRefreshListView.onRefreshComplete();
							toast(base.info);
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_gwc);
		findViews();
		initViews();
		network(true);
	}

	@Override
	protected String setNullHintString() {
		return "";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
