/*
 * Walks the user through up to three levels of goods categories, loading each level by its parent
 * type id, with "0" for the top level, and filling a ShopFenleiResultEntity. Taps reach
 * initDataByChoose through the adapter callback; it records the choice, advances level and loads
 * the children of the tapped item. Lists for levels 0 and 1 are cached for back navigation, and a
 * third-level tap returns the result in the INTENT_ENTITY extra.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.ShopFenleiResultEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

@k.d.n.e.a_2(R.layout.layout_normal_list)
public class ShopFenleiListActivity extends BaseActivity {

	@k.d.n.e.c_2(R.id.layout_normal_list)
	private ListView listView;

	ShopTypeListAdapter adapter;
	// 当前类别层级：0 一级，1 二级，2 三级
	int level = 0;
	ShopFenleiResultEntity result;
	ShopFenleiListEntity firstLevelList;
	ShopFenleiListEntity secondLevelList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initViews();
	}

	private void initTitle() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("选择类别");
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
					loadFenleiList("0");
				}
			} else if (level == 1) {
				if (secondLevelList != null) {
					adapter.setData(secondLevelList.data);
				} else {
					// With no cached second-level list this falls back to the top level: it
					// reloads "0" and resets level to 0, so the response is cached in
					// firstLevelList.
					loadFenleiList("0");
					level = 0;
				}
			}
		}
	}

	private void initViews() {
		result = new ShopFenleiResultEntity();
		adapter = new ShopTypeListAdapter(this);
		adapter.setCallBack(new IDEntityInterface() {
			@Override
			public void click(IDEntity item) {
				initDataByChoose(item);
			}
		});
		listView.setAdapter(adapter);
 
		loadFenleiList("0");
	}

	private void loadFenleiList(String typeid) { 
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsTypeRequest(typeid), new NormalStringInterface() {
			@Override
			public void click(String content) {
				DialogUtils.dismissProgress();

				ShopFenleiListEntity entity = GsonUtils.createGson().fromJson(content, ShopFenleiListEntity.class);
				if (entity.success()) {
					// level was advanced before the request, so the response is cached under the
					// level it is shown at; level 2 lists are not cached.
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
 
	private void initDataByChoose(IDEntity item) {
		// typeid carries the tapped item's id into the next load; a level 2 tap returns before it
		// is used.
		String typeid = "";
		switch (level) {
		case 0:
			result.id_type1 = item.id;
			result.str_type1 = item.content;
			result.id_type2 = "";
			result.str_type2 = "";
			typeid = item.id;
			break;
		case 1:
			typeid = item.id;
			result.id_type2 = item.id;
			result.str_type2 = item.content;
			break;
		case 2:
			result.id_type3 = item.id;
			result.str_type3 = item.content;
			// The result is attached to the launching intent and returned with RESULT_OK.
			setResult(RESULT_OK, this.getIntent().putExtra("INTENT_ENTITY", result));
			finish();
			return;
		default:
			return;
		}

		level += 1;
		loadFenleiList(typeid);
	}

	@Override
	public void onBackPressed() {
		back2parent();
	}
}
