/*
 * Stand-in for YImagePicker's PickerItemView (com.ypx.imagepicker.views.base): one square cell of the picker's
 * grid: the thumbnail, its place in the selection (top right, in the theme colour), "视频" on videos, and
 * dimmed when it cannot be picked.
 */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PickerItemView extends FrameLayout {

    private final ImageView image;
    private final TextView mark;
    private final TextView video;

    public PickerItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (22 * density);
        mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(12);
        LayoutParams markParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        markParams.setMargins(0, size / 4, size / 4, 0);
        addView(mark, markParams);
        video = new TextView(context);
        video.setText("视频");
        video.setTextColor(Color.WHITE);
        video.setTextSize(11);
        video.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(video, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public ImageView getImageView() {
        return image;
    }

    /** order: 1-based place in the selection, or 0 when not selected */
    public void bind(int order, int themeColor, boolean isVideo, boolean shielded) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(order > 0 ? themeColor : 0x66000000);
        circle.setStroke(2, Color.WHITE);
        mark.setBackgroundDrawable(circle);
        mark.setText(order > 0 ? String.valueOf(order) : "");
        mark.setVisibility(shielded ? GONE : VISIBLE);
        video.setVisibility(isVideo ? VISIBLE : GONE);
        setAlpha(shielded ? 0.4f : 1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
