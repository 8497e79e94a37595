package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * Picks a need category level by level (up to three) and returns a FenleiResultEntity under
 * INTENT_ENTITY. The first level starts with "全部" (id "-1"), which returns at once; INTENT_KEY
 * false leaves it out. INTENT_KEY_1 / INTENT_KEY_2 preset the first level (id, name) so the walk
 * starts at the second. A pick whose level below is empty returns too.
 */
@k.d.n.e.a_2(R.layout.layout_normal_list)
public class FenleiListActivity extends BaseActivity {

	@k.d.n.e.c_2(R.id.layout_normal_list)
	private ListView listView;

	FenleiListAdapter adapter;
	FenleiResultEntity result;
	// The level the walk starts at: 0, or 1 with a preset first level.
	int startLevel = 0;
	boolean showAll = true;
	// The list shown at each level from startLevel on; the last one is on screen.
	ArrayList<ArrayList<FenleiListEntity>> shownLists = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		result = new FenleiResultEntity();
		result.id_type1 = "";
		result.str_type1 = "";
		result.id_type2 = "";
		result.str_type2 = "";
		result.id_type3 = "";
		result.str_type3 = "";
		showAll = getIntent().getBooleanExtra("INTENT_KEY", true);
		String presetId = getIntent().getStringExtra("INTENT_KEY_1");
		String presetName = getIntent().getStringExtra("INTENT_KEY_2");

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(TextUtils.isEmpty(presetName) ? "选择分类" : presetName);
		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back2parent();
			}
		});

		adapter = new FenleiListAdapter(this);
		adapter.showArrow();
		adapter.setListener(new IDEntityInterface() {
			@Override
			public void click(IDEntity item) {
				initDataByChoose(item);
			}
		});
		listView.setAdapter(adapter);

		if (!TextUtils.isEmpty(presetId)) {
			startLevel = 1;
			result.id_type1 = presetId;
			result.str_type1 = presetName == null ? "" : presetName;
			loadFenleiList(presetId);
		} else {
			loadFenleiList("0");
		}
	}

	private int currentLevel() {
		return startLevel + shownLists.size() - 1;
	}

	private void finishWithResult() {
		setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", result));
		finish();
	}

	private void showList(ArrayList<FenleiListEntity> list) {
		if (currentLevel() >= 2) {
			adapter.hideArrow();
		} else {
			adapter.showArrow();
		}
		adapter.setData(list);
	}

	/**
	 * "0" loads the first level; an id loads that category's children, shown one level down.
	 */
	private void loadFenleiList(final String parentId) {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(parentId), new NormalStringInterface() {
			@Override
			public void click(String content) {
				DialogUtils.dismissProgress();
				FenleiListEntity entity = GsonUtils.createGson().fromJson(content, FenleiListEntity.class);
				if (!entity.success()) {
					toast("未查询到数据!");
					return;
				}
				ArrayList<FenleiListEntity> list = entity.data == null ? new ArrayList<FenleiListEntity>() : entity.data;
				boolean isFirstLevel = "0".equals(parentId);
				if (!isFirstLevel && list.isEmpty()) {
					// The picked category has nothing below it.
					finishWithResult();
					return;
				}
				if (isFirstLevel && showAll) {
					list.add(0, new FenleiListEntity("-1", "全部", false));
				}
				shownLists.add(list);
				showList(list);
			}
		});
	}

	private void initDataByChoose(IDEntity item) {
		switch (currentLevel()) {
			case 0:
				result.id_type1 = item.id;
				result.str_type1 = item.content;
				result.id_type2 = "";
				result.str_type2 = "";
				result.id_type3 = "";
				result.str_type3 = "";
				if ("-1".equals(item.id)) {
					finishWithResult();
					return;
				}
				loadFenleiList(item.id);
				break;
			case 1:
				result.id_type2 = item.id;
				result.str_type2 = item.content;
				result.id_type3 = "";
				result.str_type3 = "";
				loadFenleiList(item.id);
				break;
			default:
				result.id_type3 = item.id;
				result.str_type3 = item.content;
				finishWithResult();
				break;
		}
	}

	private void back2parent() {
		if (shownLists.size() <= 1) {
			finish();
			return;
		}
		shownLists.remove(shownLists.size() - 1);
		showList(shownLists.get(shownLists.size() - 1));
	}

	@Override
	public void onBackPressed() {
		back2parent();
	}
}
