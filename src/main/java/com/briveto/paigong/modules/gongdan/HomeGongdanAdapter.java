/*
 * Fills recycled `item_gongdan_home` rows from `XuqiuListEntity` need entries. `getView` first
 * builds the expiry line from `need_status` and `add_type`. `AppUtils.getRemainingTime` returns
 * either one text or a "value,unit" pair, and the pair is split between two views. Then it fills
 * title, content, amounts, distance to the chosen location, up to three category tags and a status
 * image. A row click opens the detail screen by the entry's `id`. The constructor flag and
 * `enableSelectMode` only set the `showDistance` and `selectMode` fields.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

public class HomeGongdanAdapter extends BaseListAdapter<XuqiuListEntity> {

    /**
     * The field default of `true` is always replaced here by the caller's `isPublish` value.
     */
    public HomeGongdanAdapter(AppCompatActivity activity, boolean isPublish) {
        super(activity);
        showDistance = isPublish;
    }

    boolean showDistance = true;
    boolean selectMode = false;

    public FwsTypeTvView createTagView(String text) {
        FwsTypeTvView fwsTypeTvView = new FwsTypeTvView(activity);
        fwsTypeTvView.typeText.setText(text);
        return fwsTypeTvView;
    }

    /**
     * Sets the flag once. Nothing in this adapter clears it again.
     */
    public void enableSelectMode() {
        selectMode = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_home, null);
            viewHolder = new HomeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeViewHolder) convertView.getTag();
        }
        final XuqiuListEntity entity = mList.get(position);
        // `need_status` "2" shows the deadline as passed and blanks both unit texts, with no
        // remaining-time calculation.
        if ("2".equals(entity.need_status)) {
            viewHolder.timeTitleView.setText("到期时间：");
            viewHolder.timeValueView.setText("已截止");
            viewHolder.timeUnitView.setText("");

            viewHolder.timeUnit1View.setText("");
        } else {
            // the remaining time is either "value,unit" or a single text
            viewHolder.timeUnitView.setText("");
            // Type "3" measures from the entry's `update_time` to `return_time`. Types "1" and "2"
            // measure from the current time instead.
            if (TextUtils.equals(entity.add_type, "3")) {
                viewHolder.timeTitleView.setText("到期时间：");
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                String time = AppUtils.getRemainingTime(entity.update_time, entity.return_time);
                // With no comma the whole text goes in the value view. A result such as "3,h" is
                // split, so "3" goes in the value view and "h" in the unit view.
                if (!time.contains(",")) {
                    viewHolder.timeValueView.setText(time);
                } else {
                    String[] temp = time.split(",");
                    viewHolder.timeValueView.setText(temp[0]);
                    viewHolder.timeUnitView.setText(temp[1] + "");

                }
            } else if (TextUtils.equals(entity.add_type, "2")) {

                viewHolder.timeTitleView.setText("到期时间：");
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                // The deadline is `return_time` unless it is empty or "0", in which case
                // `over_time` is used. For example, `return_time` "0" with `over_time` set falls
                // back to `over_time`.
                String time2 = TextUtils.isEmpty(entity.return_time) ? entity.over_time : TextUtils.equals(entity.return_time, "0") ? entity.over_time : entity.return_time;
                String time = AppUtils.getRemainingTime(TimeUtils.currentDateTime(), time2);
                if (!time.contains(",")) {
                    viewHolder.timeValueView.setText(time);
                } else {
                    String[] temp = time.split(",");
                    viewHolder.timeValueView.setText(temp[0]);
                    viewHolder.timeUnitView.setText(temp[1] + "");

                }
            } else if (TextUtils.equals(entity.add_type, "1")) {
                viewHolder.timeTitleView.setText("到期时间：");
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                // Unlike type "2", there is no fallback here: an empty `return_time` is passed
                // straight to `getRemainingTime`.
                String time = AppUtils.getRemainingTime(TimeUtils.currentDateTime(), entity.return_time);
                if (!time.contains(",")) {
                    viewHolder.timeValueView.setText(time);
                } else {
                    String[] temp = time.split(",");
                    viewHolder.timeValueView.setText(temp[0]);
                    viewHolder.timeUnitView.setText(temp[1] + "");

                }
            } else {
                // Any other `add_type`, including null, shows "未知时间" and leaves the unit empty.
                viewHolder.timeTitleView.setText("到期时间：");
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                viewHolder.timeValueView.setText("未知时间");
            }

            // Reads back the text just written. If the computed time is "已截止", both unit texts are
            // blanked. Otherwise the "还剩" prefix is shown, and a reused row gets it reset on each
            // bind.
            if (TextUtils.equals(viewHolder.timeValueView.getText().toString(), "已截止")) {
                viewHolder.timeUnit1View.setText("");
                viewHolder.timeUnitView.setText("");
            } else {
                viewHolder.timeUnit1View.setText("还剩");
            }

            viewHolder.timeTitleView.setText("到期时间：");
            // Status "9" is checked last, so it overrides whatever the time calculation and the
            // prefix step produced.
            if ("9".equals(entity.need_status)) {
                viewHolder.timeUnit1View.setText("");
                viewHolder.timeUnitView.setText("");
                viewHolder.timeValueView.setText("已截止");
            }
        }

        viewHolder.titleView.setText(entity.getWorkCity() + entity.need_name);
        viewHolder.contentView.setText(entity.detail);
        // The money view shows `getYFK()`, while `price`, prefixed with "¥", goes into the view
        // named `statusView`.
        viewHolder.moneyView.setText(entity.getYFK());
        viewHolder.typeView.setText(entity.getAdd_type());
        viewHolder.statusView.setText("¥" + entity.price);


        // Opens the detail screen by `entity.id`; the bid list opens it by `need_id` instead.
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityNavigator.openGongdanDetailUngot(activity, entity.id);
            }
        });

        // Distance needs a chosen location that has coordinates. Without one the row shows "等待定位".
        // With one, but with an entry missing either coordinate, it shows "无法计算".
        if (AppPreferences.getInstance().getLocationChose() != null && !AppPreferences.getInstance().getLocationChose().latlngIsNull()) {
            if (!TextUtils.isEmpty(entity.weidu) && !TextUtils.isEmpty(entity.jingdu)) {
                // `weidu` is passed as latitude and `jingdu` as longitude to Baidu's `LatLng`.
                // Only emptiness is checked, so both must be numeric text or `Double.parseDouble`
                // throws `NumberFormatException`.
                double distance = DistanceUtil.getDistance(AppPreferences.getInstance().getLocationChose().getLatlng(), new LatLng(Double.parseDouble(entity.weidu), Double.parseDouble(entity.jingdu)));
                viewHolder.distanceView.setText(AppUtils2.formatDistance(distance));
            } else {
                viewHolder.distanceView.setText("无法计算");
            }
        } else {
            viewHolder.distanceView.setText("等待定位");
        }

        // Old tags are removed first. Then each of the three category names adds a tag only when
        // non-empty, so a row shows zero to three tags in fixed order.
        viewHolder.typesLayout.removeAllViews();
        if (!TextUtils.isEmpty(entity.need_type_name)) {
            viewHolder.typesLayout.addView(createTagView(entity.need_type_name));

        }
        if (!TextUtils.isEmpty(entity.need_type_name2)) {
            viewHolder.typesLayout.addView(createTagView(entity.need_type_name2));
        }
        if (!TextUtils.isEmpty(entity.need_type_name3)) {
            viewHolder.typesLayout.addView(createTagView(entity.need_type_name3));

        }
        // The status image comes from the entity on every bind and is always made visible, so a
        // reused row never keeps an earlier visibility.
        ImageLoader.loadResourceRounded(activity, entity.getStatusImg(), viewHolder.statusImageView);
        viewHolder.statusImageView.setVisibility(View.VISIBLE);
        return convertView;
    }


    /**
     * Caches one row's child views, looked up once from `item_gongdan_home` ids, so rebinding a
     * recycled row needs no layout search.
     */
    private class HomeViewHolder {
        public View rootView;
        private TextView titleView;
        public TextView timeTitleView;
        public TextView typeView;
        public TextView timeView;
        public TextView moneyView;
        public TextView contentView;
        public TextView distanceView;
        public TextView statusView;
        public AutoLinefeedLayout typesLayout;
        public LinearLayout parentLayout;
        public LinearLayout timeLayout;
        public TextView timeValueView;
        public TextView timeUnitView;
        public TextView timeUnit1View;
        public ImageView statusImageView;

        public HomeViewHolder(View convertView) {
            rootView = convertView;
            titleView = (TextView) convertView.findViewById(R.id.item_gongdan_title);
            timeTitleView = (TextView) convertView.findViewById(R.id.item_gongdan_time_title);
            timeLayout = (LinearLayout) convertView.findViewById(R.id.item_gongdan_time2_p);
            timeValueView = (TextView) convertView.findViewById(R.id.item_gongdan_time2);
            timeUnitView = (TextView) convertView.findViewById(R.id.item_gongdan_time2_unit);
            timeUnit1View = (TextView) convertView.findViewById(R.id.item_gongdan_time2_unit1);
            timeView = (TextView) convertView.findViewById(R.id.item_gongdan_time);
            moneyView = (TextView) convertView.findViewById(R.id.item_gongdan_money);
            contentView = (TextView) convertView.findViewById(R.id.item_gongdan_content);
            parentLayout = (LinearLayout) convertView.findViewById(R.id.item_gongdan_home_parent);
            typeView = (TextView) convertView.findViewById(R.id.item_gongdan_time_title_type);
            distanceView = (TextView) convertView.findViewById(R.id.item_fuwushang_address_distance);
            statusView = (TextView) convertView.findViewById(R.id.item_gongdan_status);
            typesLayout = (AutoLinefeedLayout) convertView.findViewById(R.id.item_gongdan_time_type_fenlei);
            statusImageView = (ImageView) convertView.findViewById(R.id.gongdan_status);
        }
    }




}
