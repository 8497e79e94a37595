package com.briveto.paigong.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.briveto.paigong.R;

/**
 * A selectable chip for one colour or model (颜色/型号) of a product. check() outlines it in the
 * theme green, uncheck() returns it to grey.
 */
@SuppressLint("ViewConstructor")
public class CustomCPCSView extends TextView {

    private final String mText;
    private final GradientDrawable shape = new GradientDrawable();
    private final int strokeWidth;

    public CustomCPCSView(Context context, String text) {
        super(context);
        this.mText = text;
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, (int) density);
        int gap = (int) (5 * density);
        shape.setCornerRadius(4 * density);
        setBackgroundDrawable(new InsetDrawable(shape, gap));
        setPadding((int) (17 * density), (int) (11 * density), (int) (17 * density), (int) (11 * density));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setText(text);
        uncheck();
    }

    public void check() {
        int color = ContextCompat.getColor(getContext(), R.color.green_normal);
        shape.setColor(ContextCompat.getColor(getContext(), R.color.white));
        shape.setStroke(strokeWidth, color);
        setTextColor(color);
        invalidate();
    }

    public void uncheck() {
        shape.setColor(ContextCompat.getColor(getContext(), R.color.color_white_back));
        shape.setStroke(strokeWidth, ContextCompat.getColor(getContext(), R.color.divider));
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        invalidate();
    }

    public String getMText() {
        return mText;
    }
}
