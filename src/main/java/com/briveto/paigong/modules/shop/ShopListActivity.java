/*
 * Shows a paged, filterable list of goods built from a keyword, a sort field and order, and up to
 * three category ids. The starting filters come from intent extras. Later changes come from the
 * search box, the sort panel, the picker result in onActivityResult and the clear button. Each
 * change stores new values in the fields and calls network(true). getNetWorkData, which receives a
 * page number, builds the request from whatever the fields hold at that moment. The sort panel
 * reuses one shared list view, and refreshSortTabDelayed toggles its expand and collapse.
 */
package com.briveto.paigong.modules.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.ShopFenleiResultEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;

import java.util.ArrayList;

@k.d.n.e.a_2(R.layout.layout_shop)
public class ShopListActivity extends BaseListActivity {

    ImageView searchButton;
    private LinearLayout backButton;
    ShopListAdapter listAdapter;
    EditText searchEdit;
    private ActCustomHubTab sortTab, categoryTab;
    IdEntityListAdapter sortAdapter;
    /**
     * Set as a pair by the sort callback, for example 价格从低到高 gives price and asc. Both are "" for
     * the default order.
     */
    String sortField;
    String sortOrder;

    /**
     * Filled from intent extras or onActivityResult, or cleared to "" by the clear button. Each
     * request sends them as they are.
     */
    String firstCategoryId, secondCategoryId, thirdCategoryId;
    ShopFenleiListEntity categoryEntity;

    String keyword = "";
    String initialTabText = "", initialCategory = "";
    ArrayList<IDEntity> sortOptions = new ArrayList<>();
    private View listBackView;
    private CustomNoscrollListView filterListView;
    private RelativeLayout listContainer;
    /**
     * refreshSortTabDelayed toggles the panel only while this is 0. tryShowSortPanel collapses the
     * panel only while it is not 0.
     */
    int activeTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentAndBindViews();
        setupSortOptions();

