/*
 * Binds XuqiuListEntity items to rows inflated from item_gongdan_list3, reusing a ListItemHolder
 * kept in each row's tag. Each bind fills title, caption, time, price and getYFK text. When both
 * the location stored in AppPreferences and the item's coordinates are known, it also computes the
 * distance between them with Baidu's DistanceUtil. Adapter-wide flags set through the public mark
 * and enable methods affect every row: fullyStaffed allows a status badge on need_status "2"
 * items, and selectMode swaps the mic controls. Up to three category chips are rebuilt on each
 * bind from need_type_name, need_type_name2 and need_type_name3.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

/**
 * 工单列表适配器
 */
public class GongdanListAdapter extends BaseListAdapter<XuqiuListEntity> {

    //展示投标时间还是发布时间
    boolean showPublishTime = true;
    boolean bidFlag = false;
    /**
     * When true, rows show micLayout and hide micView. The field is public, so callers can set it
     * directly as well as through enableSelectMode.
     */
    public boolean selectMode = false;
    /**
     * Combined with need_status "2" to show the icon_status_enough badge.
     */
    public boolean fullyStaffed = false;


    /**
     * showPublishTime is fixed per instance and chooses between the 发布时间 and 投标时间 captions.
     */
    public GongdanListAdapter(AppCompatActivity activity, boolean showPublishTime) {
        super(activity);
        this.showPublishTime = showPublishTime;
    }

    public FwsTypeTvView createTypeView(String str) {
        FwsTypeTvView view = new FwsTypeTvView(activity);
        view.typeText.setText(str);
        return view;
    }

    public void enableSelectMode() {
        selectMode = true;
    }

    /**
     * One-way switch; rows show the badge the next time they are bound.
     */
    public void markFullyStaffed() {
        fullyStaffed = true;
    }


    public void markBidFlag() {
        bidFlag = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_list3, null);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }


        if (showPublishTime) {
            holder.publishTimeTitle.setText("发布时间：");
        } else {
            holder.publishTimeTitle.setText("投标时间：");
        }

        final XuqiuListEntity entity = mList.get(position);

        holder.titleView.setText(entity.city_name + entity.need_name);
        holder.publishTimeTitle.setText(showPublishTime ? "发布时间：" : "投标时间：");
        holder.typeView.setText(entity.getAdd_type());
        holder.timeView.setText(entity.update_time);
        holder.contentView.setText(entity.detail);
        // The price goes into the view bound to item_gongdan_status with a "￥ " prefix, while
        // getYFK fills the view bound to item_gongdan_money.
        holder.statusTextView.setText("￥ " + entity.price);
        holder.moneyView.setText(entity.getYFK());


        //显示距离
        if (AppPreferences.getInstance().getLocation() == null
                || AppPreferences.getInstance().getLocation().latlngIsNull()) {
            // Three outcomes are possible. No stored location, or one whose latlng is null, shows
            // 等待定位. A location plus non-empty weidu and jingdu gives a computed distance, and
            // anything else shows 无法计算.
            holder.distanceView.setText("等待定位");

        } else if (!TextUtils.isEmpty(entity.weidu) && !TextUtils.isEmpty(entity.jingdu)) {

            // weidu is passed as the LatLng latitude and jingdu as the longitude. Non-empty text
            // that is not a number makes Double.parseDouble throw NumberFormatException during
            // binding.
            double distance = DistanceUtil.getDistance(AppPreferences.getInstance().getLocation().getLatlng(), new LatLng(
                    Double.parseDouble(entity.weidu), Double.parseDouble(entity.jingdu)));

            holder.distanceView.setText(AppUtils2.formatDistance(distance));
        } else {
            holder.distanceView.setText("无法计算");
        }

        // Each bind replaces the listener, so the captured entity is the one at this position and
        // the detail screen opens for its id.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailUngot(activity, entity.id);
            }
        });

        // The badge needs both the adapter-wide fullyStaffed flag and need_status exactly "2".
        // Otherwise it is hidden, so recycled rows drop it.
        if ("2".equals(entity.need_status) && fullyStaffed) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setImageResource(R.mipmap.icon_status_enough);
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }

        // micLayout and micView always have opposite visibility. The mic icon follows
        // entity.isSpeaking, so changing that field and rebinding the row updates it.
        holder.micLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.micView.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.micImage.setImageResource(entity.isSpeaking ? R.mipmap.mic_ing : R.mipmap.mic);

        // Chips are cleared first because the row may be recycled. Then one chip is added for each
        // non-empty type name, up to three, in order.
        holder.typeLayout.removeAllViews();
        if (!TextUtils.isEmpty(entity.need_type_name)) {
            holder.typeLayout.addView(createTypeView(entity.need_type_name));
        }
        if (!TextUtils.isEmpty(entity.need_type_name2)) {
            holder.typeLayout.addView(createTypeView(entity.need_type_name2));
        }
        if (!TextUtils.isEmpty(entity.need_type_name3)) {
            holder.typeLayout.addView(createTypeView(entity.need_type_name3));
        }
        return convertView;
    }


    /**
     * Child views of a row, looked up once per inflation.
     */
    private class ListItemHolder {

        public View rootView;
        private TextView titleView;
        public LinearLayout parentLayout;
        public TextView typeView;
        public TextView publishTimeTitle;
        public TextView typeTitleView;

        public TextView timeView;
        public TextView contentView;
        public TextView moneyView;
        public TextView distanceView;
        public TextView statusTextView;
        public AutoLinefeedLayout typeLayout;

        RelativeLayout micLayout;
        ImageView micImage;
        View micView;
        public ImageView statusImage;

        public ListItemHolder(View v) {
            this.rootView = v;
            titleView = (TextView) v.findViewById(R.id.item_gongdan_title);
            typeView = (TextView) v.findViewById(R.id.item_gongdan_time_title_type);
            publishTimeTitle = (TextView) v.findViewById(R.id.item_gongdan_time_title);
            timeView = (TextView) v.findViewById(R.id.item_gongdan_time);

            moneyView = (TextView) v.findViewById(R.id.item_gongdan_money);
            contentView = (TextView) v.findViewById(R.id.item_gongdan_content);
            parentLayout = (LinearLayout) v.findViewById(R.id.item_gongdan_home_parent);
            micView = v.findViewById(R.id.item_gongdan_list3_mic_view);
            micLayout = (RelativeLayout) v.findViewById(R.id.item_gongdan_list3_mic_layout);
            micImage = (ImageView) v.findViewById(R.id.item_gongdan_list3_mic_img);
            statusImage = (ImageView) v.findViewById(R.id.item_gongdan_list3_status);
            typeTitleView = (TextView) v.findViewById(R.id.item_gongdan_time_title_type);

            distanceView = (TextView) v.findViewById(R.id.item_fuwushang_address_distance);
            statusTextView = (TextView) v.findViewById(R.id.item_gongdan_status);
            typeLayout = (AutoLinefeedLayout) v.findViewById(R.id.item_gongdan_time_type_fenlei);
        }

    }
}
