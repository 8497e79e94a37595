package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its items, so it can sit inside a ScrollView.
 */
public class CustomNoscrollListView extends ListView {

    public CustomNoscrollListView(Context context) {
        super(context);
    }

    public CustomNoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNoscrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
