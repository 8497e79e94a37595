/*
 * Keeps one shared grid of selected pictures on an activity's GridLayout: initViews binds the
 * layout and seeds picList, and refreshGridLayout rebuilds every cell from picList after each
 * change. A cell's close button removes its item from picList and records the server-relative path
 * of a removed remote picture in picListDelete. Tapping a picture opens a preview, and tapping the
 * trailing add cell opens the e.n.a.b_2 chooser. Results from both come back through
 * notifyImageItemsCallBack, which replaces or appends to picList depending on
 * isCheckLastImageList. initViews must run before the other view methods, since mGridLayout is
 * only set there.
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.DeviceUtils;

import e.n.a.f.b_2;
import e.n.a.f.d_2;
import e.n.a.f.e_2;
import e.n.a.h.h_2;
import e.n.a.h.i_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * @Desc 图片选择九宫格
 */
public class PicGridViewUtils {
    /**
     * Single shared instance handed out by getInstance; WeChatPresenter reaches this same object
     * to flip isCheckLastImageList.
     */
    static PicGridViewUtils picGridViewUtils;
    // Host of the uploaded images (setting: -Dpaigong.imageUrl).
    static final String imageUrl = System.getProperty("paigong.imageUrl", "http://203.0.113.10/");

    private GridLayout mGridLayout;
    Activity activity;
    /**
     * True means the next result replaces picList; false, set by setStartTake, makes it append to
     * picList instead.
     */
    boolean isCheckLastImageList = true;
    /**
     * The add cell is shown only while picList holds fewer items than this.
     */
    int maxCount = 9;
    private ArrayList<b_2> picList = new ArrayList<>();
    /**
     * Server-relative paths of remote pictures the user removed, joined by getPicListDeleteStr.
     */
    private ArrayList<String> picListDelete = new ArrayList<>();
    /**
     * Pixel width that refreshGridLayout divides into three columns.
     */
    int gridWidth = 0;

    private WeChatPresenter weChatPresenter;


    /**
     * Created lazily on the first call and reused afterwards; nothing here resets it.
     */
    public static PicGridViewUtils getInstance() {
        if (picGridViewUtils == null) {
            picGridViewUtils = new PicGridViewUtils();
        }
        return picGridViewUtils;
    }

    /**
     * Only activity is cleared, so inflating cells or calling dp afterwards needs a new initViews
     * call first.
     */
    public void destroy() {
        this.activity = null;
    }

    /**
     * 显示默认图片，允许修改
     *
     * @param activity      当前的Activity
     * @param maxCount      最大可选数量
     * @param gridWidth     grid宽度
     * @param defaultImages 默认的图片列表 多个图片数组
     */
    public void initViews(Activity activity, int maxCount, int gridWidth, ArrayList<b_2> defaultImages) {
        GridLayout mGridLayout = activity.findViewById(R.id.gridLayout);
        this.mGridLayout = mGridLayout;
        this.activity = activity;
        this.maxCount = maxCount;
        weChatPresenter = new WeChatPresenter();

        // A non-empty list is replaced with a new one rather than cleared, so lists returned
        // earlier by getPicList or getPicListDelete keep their old contents and are no longer the
        // ones this object updates.
        if (this.picList == null || this.picList.size() != 0) {
            this.picList = new ArrayList<>();
        }

        if (this.picListDelete == null || this.picListDelete.size() != 0) {
            this.picListDelete = new ArrayList<>();
        }

        // defaultImages is copied element by element; passing null throws from addAll.
        picList.addAll(defaultImages);
        this.gridWidth = gridWidth;
        Log.e("PicGrid", "gridWidth :" + this.gridWidth);

        // Builds the cells straight away so the defaults appear without a separate refresh call.
        refreshGridLayout();
    }

    /**
     * 不带默认图
     *
     * @param activity  当前的Activity
     * @param maxCount  最大可选数量
     * @param gridWidth grid宽度
     */
    public void initViews(Activity activity, int maxCount, int gridWidth) {
        // Delegates with an empty default list, so the grid starts with only the add cell.
        initViews(activity, maxCount, gridWidth, new ArrayList<>());
    }

    /**
     * Returns the live list, not a copy; preview and the chooser receive this same reference.
     */
    public ArrayList<b_2> getPicList() {
        return picList;
    }

    public ArrayList<String> getPicListDelete() {
        return picListDelete;
    }