        network(true);
    }

    private void refreshSortTabDelayed() {
        // If tryShowSortPanel has just collapsed the panel, the toggle waits 400 ms. Otherwise it
        // is posted with a delay of 0 and still runs after the current click handler returns.
        int delay = tryShowSortPanel() ? 400 : 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An expanded panel collapses. A collapsed panel first has sortAdapter set on the
                // shared filterListView and then expands.
                if (activeTabIndex == 0) {
                    if (sortTab.expanded) {
                        sortTab.collapse(listBackView, filterListView, listContainer);
                    } else {
                        filterListView.setAdapter(sortAdapter);
                        sortTab.expand(listBackView, filterListView, listContainer);
                    }
                }

            }
        }, delay);
    }

    /**
     * Returns true only after collapsing an expanded sort panel while a tab other than index 0 is
     * active. The caller uses the result to pick the delay.
     */
    private boolean tryShowSortPanel() {
        if (sortTab.expanded && activeTabIndex != 0) {
            sortTab.collapse(listBackView, filterListView, listContainer);
            return true;
        }
        return false;
    }

    private void readIntentAndBindViews() {
        // Null when the extra is absent. In that case the box shows the hint instead of a keyword.
        keyword = getIntent().getStringExtra("INTENT_KEY");

        searchButton = findViewById(R.id.layout_search_title_search_btn);

        searchEdit = findViewById(R.id.layout_search_title_search_edt);
        if(!TextUtils.isEmpty(keyword))
            searchEdit.setText(keyword);
        else
            searchEdit.setHint("搜索商品");

        backButton = findViewById(R.id.layout_titlebar_back);

        pullToRefreshListView = findViewById(R.id.base_listview);
        listAdapter = new ShopListAdapter(this);
        pullToRefreshListView.setAdapter(listAdapter);

        categoryTab = findViewById(R.id.layout_shop_tab1);
        sortTab = findViewById(R.id.layout_shop_tab2);

        categoryTab.setText("分类");
        sortTab.setText("排序");

        initialTabText = getIntent().getStringExtra("INTENT_KEY_2");
        initialCategory = getIntent().getStringExtra("INTENT_KEY_3");

        // Category setup runs in three steps, and each step overrides the tab label set by the
        // step before. First come ids from INTENT_KEY_5, INTENT_KEY_6 and INTENT_KEY7 with the
        // label from INTENT_KEY8. Next come the label from INTENT_KEY_2 and the first id from
        // INTENT_KEY_3. Last, an INTENT_ENTITY supplies the third id. For example, with
        // INTENT_KEY_5 and an INTENT_ENTITY both present, the first id comes from INTENT_KEY_5,
        // the third from the entity, and the label is the entity's type_name.
        String firstCategory = getIntent().getStringExtra("INTENT_KEY_5");
        String secondCategory = getIntent().getStringExtra("INTENT_KEY_6");
        if (!TextUtils.isEmpty(firstCategory) || !TextUtils.isEmpty(secondCategory)) {

            this.firstCategoryId = getIntent().getStringExtra("INTENT_KEY_5");
            this.secondCategoryId = getIntent().getStringExtra("INTENT_KEY_6");
            this.thirdCategoryId = getIntent().getStringExtra("INTENT_KEY7");

            categoryTab.setText(getIntent().getStringExtra("INTENT_KEY8"));

        }

        // Runs when either extra is non-empty, so a non-empty INTENT_KEY_3 alone still replaces
        // the label with INTENT_KEY_2's value, even an empty one.
        if (!TextUtils.isEmpty(initialTabText)||!TextUtils.isEmpty(initialCategory)) {
            categoryTab.setText(initialTabText);
            firstCategoryId = initialCategory;
        }

        listBackView = findViewById(R.id.layout_shop_tag2_list_backview);
        filterListView = findViewById(R.id.layout_shop_tag2_list_listview);
        listContainer = findViewById(R.id.layout_shop_tag2_list_parent);
        // The keyboard search and the button below do the same thing: take the typed text as
        // keyword, store it with saveSearchShop and call network(true). The listener returns true
        // for every action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    AppPreferences.getInstance().saveSearchShop(keyword);
                    network(true);

                }
                return true;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchEdit.getText().toString();
                AppPreferences.getInstance().saveSearchShop(keyword);
                network(true);
            }
        });

        // getExtras() is dereferenced directly, so the intent must carry extras. The cast requires
        // INTENT_ENTITY, when present, to be a ShopFenleiListEntity.
        Object object = getIntent().getExtras().get("INTENT_ENTITY");
        if (object != null) {
            ShopFenleiListEntity categoryEntity = (ShopFenleiListEntity) object;
            this.categoryEntity = categoryEntity;
            this.thirdCategoryId = categoryEntity.id;
            categoryTab.setText(categoryEntity.type_name);
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void setupSortOptions() {

        sortAdapter = new IdEntityListAdapter(this);
        // The callback is attached before the options are added. It only runs on a tap, and by
        // then sortOptions is filled.
        sortAdapter.setCallBack(this, new IDEntityInterface() {
            @Override
            public void click(IDEntity entity) {
                // Options are matched by label text, so these strings must equal the ones added
                // below. A label that matches none of the four keeps the previous field and order
                // but still changes the tab text and highlight.
                if (entity.content.equals("默认排序")) {
                    sortField = "";
                    sortOrder = "";
                    sortTab.setText("默认排序");
                    sortTab.setUnhighlighted();
                } else {
                    sortTab.setText(entity.content);
                    sortTab.setHighlighted();
                    if ("价格从高到低".equals(entity.content)) {
                        sortField = "price";
                        sortOrder = "desc";
                    } else if ("价格从低到高".equals(entity.content)) {
                        sortField = "price";
                        sortOrder = "asc";
                    } else if ("销量从高到低".equals(entity.content)) {
                        sortField = "saled_num";
                        sortOrder = "desc";
                    } else if ("销量从低到高".equals(entity.content)) {
                        sortField = "saled_num";
                        sortOrder = "asc";
                    }
                }
                // Marks only the options whose text equals the tapped one as checked and clears
                // the rest.
                for (IDEntity entity2 : sortOptions) {
                    entity2.isChecked = entity2.content.equals(entity.content);
                }
                // The panel is toggled before the reload. With activeTabIndex at 0 and the panel
                // open, this collapses it.
                refreshSortTabDelayed();
                network(true);
            }
        });

        IDEntity sortFactory = new IDEntity("", "默认排序");
        // The default option starts checked, matching sortField and sortOrder being unset.
        sortFactory.isChecked = true;

        sortOptions.add(sortFactory);
        sortOptions.add(new IDEntity("", "价格从高到低"));
        sortOptions.add(new IDEntity("", "价格从低到高"));
        sortOptions.add(new IDEntity("", "销量从高到低"));
        sortOptions.add(new IDEntity("", "销量从低到高"));

        sortAdapter.setData(sortOptions);
    }

    public void FragmentShopClick(View view) {
        switch (view.getId()) {
            case R.id.layout_shop_tab1:
                ActivityNavigator.openShopFenleiListForResult(ShopListActivity.this);
                break;
            case R.id.layout_shop_tab2:
                this.activeTabIndex = 0;
                // falls through to toggle the sort panel
            case R.id.layout_shop_tag2_list_backview:
                // A tap on the backdrop view toggles the panel the same way as the sort tab but
                // leaves activeTabIndex as it is.
                refreshSortTabDelayed();
                break;
            case R.id.layout_shop_tab_clear_sx:
                // Resets all three category ids and the sort pair to "", restores both tab labels,
                // then reloads. The keyword is left as it is.
                firstCategoryId = "";
                secondCategoryId = "";
                thirdCategoryId = "";
                categoryTab.setText("分类");

                sortField = "";
                sortOrder = "";
                sortTab.setText("默认排序");
                sortTab.setUnhighlighted();
                network(true);
                break;
            default:
                break;
        }
    }


    @Override
    protected void getNetWorkData(int page) {
        // The page is sent as its decimal string, so 2 becomes "2", together with the current
        // field values. The progress dialog stays up until the response callback dismisses it.
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsListRequest(
                        "" + page,
                        keyword,
                        sortField,
                        sortOrder,
                        firstCategoryId,
                        secondCategoryId,
                        thirdCategoryId,
                        false),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        DialogUtils.dismissProgress();
                        // Base is parsed for the success flag. On success the response is parsed
                        // again as ShopListEntity, which initListViewState receives.
                        Base baseEntity = GsonUtils.createGson().fromJson(result, Base.class);
                        if (baseEntity.success()) {
                            ShopListEntity entities = GsonUtils.createGson().fromJson(result, ShopListEntity.class);
                            initListViewState(entities);
                        } else {
                            toast(baseEntity.info);
                            // This path skips initListViewState, so the pull-to-refresh state is
                            // ended here directly.
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }
                }
        );
    }


    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 10 is handled. The returned entity replaces all three
        // category ids, and the tab label shows its str_type3 before the list reloads.
        if (resultCode == RESULT_OK && requestCode == 10) {
            ShopFenleiResultEntity result = (ShopFenleiResultEntity) data.getExtras().get("INTENT_ENTITY");
            categoryTab.setText(result.str_type3);

            firstCategoryId = result.id_type1;
            secondCategoryId = result.id_type2;
            thirdCategoryId = result.id_type3;

            network(true);
        }
    }
}
