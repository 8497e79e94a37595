/*
 * Shows a need's details and its quotes, and lets a non-owner confirm the need. onCreate binds the
 * views; initViews then reads the need id, sets up the quote and image adapters, shows a reminder
 * dialog and starts loadDetail. The response fills needDetail, and showDetail renders it.
 * needDetail and isFinished are shared with the click handlers. These either open the full quote
 * list or, after confirmation, finish with RESULT_OK without sending anything, leaving the next
 * step to the caller.
 */
package com.briveto.paigong.modules.gongdan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.interfaces.ItemClickCallBack;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.baojia.BaojiaListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.independent.VideoImgGridAdapter;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.HorizontalGridView;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * 需求详情 - 报价确认页
 */

public class GongdanDetailBaojiaConfirmActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView contentText, typeText, timeText, moneyText, detailText, addTypeText;
    private HorizontalGridView imageGrid;
    private TextView moreText;
    private CustomNoscrollListView bidListView;
    private TextView emptyText;
    private TextView editText;
    private ImageView statusImage;
    private TextView submitButton, addressText;

    /**
     * Need id from the intent's "INTENT_KEY" string extra; the only input to the detail request.
     */
    String needId;
    VideoImgGridAdapter imageAdapter;
    BaojiaListAdapter bidAdapter;
    /**
     * Holds the parsed response first, then the inner data object after a successful load; null
     * until then.
     */
    XQDetailEntity needDetail;
    /**
     * Accumulates image entries built from needDetail.file and backs the image grid.
     */
    ArrayList<ImgEntity> imageList = new ArrayList<>();
    /**
     * True for need_status "2" or "9"; passed on to the quote list screen.
     */
    boolean isFinished = false;

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("确认需求");
        contentText = (TextView) findViewById(R.id.layout_gongdan_detail_ungot_gongdan_contnt);
        typeText = (TextView) findViewById(R.id.layout_gongdan_detail_ungot_gongdan_fenlei);
        timeText = (TextView) findViewById(R.id.layout_gongdan_detail_ungot_gongdan_time);
        moneyText = (TextView) findViewById(R.id.layout_gongdan_detail_ungot_gongdan_money);
        detailText = (TextView) findViewById(R.id.layout_gongdan_detail_ungot_gongdan_detail);
        addTypeText = (TextView)findViewById(R.id.layout_gongdan_detail_ungot_gongdan_type);
        imageGrid = (HorizontalGridView)findViewById(R.id.layout_gongdan_detail_ungot_grid);
        moreText = (TextView)findViewById(R.id.layout_gongdan_detail_baojia_more);
        bidListView = (CustomNoscrollListView)findViewById(R.id.layout_gongdan_detail_baojia_listview);
        emptyText = (TextView)findViewById(R.id.layout_gongdan_detail_baojia_listview_null);
        editText = (TextView)findViewById(R.id.layout_gongdan_detail_edit);
        statusImage = (ImageView) findViewById(R.id.gongdan_status);
        submitButton = (TextView)findViewById(R.id.layout_gongdan_detail_btn);
        addressText = (TextView)findViewById(R.id.layout_gongdan_detail_ungot_gongdan_adress);
    }

    private void loadDetail() {
        DialogUtils.showDefaultProgress(GongdanDetailBaojiaConfirmActivity.this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedDetailRequest(needId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                // Parsed as an XQDetailEntity wrapper; on success its data field, of the same
                // type, replaces it so later code reads the need itself.
                needDetail = GsonUtils.createGson().fromJson(result, XQDetailEntity.class);
                if (needDetail.success()) {
                    needDetail = needDetail.data;
                    showDetail();
                } else {
                    // On failure needDetail stays the wrapper, showDetail is not called and the
                    // info text is shown as a toast.
                    toast(needDetail.info);
                }
            }
        });
    }

    private void showDetail() {
        // Statuses "2" and "9" both count as finished and switch the quote adapter to show its
        // buttons, differing only in the badge; any other status gets the in-progress badge.
        if ("2".equals(needDetail.need_status)) {
            isFinished = true;
            bidAdapter.showButtons();
            statusImage.setImageResource(R.mipmap.status_yjs);
        } else if ("9".equals(needDetail.need_status)) {
            isFinished = true;
            bidAdapter.showButtons();
            statusImage.setImageResource(R.mipmap.status_ysx);
        } else {
            statusImage.setImageResource(R.mipmap.status_jxz);
        }

        statusImage.setVisibility(View.VISIBLE);
        contentText.setText(needDetail.need_name);
        // Both category names are joined with no separator.
        typeText.setText(needDetail.need_type_name + needDetail.need_type_name2);
        timeText.setText(needDetail.update_time);
        // For price "100" and advance_payment "30" this shows "￥ 100  (预付款 ￥30)".
        moneyText.setText("￥ " + needDetail.price + "  (预付款 ￥"+needDetail.advance_payment+")");
        detailText.setText(needDetail.detail);

        // add_type "2" shows the open and over times formatted with TimeUtils style 103; any value
        // other than "1", "2" or "3" leaves the layout's text unchanged.
        if ("1".equals(needDetail.add_type)) {
            addTypeText.setText("实时发布");
        } else if ("2".equals(needDetail.add_type)) {
            addTypeText.setText("天工 ,  "+ TimeUtils.formatTime(needDetail.open_time, 103) + " 至 " +
                    TimeUtils.formatTime(needDetail.over_time, 103));
        } else if ("3".equals(needDetail.add_type)) {
            addTypeText.setText("包工");
        }

        addressText.setText(needDetail.address);

        // Each file path is normalised into a URL; a null list adds nothing, and the grid still
        // receives whatever imageList already holds.
        ArrayList<String> arr = needDetail.file;
        if (arr != null) {
            for (String file : arr) {
                imageList.add(new ImgEntity("", RequestFactory.normalizeUrl(file)));
            }
        }
        imageAdapter.setData(imageList);

        // A null or empty feed_list shows the placeholder text instead of the quote list.
        if (needDetail.feed_list == null || needDetail.feed_list.size() == 0) {
            // 无报价，不显示
            emptyText.setVisibility(View.VISIBLE);
            bidListView.setVisibility(View.GONE);
        } else {
            // 有报价，显示
            emptyText.setVisibility(View.GONE);
            bidListView.setVisibility(View.VISIBLE);
            bidAdapter.setData(needDetail.feed_list);
        }

        // The button is hidden for the need's own publisher or for status "2", so status "9" still
        // shows it to others; pub_uid is dereferenced here, so the response must include it.
        if(needDetail.pub_uid.equals(UserSession.getInstance().getUid()) || "2".equals(needDetail.need_status)) {
            // 自己的订单，或状态为 2，不显示按钮
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }


        if ("1".equals(needDetail.need_status) && (needDetail.feed_list == null || needDetail.feed_list.size() == 0)) {
            if (needDetail.pub_uid.equals(UserSession.getInstance().getUid())) {

            } else {

            }
        }
    }

    private void initViews() {
        needId = this.getIntent().getStringExtra("INTENT_KEY");
        // The adapter must exist before loadDetail, since showDetail calls its showButtons and
        // setData.
        bidAdapter = new BaojiaListAdapter(this, true);
        bidListView.setAdapter(bidAdapter);
        imageAdapter = new VideoImgGridAdapter(this);
        imageAdapter.setClickCallBack(new ItemClickCallBack() {
            @Override
            public void clickCallBack(int index, int id, String str, boolean b) {
                // Opens the photo viewer on the raw file list with the tapped index passed as a
                // string; relies on needDetail having loaded.
                ActivityNavigator.openPhotoShow(GongdanDetailBaojiaConfirmActivity.this, new ListSetEntity(needDetail.file), "" + index);
            }
        });
        imageGrid.setAdapter(imageAdapter);

        // This reminder dialog is shown on every open, while the detail request runs.
        DialogUtils.showConfirmDialog(this, "请检查并确认需求信息，如已修改请及时修改报价信息。", "知道了", null);

        loadDetail();
    }


    /**
     * Both the "more" link and the card parent open the full quote list for the loaded need,
     * passing isFinished; needDetail must have loaded first.
     */
    public void GongdanDetailUngotClick2(View v) {
        switch (v.getId()) {
            case R.id.layout_gongdan_detail_baojia_more: // 报价列表
            case R.id.layout_gongdan_detail_ungot_gongdan_parent: {
                ActivityNavigator.openBaojiaList(this, needDetail.id, isFinished);
                break;
            }
            case R.id.layout_gongdan_detail_btn: {
                // 确认并提交
                DialogUtils.showAlertDialog(this, "确定无误并提交吗?", "确定并提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is sent; the caller learns of the confirmation only through
                        // RESULT_OK, with no data attached.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, "点错了", null, false);
                break;
            }
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gongdan_detail_ungot2);

        // bindViews must come first because initViews sets adapters on the bound views.
        bindViews();
        initViews();
    }
}
