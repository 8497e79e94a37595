/*
 * A news row that shows a shop picture, a shop name, a date and a completed-item line, and reports
 * a tap with the shop id. Each constructor inflates the layout into this view and then binds the
 * child views. bind fills those views from one HomeInfoNewsBaseEntity.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.TimeUtils;

public class AutoScrollBaseFWSview extends LinearLayout {


    View rootView;
    ImageView imageView;
    TextView nameView;
    TextView dateView;
    TextView detailView;
    LinearLayout parentLayout;

    public AutoScrollBaseFWSview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public AutoScrollBaseFWSview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public AutoScrollBaseFWSview(Context context) {
        super(context);
        inflateLayout();
    }

    private void bindViews() {
        parentLayout = (LinearLayout) rootView.findViewById(R.id.parent);
        imageView = (ImageView) rootView.findViewById(R.id.act_home_autoscroll_tv2_img);
        nameView = (TextView) rootView.findViewById(R.id.act_home_autoscroll_tv2_name);

        dateView = (TextView) rootView.findViewById(R.id.act_home_autoscroll_tv2_date);
        detailView = (TextView) rootView.findViewById(R.id.act_home_autoscroll_tv2_detail);

    }

    private void inflateLayout() {
        // bindViews must run after this, since it looks the children up through rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.act_home_autoscroll_tv2, this);
        bindViews();
    }

    public void bind(final HomeInfoNewsBaseEntity entity, final NormalStringInterface listener) {
        // feed_pic is passed through RequestFactory.normalizeUrl before loading. A null entity
        // throws NullPointerException here.
        ImageLoader.loadUrlFaded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(entity.feed_pic), imageView);
        nameView.setText(entity.getShop_name());
        // need_remove_time is formatted by TimeUtils with format code 101 and then given the
        // prefix shown.
        dateView.setText("于 " + TimeUtils.formatTime(entity.need_remove_time, 101));
        detailView.setText("完成了 " + entity.need_name);

        // Each bind replaces the earlier click listener, so a tap reports the shop id of the
        // latest bound entity. With a null listener, taps do nothing.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(entity.shop_id);
                }
            }
        });
    }
}
