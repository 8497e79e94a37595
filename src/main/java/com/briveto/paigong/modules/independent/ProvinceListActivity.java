/*
 * Lets the user drill down through three levels of regions, fetching each level's list from the
 * server and filling a ProvinceResultEntity as items are tapped. A tap goes through the adapter
 * callback to initDataByChoose, which records the choice, advances level and calls
 * network2Getdata; the response is cached for levels 0 and 1 and shown in the list. back2parent
 * undoes one step, reusing a cached list when present, and the chosen region goes back to the
 * caller in the INTENT_ENTITY extra.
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
import com.briveto.paigong.entity.ProvinceListEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

@k.d.n.e.a_2(R.layout.layout_normal_list)
public class ProvinceListActivity extends BaseActivity {

	@k.d.n.e.c_2(R.id.layout_normal_list)
	private ListView listView;

	ProvinceListAdapter adapter;
	// 当前层级：0 省，1 市，2 区
	int level = 0;
	// 为 false 时选择城市后即返回，不再进入区级
	boolean returnOnSelect = false;
	/**
	 * Accumulates the chosen province, city and area; its ids also parameterize the next request.
	 */
	ProvinceResultEntity result;
	ProvinceListEntity provinceList;
	ProvinceListEntity cityList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initViews();
	}

	private void initTitle() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("选择地区");
		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back2parent();
			}
		});
	} 

	/**
	 * Called by both the title bar back button and the system back key. Only levels 0 and 1 are
	 * cached, and those are the only levels this can land on, so a request is made only when that
	 * cache is still empty.
	 */
	private void back2parent() {
		if (level == 0) {
			finish();
		} else {
			level -= 1;
			if (level == 0) {
				if(provinceList != null){
					adapter.setData(provinceList.data);
				}else{
					network2Getdata();
				}
			} else if (level == 1) {
				if(cityList != null){
					adapter.setData(cityList.data);
				}else{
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
		// The request parameter follows level: 0 sends "1", 1 sends the chosen province id, 2
		// sends the chosen city id.
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildAreaRequest(level == 0 ? "1" : (level == 1 ? result.id_provicne : result.id_city)),
				new NormalStringInterface() {
					@Override
					public void click(String content) {
						DialogUtils.dismissProgress();
						ProvinceListEntity entity = GsonUtils.createGson().fromJson(content, ProvinceListEntity.class);
						if (entity.success()) {
							// level is read when the response arrives; initDataByChoose has
							// already advanced it, so the list is cached under the level it
							// belongs to.
							if(level == 0){
								provinceList = entity;
							}
							else if(level == 1){
								cityList = entity;
							}
							adapter.setData(entity.data);
						} else {
							// The shown list still belongs to the previous level, so step back to it.
							if (level > 0) {
								level -= 1;
							}
							toast("未查询到数据!");
						}
					}
				});
	}

	/**
	 * Example: tapping a province at level 0 stores it, clears city and area, sets level to 1 and
	 * requests that province's cities.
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
