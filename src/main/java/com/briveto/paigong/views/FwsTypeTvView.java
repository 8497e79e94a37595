/*
 * Wraps a single text view from a layout inflated into this view. Every constructor runs initView,
 * so typeText is ready as soon as the view exists, and callers set its text directly.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;

public class FwsTypeTvView extends LinearLayout {
    View itemView;
    public TextView typeText;

    public FwsTypeTvView(Context context) {
        super(context);
        initView();
    }

    public FwsTypeTvView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FwsTypeTvView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // inflate with this as root attaches the layout and returns this view, so the lookup on
        // itemView searches the inflated children.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_fws_type_view, this);
        typeText = itemView.findViewById(R.id.item_fws_type_tv);
    }
}