    /**
     * Joins the paths with commas and no trailing separator, e.g. ["a.jpg", "b.jpg"] gives
     * "a.jpg,b.jpg"; an empty list gives "".
     */
    public String getPicListDeleteStr() {
        String imageListStr = "";

        if (picListDelete.size() == 0) {
            Log.i("Data", picListDelete.size() + "   :list_delete size");
            return imageListStr;
        } else {
            for (int i = 0; i < picListDelete.size(); i++) {
                imageListStr += picListDelete.get(i);
                if (i != picListDelete.size() - 1) {
                    imageListStr += ",";
                }
            }
            return imageListStr;
        }
    }

    /**
     * Loads d() when it is non-empty; otherwise m() when it is not null, and the field n as the
     * last choice.
     */
    public void displayImage(b_2 item, ImageView imageView) {
        if (item.d() == null || item.d().length() <= 0) {
            if (item.m() != null) {
                ImageLoader.loadUriRounded(AppUtils.getContext(), item.m(), imageView);
            } else {
                ImageLoader.loadUrlRounded(AppUtils.getContext(), item.n, imageView);
            }
        } else {
            ImageLoader.loadUrlRounded(AppUtils.getContext(), item.d(), imageView);
        }
    }

    /**
     * 刷新九宫格布局
     */
    public void refreshGridLayout() {

        mGridLayout.setVisibility(View.VISIBLE);
        mGridLayout.removeAllViews();
        int listSize = picList.size();
        // Three columns with 20 px taken from each, e.g. gridWidth 1080 gives 1080 / 3 - 20 = 340
        // px square cells.
        int pw = gridWidth / 3 - 20;
        AppUtils.debugLog("list num is " + listSize + " ; pic size is " + pw + " ; grid width is " + gridWidth);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pw, pw);

