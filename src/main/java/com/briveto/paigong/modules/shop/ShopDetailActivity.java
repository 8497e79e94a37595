/*
 * Shows one shop item fetched by the id passed in the launching intent. A slide-up chooser lets
 * the user pick a colour, a model and a quantity, and then either adds the item to the cart or
 * starts a buy-now order. onCreate binds the views and fires two independent requests: loadDetail
 * fills the page through showDetail, and loadRecommend fills the grid of related goods.
 * SHGDetailClick shares state with the chooser: selectedColor and selectedModel hold the chip
 * texts, and pendingAction remembers which action opened the chooser. cartEntity and cartResult
 * carry the built line into submitCart and its callback.
 */
package com.briveto.paigong.modules.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.GWCResultBaseEntity;
import com.briveto.paigong.entity.GWCResultDataEntity;
import com.briveto.paigong.entity.GWCResultEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.entity.ShopDetailEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AnimUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.CarouselView;
import com.briveto.paigong.views.CustomCPCSView;
import com.briveto.paigong.views.CustomNoScrollGridView;
import com.briveto.paigong.views.CustomWebView;
import com.briveto.paigong.views.RoundCornerImageView;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.views.ViewPagerAdapter;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

import java.util.ArrayList;

@a_2(R.layout.layotu_shg_detail)
public class ShopDetailActivity extends BaseActivity {
    /**
     * Null until showDetail runs. The click handlers and specIncomplete read it, so they need the
     * detail request to have succeeded first.
     */
    ShopDetailEntity detailEntity;
    TitleBar titleBar;

    private RelativeLayout parentLayout;
    private CarouselView carouselView;
    private TextView titleText;
    private TextView priceText;
    private TextView freightText;
    private TextView viewerText;
    private TextView specText;
    private LinearLayout specLayout;
    private CustomWebView detailWebView;
    private Button buyButton;

    private View chooseMask;
    private RoundCornerImageView chooseImg;
    private TextView chooseName;
    private TextView choosePrice;

    private AutoLinefeedLayout colorLayout;
    private AutoLinefeedLayout modelLayout;
    private RelativeLayout numsMinus;
    private EditText numsInput;
    private RelativeLayout numsPlus;
    private LinearLayout numsParent;
    private Button chooseOkButton;
    private LinearLayout chooseLayout;

    String goodsId;

    /**
     * Empty until a chip is tapped, and specIncomplete treats an empty value as not chosen. For
     * goods with no colours or no models, the matching value just stays empty.
     */
    String selectedColor = "";
    String selectedModel = "";

    /**
     * The cart line built from the current selection just before submitCart, which reads its
     * colour, model, quantity, freight id and shop id.
     */
    GWCResultBaseEntity cartEntity;

    /**
     * Built only on the buy-now path. submitCart(false) writes the returned checkout ids into its
     * first line and passes it to order confirmation, so it must exist before that call.
     */
    GWCResultEntity cartResult;

    // action to run once a spec is chosen: 1 = add to cart, 2 = buy now
    int pendingAction = 0;

    private CustomNoScrollGridView hubList;
    ShopGridAdapter hubAdapter;

