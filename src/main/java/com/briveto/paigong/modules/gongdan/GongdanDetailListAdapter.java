/*
 * Binds each GongdanOrderXQListEntity in mList to a row inflated from item_gongdan_list2, keeping
 * the looked-up child views in a DetailItemHolder stored as the row's tag so recycled rows skip
 * findViewById. getView fills the type label, update time, title, content, price and status for
 * the position, then rebuilds the category chip container. It points both the button and the whole
 * row at ActivityNavigator.openGongdanDetailUngot with the order id. The type label's visibility
 * and the chip list are reset on each bind because ListView hands back rows that last showed
 * another order.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.GongdanOrderXQListEntity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

/**
 * 工单详情列表适配器
 */
public class GongdanDetailListAdapter extends BaseListAdapter<GongdanOrderXQListEntity> {

    String type = "";

    public GongdanDetailListAdapter(AppCompatActivity activity, String type) {
        super(activity);
        this.type = type;
    }

    /**
     * Creates a new chip view in the adapter's activity with the given text. Each call adds
     * another view, so getView clears the container before adding one.
     */
    public FwsTypeTvView createTypeView(String str) {
        FwsTypeTvView view = new FwsTypeTvView(activity);
        view.typeText.setText(str);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailItemHolder holder;
        // Only a null convertView is inflated and given a new holder. A recycled row reuses the
        // holder from its tag, which assumes every row this adapter recycles was created here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_list2, null);
            holder = new DetailItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailItemHolder) convertView.getTag();
        }


        final GongdanOrderXQListEntity order = mList.get(position);

        // The label shows only for a non-empty add type other than "未知". The else branch hides it
        // so a recycled row does not keep the previous order's label.
        if (!TextUtils.isEmpty(order.getAdd_type()) && !order.getAdd_type().equals("未知")) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(order.getAdd_type());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        holder.timeView.setText(order.update_time);
        holder.publishTimeTitle.setText("发布时间：");

        holder.contentView.setText(order.need_name);

        // Clearing first is required because the row may be recycled; without it, chips from
        // earlier orders would pile up in the same row.
        holder.typeLayout.removeAllViews();
        if (!TextUtils.isEmpty(order.need_type_name)) {
            holder.typeLayout.addView(createTypeView(order.need_type_name));
        }
        holder.moneyView.setText("￥" + order.price);
        holder.statusTextView.setText(order.getStatusString());
        // getStatusColor yields a color resource id, which ContextCompat resolves against the
        // activity to an actual color value.
        holder.statusTextView.setTextColor(ContextCompat.getColor(activity, order.getStatusColor()));


        // City and need name are joined with no separator, so a city "A" and a name "B" give "AB".
        holder.titleView.setText(order.getWorkCity() + order.need_name);
        holder.contentView.setText(order.detail);
        holder.distanceTextView.setVisibility(View.GONE);
        holder.contentButton.setText("查看详情");
        holder.contentButton.setVisibility(View.VISIBLE);
        // Listeners are replaced on every bind and capture the final local order, so a click opens
        // the order this row currently shows rather than the one it was first inflated for.
        holder.contentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailUngot(activity, order.id);
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailUngot(activity, order.id);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once per inflated row.
     */
    private class DetailItemHolder {

        public View rootView;
        private TextView titleView;
        public LinearLayout parentLayout;
        public TextView typeView;
        public TextView publishTimeTitle;

        public TextView timeView;
        public TextView statusView;
        public TextView contentView;
        public TextView moneyView;
        public Button contentButton;
        public TextView typeTitleView;
        public TextView distanceView;
        public TextView statusTextView;
        public AutoLinefeedLayout typeLayout;
        public TextView distanceTextView;

        public DetailItemHolder(View v) {
            this.rootView = v;
            titleView = (TextView) v.findViewById(R.id.item_gongdan_title);
            parentLayout = (LinearLayout) v.findViewById(R.id.item_gongdan_home_parent);
            typeView = (TextView) v.findViewById(R.id.item_gongdan_time_title_type);
            publishTimeTitle = (TextView) v.findViewById(R.id.item_gongdan_time_title);
            timeView = (TextView) v.findViewById(R.id.item_gongdan_time);
            statusView = (TextView) v.findViewById(R.id.item_gongdan_status);
            contentView = (TextView) v.findViewById(R.id.item_gongdan_content);
            moneyView = (TextView) v.findViewById(R.id.item_gongdan_money);
            contentButton = (Button) v.findViewById(R.id.item_gongdan_content_btn);
            typeTitleView = (TextView) v.findViewById(R.id.item_gongdan_time_title_type);
            distanceView = (TextView) v.findViewById(R.id.item_fuwushang_address_distance);
            statusTextView = (TextView) v.findViewById(R.id.item_gongdan_status);
            typeLayout = (AutoLinefeedLayout) v.findViewById(R.id.item_gongdan_time_type_fenlei);
            distanceTextView = (TextView) v.findViewById(R.id.item_fuwushang_address_distance);
        }

    }
}
