/*
 * A single news row that shows an article title and forwards taps on its content layout to a
 * listener the caller supplies. The constructors inflate the layout into this view and then look
 * up its children.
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
import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;

public class AutoScrollBaseview extends LinearLayout {

    View rootView;
    LinearLayout parentLayout;
    TextView titleView;
    TextView fromView;
    TextView timeView;

    public AutoScrollBaseview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public AutoScrollBaseview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public AutoScrollBaseview(Context context) {
        super(context);
        inflateLayout();
    }

    private void bindViews() {
        parentLayout = (LinearLayout) rootView.findViewById(R.id.act_home_autoscroll_tv_parent);
        titleView = (TextView) rootView.findViewById(R.id.act_home_address_tv_title);
        fromView = (TextView) rootView.findViewById(R.id.act_home_address_tv_from);
        timeView = (TextView) rootView.findViewById(R.id.act_home_address_tv_time);

    }

    private void inflateLayout() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.act_home_autoscroll_tv, this);

        bindViews();
    }

    /**
     * Only the title is filled in; the source and time views keep what the layout gives them.
     */
    public void bind(HomeInfoNewsBaseEntity entity, final OnClickListener clickListener) {
        titleView.setText(entity.article_name);
        // The wrapper tolerates a null listener and passes the tapped parent layout as the view
        // argument. Rebinding replaces the earlier listener.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