    /**
     * Caches every view that the page and the chooser use, and is called once from initViews. The
     * quantity watcher keeps the field from being empty or zero, which changeQuantity relies on
     * when it parses the text.
     */
    private void bindViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.layout_shg_detail_parent);
        carouselView = (CarouselView) findViewById(R.id.layout_shg_detail_carousel);
        titleText = (TextView) findViewById(R.id.layout_shg_detail_title);
        priceText = (TextView) findViewById(R.id.layout_shg_detail_money);
        freightText = (TextView) findViewById(R.id.layout_shg_detail_yunfei);
        viewerText = (TextView) findViewById(R.id.layout_shg_detail_viewer);
        specText = (TextView) findViewById(R.id.layout_shg_detail_guige);
        specLayout = (LinearLayout) findViewById(R.id.layout_shg_detail_guige_layout);
        detailWebView = (CustomWebView) findViewById(R.id.layout_shg_detail_detailview);
        buyButton = (Button) findViewById(R.id.layout_shg_detail_buy);
        chooseMask = findViewById(R.id.layout_shop_detail_choose_view);
        chooseImg = (RoundCornerImageView) findViewById(R.id.layout_shop_detail_choose_img);
        chooseName = (TextView) findViewById(R.id.layout_shop_detail_choose_name);
        hubList = (CustomNoScrollGridView) findViewById(R.id.layout_shop_hub_list);
        choosePrice = (TextView) findViewById(R.id.layout_shop_detail_choose_price);

        colorLayout = (AutoLinefeedLayout) findViewById(R.id.layout_shop_detail_choose_color_feedlayout);
        modelLayout = (AutoLinefeedLayout) findViewById(R.id.layout_shop_detail_choose_guige_feedlayout);
        numsMinus = (RelativeLayout) findViewById(R.id.layout_shop_detail_choose_nums_jian);
        numsInput = (EditText) findViewById(R.id.layout_shop_detail_choose_nums);
        numsPlus = (RelativeLayout) findViewById(R.id.layout_shop_detail_choose_nums_jia);
        numsParent = (LinearLayout) findViewById(R.id.layout_shop_detail_choose_nums_parent);
        chooseOkButton = (Button) findViewById(R.id.layout_shop_detail_choose_btn_ok);
        chooseLayout = (LinearLayout) findViewById(R.id.layout_shop_detail_choose_layout);

        numsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text re-enters this watcher, but the second pass sees "1" and stops,
                // so there is no loop. For example, deleting the only digit of "1" leaves "",
                // which is replaced with "1".
                if (TextUtils.isEmpty(numsInput.getText().toString())
                        || numsInput.getText().toString().equals("0")) {
                    numsInput.setText("1");
                }
                // Keeps the cursor after the last digit, including after the replacement above has
                // put text back.
                if (numsInput.getText().toString().length()!=0){
                    numsInput.setSelection(numsInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hubList = (CustomNoScrollGridView) findViewById(R.id.layout_shop_hub_list);
        // The recommended goods grid gets its adapter now, and loadRecommend fills it later when
        // its response arrives.
        hubAdapter = new ShopGridAdapter(this);
        hubList.setAdapter(hubAdapter);
    }

    @c_2(R.id.layout_shg_detail_carousel)
    CarouselView carousel;

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("商品详情");
    }

    private void initViews() {
        // The goods id arrives as an intent extra. It must be read before loadDetail and
        // loadRecommend use it, which onCreate ensures by calling this method first.
        goodsId = getIntent().getStringExtra("INTENT_ID");
        bindViews();
    }

    /**
     * Fills the page from the fetched goods and builds the colour and model chips. It needs at
     * least one picture, because the chooser image uses the first entry of arr_pic. The page
     * container is made visible here, after its content is set.
     */
    private void showDetail(ShopDetailEntity detailEntity) {
        this.detailEntity = detailEntity;

        showBanner(detailEntity.arr_pic);

        titleText.setText(this.detailEntity.goods_name);
        priceText.setText("￥ " + this.detailEntity.price);
        freightText.setText(this.detailEntity.goods_type3_name);
        viewerText.setText(this.detailEntity.saled_num + "人已购买");

        detailWebView.loadContent(this.detailEntity.detail);

        ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(detailEntity.arr_pic.get(0)), chooseImg);
        chooseName.setText(detailEntity.goods_name);

        choosePrice.setText("￥ " + detailEntity.price);


        parentLayout.setVisibility(View.VISIBLE);

        // Places the cursor after the default quantity text.
        numsInput.setSelection(numsInput.getText().length());

        // An absent or empty colour list adds no chips, and specIncomplete then does not require a
        // colour.
        if (detailEntity.arr_color == null || detailEntity.arr_color.size() == 0) {

        } else {
            for (int i = 0; i < detailEntity.arr_color.size(); i++) {
                CustomCPCSView itemView = new CustomCPCSView(this, detailEntity.arr_color.get(i));
                itemView.setClickable(true);
                // Each listener captures its own final copy of the loop index, which selectColor
                // uses as the child position in colorLayout.
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectColor(index);
                    }
                });
                colorLayout.addView(itemView);
            }
        }

        // Works like the colours: no models means no model chips and no model requirement.
        if (detailEntity.arr_model == null || detailEntity.arr_model.size() == 0) {

        } else {
            for (int i = 0; i < detailEntity.arr_model.size(); i++) {
                CustomCPCSView itemView = new CustomCPCSView(this, detailEntity.arr_model.get(i));
                itemView.setClickable(true);
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectModel(index);
                    }
                });
                modelLayout.addView(itemView);
            }
        }

    }

    /**
     * Turns every picture URL into a full-size, centre-cropped page, hands the pages to the
     * carousel and starts it. Tapping a page opens the photo viewer on the whole list with the
     * tapped position passed as a string; for example, the third page sends "2".
     */
    private void showBanner(final ArrayList<String> pics) {
        ArrayList<View> banners = new ArrayList<>();

        int size = pics.size();

        for (int i = 0; i < size; i++) {
            String pic = pics.get(i);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(pic), imageView);

            final int index = i;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openPhotoShow(ShopDetailActivity.this, new ListSetEntity(pics, null), "" + index);
                }
            });
            banners.add(imageView);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(banners);

        carousel.setPages(banners, viewPagerAdapter);
        carousel.start();
    }

    /**
     * Single choice: all colour chips are unchecked, and then only the tapped one is checked. The
     * summary line joins colour and model with a space, so with only a colour picked it ends in a
     * space.
     */
    private void selectColor(int index) {
        for (int i = 0; i < colorLayout.getChildCount(); i++) {
            CustomCPCSView customCPCSView = (CustomCPCSView) colorLayout.getChildAt(i);
            customCPCSView.uncheck();
        }
        CustomCPCSView customCPCSView = (CustomCPCSView) colorLayout.getChildAt(index);
        customCPCSView.check();
        this.selectedColor = customCPCSView.getMText();
        specText.setText(selectedColor+" "+selectedModel);
    }

    /**
     * Mirrors selectColor for the model chips; the colour chosen so far stays in the summary.
     */
    private void selectModel(int index) {
        for (int i = 0; i < modelLayout.getChildCount(); i++) {
            CustomCPCSView customCPCSView = (CustomCPCSView) modelLayout.getChildAt(i);
            customCPCSView.uncheck();
        }
        CustomCPCSView customCPCSView = (CustomCPCSView) modelLayout.getChildAt(index);
        customCPCSView.check();
        this.selectedModel = customCPCSView.getMText();
        specText.setText(selectedColor+" "+selectedModel);
    }

    /**
     * Reads the field as a number, which the watcher keeps non-empty. Minus never goes below 1:
     * "1" becomes 0, which is shown as "1", and "3" becomes "2". Plus simply adds one, so "3"
     * becomes "4".
     */
    private void changeQuantity(boolean isAdd) {
        int num = Integer.parseInt(numsInput.getText().toString());
        if (isAdd) {
            numsInput.setText(++num + "");
        } else {
            numsInput.setText((--num) < 1 ? "1" : num + "");
        }
    }

    /**
     * Makes the chooser and its mask visible before starting their enter animations, so the
     * animations run on shown views.
     */
    private void showChooseView() {
        chooseLayout.setVisibility(View.VISIBLE);
        chooseMask.setVisibility(View.VISIBLE);
        AnimUtils.playAnimation(this.chooseLayout, R.anim.anim_enter_frombottom, 400);
        AnimUtils.fadeIn(chooseMask, 400);
    }

    /**
     * Both a tap on the mask and the back key close the chooser through this method.
     */
    private void hideChooseView() {
        AnimUtils.fadeOut(chooseMask, 400);
        AnimUtils.playAnimation(this.chooseLayout, R.anim.anim_exit_toend, 400);
        this.chooseLayout.setVisibility(View.GONE);
        chooseMask.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatches page and chooser clicks by view id. Buy needs a login and add-to-cart does not.
     * When a required colour or model is missing, both actions open the chooser and record in
     * pendingAction which action to finish on OK.
     */
    public void SHGDetailClick(View view) {
        switch (view.getId()) {
            case R.id.layout_shg_detail_dpqtsp:
                ActivityNavigator.openShopOtherGoods(ShopDetailActivity.this, this.detailEntity.id);
                break;
            case R.id.layout_shg_detail_guige_layout:
                showChooseView();
                break;
            case R.id.layout_shg_detail_buy:

                if (UserSession.getInstance().isLoggedIn()) {
                    if (specIncomplete()) {
                        showChooseView();
                        pendingAction = 2;
                    } else {

                        // The quantity goes in as the raw field text, and cartResult wraps this
                        // single line for order confirmation.
                        cartEntity = new GWCResultBaseEntity(detailEntity.id, detailEntity.arr_pic.get(0), detailEntity.goods_name, detailEntity.price, numsInput.getText().toString(), selectedColor, selectedModel, detailEntity.freight_id);
                        cartResult = new GWCResultEntity();
                        cartResult.list_gwc = new ArrayList<>();
                        cartResult.list_gwc.add(cartEntity);

                        submitCart(false);
                    }
                } else {
                    UserSession.getInstance().showLoginPrompt(this);
                }

                break;
            case R.id.layout_shg_detail_addgwc:
                if (specIncomplete()) {
                    pendingAction = 1;
                    showChooseView();
                } else {

                    // Add-to-cart needs only cartEntity; cartResult is left as it was.
                    cartEntity = new GWCResultBaseEntity(detailEntity.id, detailEntity.arr_pic.get(0), detailEntity.goods_name, detailEntity.price, numsInput.getText().toString(), selectedColor, selectedModel, detailEntity.freight_id);

                    submitCart(true);
                }
                break;
            case R.id.layout_shop_detail_choose_nums_jian:
                changeQuantity(false);
                break;
            case R.id.layout_shop_detail_choose_nums_jia:
                changeQuantity(true);
                break;
            // The mask is a tap-outside area. Hiding the chooser here leaves pendingAction
            // unchanged, so a later OK still finishes the earlier action.
            case R.id.layout_shop_detail_choose_view:
                hideChooseView();
                break;
            // OK completes the pending action only when the spec is complete. An incomplete spec
            // keeps the pending action for the next OK; every other branch resets it to 0.
            case R.id.layout_shop_detail_choose_btn_ok:
                if (pendingAction == 1) {
                    if (specIncomplete()) {
                        break;
                    } else {

                        cartEntity = new GWCResultBaseEntity(detailEntity.id, detailEntity.arr_pic.get(0), detailEntity.goods_name, detailEntity.price, numsInput.getText().toString(), selectedColor, selectedModel, detailEntity.freight_id);
                        submitCart(true);
                        hideChooseView();
                    }
                } else if (pendingAction == 2) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (specIncomplete()) {
                            break;
                        } else {

                            cartEntity = new GWCResultBaseEntity(detailEntity.id, detailEntity.arr_pic.get(0), detailEntity.goods_name, detailEntity.price, numsInput.getText().toString(), selectedColor, selectedModel, detailEntity.freight_id);
                            cartResult = new GWCResultEntity();
                            cartResult.list_gwc = new ArrayList<>();
                            cartResult.list_gwc.add(cartEntity);

                            submitCart(false);
                        }
                    } else {
                        UserSession.getInstance().showLoginPrompt(this);
                    }
                } else {
                    // With no pending action, OK just closes the chooser, which is the case when
                    // the chooser was opened from the spec row.
                    hideChooseView();
                }
                pendingAction = 0;
                break;
        }
    }

    /**
     * A colour and a model must be chosen, each only when the goods offer any.
     */
    private boolean specIncomplete() {
        // Example: if arr_color has two entries and no colour has been tapped, the first part is
        // true. If arr_model is null, the second part is false. The result is true, and the
        // chooser stays open.
        return (TextUtils.isEmpty(selectedColor) && detailEntity.arr_color != null && detailEntity.arr_color.size() != 0)
                || (TextUtils.isEmpty(selectedModel) && detailEntity.arr_model != null && detailEntity.arr_model.size() != 0);
    }

    /**
     * isAdd true puts the goods in the cart and shows a toast; false adds a buy-now line and
     * opens order confirmation.
     */
    private void submitCart(final boolean isAdd) {
        DialogUtils.showDefaultProgress(this);
        // The last argument is !isAdd, so the two paths send the same fields and differ only in
        // that flag. The progress dialog shown first is dismissed at the start of the callback.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAddCartRequest(cartEntity.shop_color, cartEntity.shop_guige, cartEntity.shop_nums, cartEntity.freight_id, cartEntity.shop_id, !isAdd), new NormalStringInterface() {
            @Override
            public void click(String s) {
                DialogUtils.dismissProgress();
                // The body is parsed twice: first as Base to read the success flag and message,
                // then as the typed result for its data.
                Base base = GsonUtils.createGson().fromJson(s, Base.class);
                if (base.success()) {
                    BaseSingleResult<GWCResultDataEntity> baseSingleResult = GsonUtils.createGson().fromJson(s, GWCResultDataEntity.class);

                    if (isAdd) {
                        toast("已成功加入购物车");
                    } else {
                        // Buy-now stores the checkout ids on the single line built before the
                        // call, then opens order confirmation with the same ids.
                        cartResult.list_gwc.get(0).id_gwc=baseSingleResult.data.checkout_ids;
                        ActivityNavigator.openSHGOrderConfirm(ShopDetailActivity.this, cartResult, baseSingleResult.data.checkout_ids);
                    }
                } else {
                    // On failure the server's message is shown and nothing else changes, so the
                    // user can try again.
                    toast(base.info);
                }
            }
        });
    }

    /**
     * Fetches the goods by goodsId under a progress dialog. Only a successful response reaches
     * showDetail, so a failed one leaves detailEntity null and the page as it was.
     */
    private void loadDetail() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsDetailRequest(goodsId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    BaseSingleResult<ShopDetailEntity> baseEntity = GsonUtils.createGson().fromJson(result, ShopDetailEntity.class);
                    showDetail(baseEntity.data);
                } else {
                    toast(base.info);
                }
            }
        });
    }


    private void loadRecommend() {
        // Requests related goods for goodsId. On success the list is handed to the grid's adapter,
        // and an unsuccessful result leaves the grid as it was.
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPubGoodsListRequest("1", goodsId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    BaseListResult<ShopListEntity> baseListResult = GsonUtils.createGson().fromJson(result, ShopListEntity.class);
                    hubAdapter.setData(baseListResult.data);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open chooser and leaves the page only when the chooser is already
        // hidden.
        if (chooseLayout.getVisibility() == View.VISIBLE) {
            hideChooseView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the title and views must be bound and goodsId read before the
        // requests start, because both requests use goodsId and their callbacks write to these
        // views.
        initTitle();
        initViews();
        loadDetail();
        loadRecommend();
    }
}
