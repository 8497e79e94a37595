/*
 * Lays its children out left to right and wraps to a new row when the next child is wider than the
 * space left in the current row. onMeasure measures every child and then, unless the height is
 * already exact, asks computeHeight for the sum of the row heights. onLayout repeats the same
 * wrapping walk to place each child. With singleLine set, only the first row is positioned, and
 * the measured height is the last row's height.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 自动换行的layout
 */

public class AutoLinefeedLayout extends ViewGroup {
    boolean singleLine = false;

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 计算layout显示的高度
     *
     * @param width
     */
    private int computeHeight(int width) {
        // lWidth is the space left in the current row. Example: content width 300 and children
        // 120x40, 120x50 and 120x30 leave 180, then 60, so the third child wraps, giving 50 + 30 =
        // 80 plus padding.
        int lWidth = width - getPaddingLeft() - getPaddingRight();
        int vWidth = 0; // childView的width

        int height = getPaddingTop() + getPaddingBottom();
        int lHeight = 0; // 之前各行的高度之和
        int maxHeight = 0; // childView的最大height

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            vWidth = childView.getMeasuredWidth(); // 得到childView的width
            int childHeight = childView.getMeasuredHeight();

            // A child wider than the whole row still gets a row of its own, and the negative
            // remainder it leaves forces the next child to wrap.
            if (lWidth < vWidth) {// 换行
                lHeight += maxHeight; // 累加上前一行的最大高度
                lWidth = width - getPaddingLeft() - getPaddingRight();
                maxHeight = 0; // 清空上一行的高度
            }
            // 将每一行的累计宽度和childView比较，如果小，说明在一行能显示下。继续循环
            lWidth -= vWidth;

            // 算出每一行childView的最大高度
            maxHeight = Math.max(childHeight, maxHeight);
        }
        // 单行时只取最后一行的最大height，否则加上padding和之前各行的高度
        height = singleLine ? maxHeight : height + maxHeight + lHeight;

        return height;
    }

    private void layoutChildren() {

        // 拿到子View的个数
        final int count = getChildCount();
        int lwidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int vwidth = 0; // childView的width
        int vheight = 0; // childView的height
        int cl = getPaddingLeft();
        int ct = getPaddingTop();

        int maxHeight = 0; // childView的最大height

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            vwidth = child.getMeasuredWidth();
            vheight = child.getMeasuredHeight();
            // Wrapping resets x to the left padding and moves y down by the tallest child of the
            // finished row. In the example above, the third child goes to x 0, y 50.
            if (lwidth < vwidth) {
                cl = getPaddingLeft();
                ct += maxHeight;
                lwidth = getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight();
                maxHeight = 0;
            }
            //如果是单行则只有在第一行才执行布局
            if (ct == getPaddingTop() || !singleLine) {
                // In single-line mode, once a wrap has moved ct below the top padding, the
                // remaining children are skipped and keep whatever bounds they had before.
                layoutChild(child, cl, ct, vwidth, vheight);
                lwidth -= vwidth;
                maxHeight = Math.max(maxHeight, vheight);
                cl += vwidth;
            }
        }

    }

    private void layoutChild(View view, int l, int t, int vwidth, int vheight) {
        view.layout(l, t, l + vwidth, t + vheight);
    }

    public static void setViewMargins(View target, int left, int top,
                                      int right, int bottom) {
        // Copies the existing width and height into new RelativeLayout params, then sets all four
        // margins on them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                target.getLayoutParams());
        params.setMargins(left, top, right, bottom);
        target.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(); // 设置子childView的显示坐标
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // An EXACTLY height, from a fixed size or match_parent, is kept. Otherwise the computed
        // height is forced as exact before View's default measurement sets the dimensions.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            int height = computeHeight(width); // 计算自身实际高度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置是否单行显示.
     */
    public void setSingleLine(boolean singleline) {
        // No requestLayout is issued here, so the change shows on the next measure and layout
        // pass.
        this.singleLine = singleline;
    }

}
