/*
 * Lets the user review a service order. initViews reads the need id and service id from the intent
 * and requests the order detail. On success the parsed detail is kept in the detail field, and
 * fillDetail fills the order and shop views or, when there is no shop id, shows a dialog that
 * closes the screen. Submitting needs non-empty text and a confirmation, then posts the order id,
 * the text, the selected level and three star ratings, and closes the screen on success. The
 * detail field is shared by fillDetail, submitComment and the shop-row click; each checks it
 * before use, since it stays null until the load succeeds.
 */
package com.briveto.paigong.modules.pingjia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GongdanDetailGotEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.views.CustomRatingBar;
import com.briveto.paigong.views.NormalRadioButton;
import com.briveto.paigong.views.TitleBar;

public class PingjiaSubmitActivity extends BaseActivity {
    /**
     * Read from the "INTENT_KEY" extra and sent together with needId to load the detail.
     */
    String serviceId;
    String needId;

    /**
     * Null until the detail request succeeds; only that response assigns it.
     */
    GongdanDetailGotEntity detail;

    TitleBar titleBar;

    private TextView nameText;
    private TextView snText;
    private TextView categoryText;
    private TextView priceText;
    private LinearLayout gongdanParent;

    private ImageView shopAvatar;
    private TextView shopNameText;

    private NormalRadioButton goodRadio;
    private NormalRadioButton mediumRadio;
    private NormalRadioButton badRadio;

    private EditText contentEdit;

    private CustomRatingBar attitudeRatingBar;
    private CustomRatingBar qualityRatingBar;
    private CustomRatingBar speedRatingBar;

    private TextView submitButton;

    /**
     * Besides binding views this sets the title, so it has to run after setContentView.
     */
    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("评价");

        nameText = (TextView) findViewById(R.id.layout_gongdan_detaiL_got_mingcheng);
        snText = (TextView) findViewById(R.id.layout_gongdan_detail_got_sn);
        categoryText = (TextView) findViewById(R.id.layout_gongdan_detail_got_fenlei);
        priceText = (TextView) findViewById(R.id.layout_gongdan_detail_got_price);
        gongdanParent = (LinearLayout) findViewById(R.id.layout_pingjia_submit_gd_parent);

        shopAvatar = (ImageView) findViewById(R.id.layout_pingjia_submit_fws_tx);
        shopNameText = (TextView) findViewById(R.id.layout_pingjia_submit_fws_name);

        goodRadio = (NormalRadioButton) findViewById(R.id.layout_pingjia_submit_hp);
        mediumRadio = (NormalRadioButton) findViewById(R.id.layout_pingjia_submit_zp);
        badRadio = (NormalRadioButton) findViewById(R.id.layout_pingjia_submit_cp);

        contentEdit = (EditText) findViewById(R.id.layout_pingjia_submit_edt);

        attitudeRatingBar = (CustomRatingBar) findViewById(R.id.layout_pingjia_submit_gzsd_ratingbar);
        qualityRatingBar = (CustomRatingBar) findViewById(R.id.layout_pingjia_submit_gzzl_ratingbar);
        speedRatingBar = (CustomRatingBar) findViewById(R.id.layout_pingjia_submit_gztd_ratingbar);

