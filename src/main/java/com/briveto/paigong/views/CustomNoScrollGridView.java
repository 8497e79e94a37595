package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures all its rows, so it can sit inside a ScrollView.
 */
public class CustomNoScrollGridView extends GridView {

    public CustomNoScrollGridView(Context context) {
        super(context);
    }

    public CustomNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
