/*
 * A compound view that inflates the item_fenlei_child2 layout into itself and exposes its
 * container, text and image so callers can fill them in.
 */
package com.briveto.paigong.modules.fenlei;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;

/**  
 * 分类展示 按钮view.
 */
public class FenleiChildView extends LinearLayout {

    public ImageView img;
    public TextView tv;
    public LinearLayout parent;
    View rootview;

    /**
     * All three constructors run init(), so the child views exist whether the view is created in
     * code or from XML.
     */
    public FenleiChildView(Context context) {
        super(context);
        init();
    }

    public FenleiChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FenleiChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so rootview
        // is this view and the lookups search its new children.
        rootview = LayoutInflater.from(getContext()).inflate(R.layout.item_fenlei_child2, this);
        parent = (LinearLayout) rootview.findViewById(R.id.item_fenlei_child2_parent);
        tv = (TextView) rootview.findViewById(R.id.item_fenlei_child2_tv);
        img = (ImageView) rootview.findViewById(R.id.item_fenlei_child2_img);
    }

}