        submitButton = (TextView) findViewById(R.id.layout_pingjia_submit_btn);
    }

    // "1" good, "2" medium, "3" bad, "0" nothing selected
    private String getSelectedLevel() {
        if (goodRadio.isChecked()) {
            return "1";
        }
        if (mediumRadio.isChecked()) {
            return "2";
        }
        if (badRadio.isChecked()) {
            return "3";
        }
        return "0";
    }

    private void fillDetail() {
        // An empty shop_id is treated like a missing detail: no fields are filled, and confirming
        // the dialog finishes the activity.
        if (detail == null || detail.data == null || TextUtils.isEmpty(detail.data.shop_id)) {
            DialogUtils.showConfirmDialog(getThisActivity(), "服务商不存在或已关闭,无法提交评价!", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getThisActivity().finish();
                }
            });
            return;
        }
        nameText.setText(detail.data.need_name);
        // Joins both category levels, e.g. "A" and "B" show as "A/B".
        categoryText.setText(detail.data.need_type_name + "/" + detail.data.need_type_name2);
        // The price gets a currency prefix, e.g. 100 shows as "￥ 100".
        priceText.setText("￥ " + detail.data.price);
        ImageLoader.loadUrlFaded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(detail.data.shop_pic), shopAvatar);
        shopNameText.setText(detail.data.getShop_name());
    }

    private void submitComment() {
        // Trimmed first, so text made only of spaces counts as empty and is rejected before any
        // dialog appears.
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.showCustomDialog(this, "提交评价后不可更改,确定提交吗?", "提交",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again inside the confirm handler because the detail may still be
                        // loading, or its load may have failed, when the user confirms; unlike
                        // fillDetail, this check does not require a shop id.
                        if (detail == null || detail.data == null) {
                            AppUtils2.showShortToast("服务商不存在或已关闭!");
                            return;
                        }
                        DialogUtils.showDefaultProgress(PingjiaSubmitActivity.this);
                        // Each star count goes through an int cast and then string concatenation,
                        // so any fraction is dropped. The level comes from getSelectedLevel at the
                        // moment of confirming.
                        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAddDealCommentRequest(detail.data.id, content, getSelectedLevel(),
                                ((int) qualityRatingBar.getStarNums()) + "", ((int) speedRatingBar.getStarNums()) + "", ((int) attitudeRatingBar.getStarNums()) + ""),
                                new NormalStringInterface() {
                                    @Override
                                    public void click(String s) {
                                        // The server message is shown whether or not the call
                                        // succeeded; the screen closes only on success, so a
                                        // failed submit keeps the entered text for another try.
                                        Base base = GsonUtils.createGson().fromJson(s, Base.class);
                                        DialogUtils.dismissProgress();
                                        AppUtils2.showShortToast(base.info);
                                        if (base.success()) {
                                            finish();
                                        }
                                    }
                                });
                    }
                },
                "点错了", null, true);
    }

    private void initViews() {
        // Two extras supply the ids: "INTENT_KEY_2" holds the need id and "INTENT_KEY" holds the
        // service id.
        needId = getIntent().getStringExtra("INTENT_KEY_2");
        serviceId = getIntent().getStringExtra("INTENT_KEY");
        network2Getdata();
    }

    private void network2Getdata() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedDetailInfoRequest(needId, serviceId), new NormalStringInterface() {
            @Override
            public void click(String s) {
                DialogUtils.dismissProgress();
                // On a failed response detail stays null, so later submit and shop-row clicks hit
                // their null checks.
                Base base = GsonUtils.createGson().fromJson(s, Base.class);
                if (base.success()) {
                    detail = GsonUtils.createGson().fromJson(s, GongdanDetailGotEntity.class);
                    fillDetail();
                }
            }
        });
    }

    public void PingjiaSubmitClick(View view) {
        switch (view.getId()) {
            case R.id.layout_pingjia_submit_btn:
                submitComment();
                break;
            case R.id.layout_pingjia_submit_fws_parent:
                // Same guard as fillDetail: a missing detail or an empty shop id blocks opening
                // the shop page.
                if (detail == null || detail.data == null || TextUtils.isEmpty(detail.data.shop_id)) {
                    AppUtils2.showShortToast("服务商不存在或已关闭!");
                    return;
                }

                // shop types 11 and 12 have no home page
                if ((detail.shop_type.equals("11") || detail.shop_type.equals("12"))) {
                    l1.b("该服务商不支持查看主页!");
                    return;
                }

                // Opens the shop's detail screen for the loaded shop_id.
                ActivityNavigator.openFuwushangDetail(this, detail.data.shop_id);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pingjia_submit);
        // Views are bound before initViews starts the request, so the response callback can fill
        // them.
        bindViews();
        initViews();
    }

}
