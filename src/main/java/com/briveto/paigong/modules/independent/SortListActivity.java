/*
 * Offers a three-level drill-down picker titled for categories that, as written, requests its
 * lists with the same area request and ProvinceResultEntity fields as the region picker. Each tap
 * runs initDataByChoose, which records the item, advances level and fetches the next list;
 * responses for levels 0 and 1 are cached so back2parent can redisplay them without a request. A
 * level 2 tap, or a level 1 tap when returnOnSelect is false, returns the result in the
 * INTENT_ENTITY extra.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceListEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

@k.d.n.e.a_2(R.layout.layout_normal_list)
public class SortListActivity extends BaseActivity {

	@k.d.n.e.c_2(R.id.layout_normal_list)
	private ListView listView;

	ProvinceListAdapter adapter;
	// 当前层级：0 第一级，1 第二级，2 第三级
	int level = 0;
	// 为 false 时选择第二级后即返回
	boolean returnOnSelect = false;
	/**
	 * Holds the ids and names picked at each level; the chosen ids feed the next request.
	 */
	ProvinceResultEntity result;
	ProvinceListEntity firstLevelList;
	ProvinceListEntity secondLevelList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initViews();
	}

	private void initTitle() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("选择分类");
		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back2parent();
			}
		});
	} 

	/**
	 * Shared by the title back button and the system back key; at level 0 it closes the screen
	 * without setting a result.
	 */
	private void back2parent() {
		if (level == 0) {
			finish();
		} else {
			level -= 1;
			if (level == 0) {
				if (firstLevelList != null) {
					adapter.setData(firstLevelList.data);
				} else {
					network2Getdata();
				}
			} else if (level == 1) {
				if (secondLevelList != null) {
					adapter.setData(secondLevelList.data);
				} else {
					network2Getdata();
				}
			}
		}
	}

	private void initViews() {
		returnOnSelect = getIntent().getBooleanExtra("INTENT_KEY", false);

		result = new ProvinceResultEntity();
		adapter = new ProvinceListAdapter(this);
		adapter.setCallBack(new IDEntityInterface() {
			@Override
			public void click(IDEntity item) {
				initDataByChoose(item);
			}
		});
		listView.setAdapter(adapter);

		network2Getdata();
	}

	private void network2Getdata() {
		DialogUtils.showDefaultProgress(this);
		// Parameter by level: 0 sends "1", 1 the first-level id stored in id_provicne, 2 the
		// second-level id stored in id_city.
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildAreaRequest(level == 0 ? "1" : (level == 1 ? result.id_provicne : result.id_city)),
				new NormalStringInterface() {
					@Override
					public void click(String content) {
						DialogUtils.dismissProgress();

						// The body is parsed once as Base only to check success, then again as
						// ProvinceListEntity for the data.
						Base baseEntity = GsonUtils.createGson().fromJson(content, Base.class);
						if (baseEntity.success()) {
							ProvinceListEntity entity = GsonUtils.createGson().fromJson(content, ProvinceListEntity.class);
							// level was advanced before the request, so the list is cached under
							// the level it is shown at; level 2 lists are not cached.
							if (level == 0) {
								firstLevelList = entity;
							} else if (level == 1) {
								secondLevelList = entity;
							}
							adapter.setData(entity.data);
						} else {
							toast("未查询到数据!");
						}
					}
				});
	}
 
	/**
	 * Example: with returnOnSelect false, a level 0 tap stores the first choice and moves to level
	 * 1; a level 1 tap stores the second choice, clears the third and returns at once.
	 */
	private void initDataByChoose(IDEntity item) {
		switch (level) {
		case 0:
			result.id_provicne = item.id;
			result.str_provicne = item.content;
			result.id_city = "";
			result.str_city = "";
			result.id_area = "";
			result.str_area = "";

			break;
		case 1:
			result.id_city = item.id;
			result.str_city = item.content;
			result.id_area = "";
			result.str_area = "";
			if (!returnOnSelect) {
				setResult(RESULT_OK, this.getIntent().putExtra("INTENT_ENTITY", result));
				finish();
				return;
			}
			break;
		case 2:
			result.id_area = item.id;
			result.str_area = item.content;
			setResult(RESULT_OK, this.getIntent().putExtra("INTENT_ENTITY", result));
			finish();
			return;

		default:
			return;
		}

		level += 1;
		network2Getdata();
	}

	@Override
	public void onBackPressed() {
		back2parent();
	}
}