        // Below the limit the picture cells come first and the add cell is appended last, so it
        // always sits after the pictures.
        if (listSize < maxCount) {
            mGridLayout.setVisibility(View.VISIBLE);
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.a_layout_pic_select, null);
            layout.setLayoutParams(params);
            layout.setPadding(dp(5), dp(5), dp(5), dp(5));
            ImageView iv_image = layout.findViewById(R.id.iv_pic);
            ImageView iv_close = layout.findViewById(R.id.iv_close);
            iv_close.setVisibility(View.INVISIBLE);
            ImageLoader.loadResourceRounded(App.getInstance().getApplicationContext(), R.mipmap.icon_pic_choose_add, iv_image);
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Set back to true so the chooser's result replaces picList even after a
                    // camera capture has set it to false.
                    isCheckLastImageList = true;
                    startShowPicChoose();
                }
            });
            for (int i = 0; i < listSize; i++) {
                final int position = i;
                final RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.a_layout_pic_select, null);
                layout2.setLayoutParams(params);
                layout2.setPadding(dp(5), dp(5), dp(5), dp(5));
                setPicItemClick(layout2, position);
                mGridLayout.addView(layout2);
            }
            mGridLayout.addView(layout);

        } else {
            mGridLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < listSize; i++) {
                final int position = i;
                final RelativeLayout layout3 = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.a_layout_pic_select, null);
                layout3.setLayoutParams(params);
                layout3.setPadding(dp(5), dp(5), dp(5), dp(5));
                setPicItemClick(layout3, position);
                mGridLayout.addView(layout3);
            }
        }

    }

    /**
     * 为图片的点击事件设置
     */
    private void setPicItemClick(RelativeLayout layout, int position) {
        // Relies on the child order of a_layout_pic_select: picture, loading overlay, then close
        // button; a different order breaks these casts.
        final ImageView iv_image = (ImageView) layout.getChildAt(0);
        final RelativeLayout ll_loading = (RelativeLayout) layout.getChildAt(1);
        final ImageView iv_close = (ImageView) layout.getChildAt(2);
        displayImage(picList.get(position), iv_image);
        final int pos = position;
        // The loading overlay is shown only while z() is true for this item.
        ll_loading.setVisibility(picList.get(position).z() ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.debugLog(picList.get(pos).d());
                if (!TextUtils.isEmpty(picList.get(pos).d())) {
                    // remote images are recorded by their server-relative path for deletion
                    if (picList.get(pos).d().contains(imageUrl)) {
                        // Strips the host prefix, e.g. imageUrl followed by "upload/a.jpg" is
                        // recorded as "upload/a.jpg"; local items with an empty d() are never
                        // recorded.
                        picListDelete.add(picList.get(pos).d().replaceAll(imageUrl, ""));
                    }
                }
                // Removes by index and rebuilds at once, so every cell is rebound and the indexes
                // captured in the listeners stay in step with picList.
                picList.remove(pos);
                refreshGridLayout();
            }
        });
        iv_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                preview(pos);
            }
        });
    }

    private void startShowPicChoose() {
        // Hands the presenter, maxCount and the current picList to the chooser, and routes the
        // picked items into notifyImageItemsCallBack; the first list argument is passed only while
        // isCheckLastImageList is true.
        e.n.a.b_2
                .b(weChatPresenter)
                .e(maxCount) //选择数量
                .d(4)
                .c(true)
                .b(d_2.a(d_2.MPEG, d_2.MP4, d_2.QUICKTIME, d_2.THREEGPP, d_2.THREEGPP2, d_2.MKV, d_2.WEBM,
                        d_2.TS, d_2.AVI, d_2.JPEG, d_2.PNG, d_2.BMP, d_2.WEBP))
                .f(0)
                .b(true)
                .e(true)
                .j(true)
                .k(true)
                .d(true)
                .i(false)
                .h(true)
                .g(false)
                .a(60000l)
                .b(1000l)
                .f(true)
                .a(isCheckLastImageList ? getPicList() : null)
                .b(getPicList())
                .b(activity, new h_2() {

                    @Override
                    public void onImagePickComplete(ArrayList<b_2> items) {
                        notifyImageItemsCallBack(items);
                    }

                    @Override
                    public void onPickFailed(e_2 error) {

                    }
                });
    }

    /**
     * 预览
     */
    public void preview(int index) {
        // Same object as picList, so clearing it in the callback empties the grid's own list.
        final ArrayList<b_2> resultList = getPicList();
        e.n.a.b_2
                .a(activity, weChatPresenter,
                        new ArrayList<String>() {
                            {
                                for (b_2 pictureBean :
                                        resultList) {
                                    // Each entry uses d() when non-empty, otherwise the field n,
                                    // in picList order so index lines up.
                                    add(pictureBean.d() != null && pictureBean.d().length() > 0 ? pictureBean.d() : pictureBean.n);
                                }
                            }
                        },
                        index, new i_2() {
                            @Override
                            public void onImagePickComplete(ArrayList<b_2> items) {
                                // Clearing first means the preview result always replaces picList,
                                // even when isCheckLastImageList is false.
                                resultList.clear();
                                notifyImageItemsCallBack(items);
                            }
                        });
    }

    /**
     * 图片选择返回数据
     */
    public void notifyImageItemsCallBack(ArrayList<b_2> items) {
        // Uses needClearPic true, so whether picList is replaced depends only on
        // isCheckLastImageList.
        notifyImageItemsCallBack(items, false, true);
    }

    /**
     * 图片列表回调
     */
    public void notifyImageItemsCallBack(ArrayList<b_2> items, boolean isAdd, boolean needClearPic) {
        // picList is cleared only when both flags are true; otherwise items are appended after the
        // existing entries.
        if (isCheckLastImageList && needClearPic) {
            picList.clear();
        }
        picList.addAll(items);
        refreshGridLayout();
    }

    private int dp(float dp) {
        // Converts using the activity's display density, e.g. density 3.0 turns dp(5) into 15 px;
        // needs activity to be non-null.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        return pixel;
    }

    private int getScreenWidth() {
        return DeviceUtils.getScreenWidth(App.getInstance().getApplicationContext());
    }

    /**
     * 返回媒体类型集合
     *
     * @return Set<MimeType>
     */
    public Set<d_2> getMimeTypes() {
        // Builds a new set on each call holding the four image types and MPEG.
        Set<d_2> unSelectTypes = new HashSet<>();
        unSelectTypes.add(d_2.JPEG);
        unSelectTypes.add(d_2.PNG);
        unSelectTypes.add(d_2.BMP);
        unSelectTypes.add(d_2.WEBP);
        unSelectTypes.add(d_2.MPEG);
        return unSelectTypes;
    }

    public void setStartTake() {
        // Called from WeChatPresenter's camera dialog so the captured result is appended rather
        // than replacing the grid.
        isCheckLastImageList = false;
    }

}
