/*
 * Builds the shop landing screen: a search bar that opens the shop list with the typed keyword,
 * four category icons filled from a server request, a grid of recommended goods, an ad image and a
 * merchant-entry button. onCreate binds the views first, then fires two independent posts through
 * NetworkRequester. Each callback parses the JSON twice, once as Base for the success flag and
 * once as the typed entity. The icon callback stores the received list in homeIcons, which the
 * click listeners read later by index. The entry button's visibility follows the stored user's
 * is_shop flag and is checked again on every resume.
 */
package com.briveto.paigong.modules.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.HomeIconEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.shop.fenlei.ShopFenleiHubActivity2;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.views.CustomNoScrollGridView;
import com.briveto.paigong.views.MarqueeView;

import java.util.ArrayList;

public class ShopHubActivity extends BaseActivity {

    /**
     * Null until the icon request succeeds. The bindCategoryClick listeners look up their entry
     * here by index at click time.
     */
    ArrayList<HomeIconEntity> homeIcons;

    ImageView searchButton, ruzhuEnterButton;
    EditText searchEdit;
    CustomNoScrollGridView shopGrid;
    ShopGridAdapter shopAdapter;

    public ImageView homeIcon1Image, shopAdImage;
    public TextView homeIcon1Label;
    public LinearLayout homeIcon1Layout;
    public TextView homeIcon2Label;
    public ImageView homeIcon2Image;
    public LinearLayout homeIcon2Layout;
    public ImageView homeIcon3Image;
    public TextView homeIcon3Label;
    public LinearLayout homeIcon3Layout;
    public ImageView homeIcon4Image;
    public TextView homeIcon4Label;
    public LinearLayout homeIcon4Layout;
    public ImageView homeIcon21Image;
    public TextView homeIcon21Label;
    public LinearLayout homeIcon21Layout;
    public TextView homeIcon22Label;
    public ImageView homeIcon22Image;
    public LinearLayout homeIcon22Layout;
    public ImageView homeIcon23Image;
    public TextView homeIcon23Label;
    public LinearLayout homeIcon23Layout;
    public ImageView homeIcon24Image;
    public TextView homeIcon24Label;
    public LinearLayout homeIcon24Layout;
    public MarqueeView scrollNewsView;

