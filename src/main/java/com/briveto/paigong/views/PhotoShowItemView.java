/*
 * Item view for showing a photo: it inflates layout_photo_show_item_view into itself and exposes
 * the zoomable PhotoView and a video button image as public fields, which the caller fills and
 * wires.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.briveto.paigong.R;

/**
 * DESCRIPTION:图片展示item
 */

public class PhotoShowItemView extends RelativeLayout {

    public PhotoView photoView;
    public ImageView videoButton;

    public PhotoShowItemView(Context context) {
        super(context);
        initViews();
    }

    public PhotoShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoShowItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Every constructor calls this, so both fields are set however the view is created.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_photo_show_item_view, this);
        photoView = (PhotoView) findViewById(R.id.photoview);
        videoButton = (ImageView) findViewById(R.id.videoBtn);

    }
}
