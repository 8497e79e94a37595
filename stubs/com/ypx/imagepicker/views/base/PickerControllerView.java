/*
 * Stand-in for YImagePicker's PickerControllerView (com.ypx.imagepicker.views.base): a bar with a title and
 * one action on the right (the picker's title bar, 完成).
 */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PickerControllerView extends FrameLayout {

    private final TextView title;
    private final TextView action;

    public PickerControllerView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#303030"));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        action = new TextView(context);
        action.setTextSize(15);
        action.setPadding(pad, pad, pad, pad);
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    public void bind(CharSequence titleText, CharSequence actionText, int actionColor, View.OnClickListener onAction) {
        title.setText(titleText);
        action.setText(actionText);
        action.setTextColor(actionColor);
        action.setOnClickListener(onAction);
    }

    public void setTitle(CharSequence titleText) {
        title.setText(titleText);
    }

    public void setActionText(CharSequence actionText) {
        action.setText(actionText);
    }
}