    /**
     * Last text submitted from the search box, through either the keyboard search action or the
     * search button.
     */
    String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_hub);


        // initViews must run first. It creates shopAdapter, which the recommended-goods callback
        // fills, and it binds ruzhuEnterButton, which updateRuzhuEntry reads.
        initViews();
        initIconViews();
        loadRecommendedShops();

        updateRuzhuEntry();

    }

    private void initIconViews() {
        this.homeIcon1Image = findViewById(R.id.layout_fragment_home_new_icon1_img);
        this.homeIcon1Label = findViewById(R.id.layout_fragment_home_new_icon1_tv);
        this.homeIcon1Layout = findViewById(R.id.layout_fragment_home_new_icon1);
        this.homeIcon2Label = findViewById(R.id.layout_fragment_home_new_icon2_tv);
        this.homeIcon2Image = findViewById(R.id.layout_fragment_home_new_icon2_img);
        this.homeIcon2Layout = findViewById(R.id.layout_fragment_home_new_icon2);
        this.homeIcon3Image = findViewById(R.id.layout_fragment_home_new_icon3_img);
        this.homeIcon3Label = findViewById(R.id.layout_fragment_home_new_icon3_tv);
        this.homeIcon3Layout = findViewById(R.id.layout_fragment_home_new_icon3);
        this.homeIcon4Image = findViewById(R.id.layout_fragment_home_new_icon4_img);
        this.homeIcon4Label = findViewById(R.id.layout_fragment_home_new_icon4_tv);
        this.homeIcon4Layout = findViewById(R.id.layout_fragment_home_new_icon4);

        this.homeIcon21Image = findViewById(R.id.layout_fragment_home_new_icon21_img);
        this.homeIcon21Label = findViewById(R.id.layout_fragment_home_new_icon21_tv);
        this.homeIcon21Layout = findViewById(R.id.layout_fragment_home_new_icon21);
        this.homeIcon22Label = findViewById(R.id.layout_fragment_home_new_icon22_tv);
        this.homeIcon22Image = findViewById(R.id.layout_fragment_home_new_icon22_img);
        this.homeIcon22Layout = findViewById(R.id.layout_fragment_home_new_icon22);
        this.homeIcon23Image = findViewById(R.id.layout_fragment_home_new_icon23_img);
        this.homeIcon23Label = findViewById(R.id.layout_fragment_home_new_icon23_tv);
        this.homeIcon23Layout = findViewById(R.id.layout_fragment_home_new_icon23);
        this.homeIcon24Image = findViewById(R.id.layout_fragment_home_new_icon24_img);
        this.homeIcon24Label = findViewById(R.id.layout_fragment_home_new_icon24_tv);
        this.homeIcon24Layout = findViewById(R.id.layout_fragment_home_new_icon24);
        this.scrollNewsView = findViewById(R.id.layout_fragment_home_new_scrolltv);
        this.shopAdImage = findViewById(R.id.layout_shop_hub_ad);
        shopAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShopHubActivity.this, ShopAdActivity.class));

            }
        });

        // The icon request starts only after every icon view above is bound, because its callback
        // writes into them through showHomeIcons.
        loadHomeIcons();

    }


    private void loadImage(ImageView imageView, String imageUrl) {

        // Chains the application context, the URL, the centre-crop options from ImageOptions and
        // the target view through e.f.a.d_2, in that order.
        e.f.a.d_2.f(AppUtils2.getAppContext())
                .a(imageUrl)
                .a(ImageOptions.getCenterCropOptions())
                .a(imageView);
    }

    private void bindCategoryClick(LinearLayout layout, final int index) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the id and the type_name are read from homeIcons at click time, so a later
                // showHomeIcons call changes what an already-bound icon opens.
                ShopFenleiHubActivity2.start(ShopHubActivity.this, homeIcons.get(index).id, homeIcons.get(index).type_name);
            }
        });
    }

    private void updateRuzhuEntry() {
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        if (user != null) {

            // Reads the user from AppPreferences a second time, only for this debug log.
            Log.e("shop_debug","is _ shop : "+AppPreferences.getInstance().getUser().is_shop);

            // the entry is only shown to users that are not shop owners yet
            ruzhuEnterButton.setVisibility("0".equals(user.is_shop) ? View.VISIBLE : View.GONE);
        } else {
            // With no stored user the button is always shown. Tapping it then leads to the login
            // prompt in ShopHubClick.
            ruzhuEnterButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Dispatches clicks by view id. The back button closes the screen, and the enter and list-more
     * views both open the shop list with an empty keyword.
     */
    public void ShopHubClick(View view) {
        switch (view.getId()) {
            case R.id.layout_titlebar_back:
                finish();
                break;
            case R.id.layout_shop_hub_enter:
            case R.id.layout_shop_hub_list_more:
                ActivityNavigator.openShopListByKey(this, "");
                break;
            case R.id.layout_shop_hub_ruzhu_enter:
                // The entry dialog opens only for a logged-in session. Otherwise the login
                // prompt is shown.
                if (!UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().showLoginPrompt(this);
                } else {
                    startActivity(new Intent(this, RuzhuDialogActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Expects at least four entries, because positions 0 to 3 are read unconditionally. Further
     * entries are kept in homeIcons but are not shown. Each slot gets its picture, its label and a
     * click handler bound to the same index.
     */
    public void showHomeIcons(ArrayList<HomeIconEntity> entities) {

        homeIcons = entities;

        HomeIconEntity homeIconEntityitem1 = entities.get(0);
        loadImage(homeIcon1Image, homeIconEntityitem1.getPic());
        homeIcon1Label.setText(homeIconEntityitem1.type_name);
        bindCategoryClick(homeIcon1Layout, 0);

        HomeIconEntity homeIconEntityitem2 = entities.get(1);
        loadImage(homeIcon2Image, homeIconEntityitem2.getPic());
        homeIcon2Label.setText(homeIconEntityitem2.type_name);
        bindCategoryClick(homeIcon2Layout, 1);

        HomeIconEntity homeIconEntityitem3 = entities.get(2);
        loadImage(homeIcon3Image, homeIconEntityitem3.getPic());
        homeIcon3Label.setText(homeIconEntityitem3.type_name);
        bindCategoryClick(homeIcon3Layout, 2);

        HomeIconEntity homeIconEntityitem4 = entities.get(3);
        loadImage(homeIcon4Image, homeIconEntityitem4.getPic());
        homeIcon4Label.setText(homeIconEntityitem4.type_name);
        bindCategoryClick(homeIcon4Layout, 3);

    }

    private void loadHomeIcons() {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsIcoRequest(),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        // Base is parsed only to check success. On success the same string is
                        // parsed again as HomeIconEntity, whose data list holds the icons.
                        Base baseEntity = GsonUtils.createGson().fromJson(result, Base.class);
                        if (baseEntity.success()) {
                            HomeIconEntity entities = GsonUtils.createGson().fromJson(result, HomeIconEntity.class);
                            showHomeIcons(entities.data);

                        } else {
                            // On failure the server's info text is shown as a toast and the icons
                            // stay unset.
                            toast(baseEntity.info);
                        }
                    }
                }
        );
    }

    /**
     * Requests the first page of goods sorted by saled_num descending, with no keyword and no
     * category ids. The arguments follow the order used in ShopListActivity.getNetWorkData: page,
     * keyword, sort field, sort order, three category ids, then the flag.
     */
    private void loadRecommendedShops() {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsListRequest(
                        "1",
                        "",
                        "saled_num",
                        "desc",
                        "",
                        "",
                        "",
                        false),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        Base baseEntity = GsonUtils.createGson().fromJson(result, Base.class);
                        if (baseEntity.success()) {
                            ShopListEntity entities = GsonUtils.createGson().fromJson(result, ShopListEntity.class);
                            // The list is passed to AppUtils2.takeFirst with 12 before it reaches
                            // the grid. A failed response leaves the grid as it is and shows no
                            // toast.
                            shopAdapter.setData(AppUtils2.takeFirst(entities.data, 12));

                        }
                    }
                }
        );
    }


    private void initViews() {
        searchButton = findViewById(R.id.layout_search_title_search_btn);
        searchEdit = findViewById(R.id.layout_search_title_search_edt);
        ruzhuEnterButton = findViewById(R.id.layout_shop_hub_ruzhu_enter);
        shopGrid = findViewById(R.id.layout_shop_hub_list);
        shopAdapter = new ShopGridAdapter(this);
        shopGrid.setAdapter(shopAdapter);

        // The keyboard action and the search button below take the same three steps: copy the text
        // into searchKeyword, store it with saveSearchShop, then open the shop list with it.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchEdit.getText().toString();
                    AppPreferences.getInstance().saveSearchShop(searchKeyword);

                    ActivityNavigator.openShopListByKey(ShopHubActivity.this, searchKeyword);

                }
                // Returns true for every action id, so actions other than search are consumed
                // without effect.
                return true;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword = searchEdit.getText().toString();
                AppPreferences.getInstance().saveSearchShop(searchKeyword);
                ActivityNavigator.openShopListByKey(ShopHubActivity.this, searchKeyword);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the button not being bound yet. Running updateRuzhuEntry on every
        // resume picks up an is_shop change made while another screen was in front.
        if (ruzhuEnterButton != null)
            updateRuzhuEntry();
    }
}
