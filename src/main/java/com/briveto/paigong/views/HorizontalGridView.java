/*
 * Grid view that measures all of its rows, so its height is the total height of its content.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HorizontalGridView extends GridView {

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifting right by two keeps the size within the bits MeasureSpec reserves for a size, so it
     * does not spill into the mode bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take the full height of its content
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
