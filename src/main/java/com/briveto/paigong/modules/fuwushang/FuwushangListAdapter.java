/*
 * Binds each FuwushangListEntity in the base adapter's mList to a row inflated from
 * R.layout.item_fuwushang_new. getView inflates a row only when no convertView is supplied, caches
 * its child views in a FuwushangViewHolder kept as the view's tag, and on every call rewrites
 * nearly every field from the current entity. The fields are avatar, name, address, distance from
 * the stored location, score, type tags, sex, ethnicity, work years and busy state. Two click
 * listeners capture the entity. The showAuth flag, set through setShowAuth, controls whether the
 * auth badge is refreshed and whether the distance is visible.
 */
package com.briveto.paigong.modules.fuwushang;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.l1;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.CustomRatingBar;
import com.briveto.paigong.views.FwsTypeTvView;

import e.f.a.d_2;
import e.f.a.s.i_2;
import e.f.a.s.r.c.j_2;
import e.f.a.w.g_2;

import java.util.ArrayList;

public class FuwushangListAdapter extends BaseListAdapter<FuwushangListEntity> {

    public FuwushangListAdapter(AppCompatActivity context) {
        super(context);
    }

    /**
     * Wraps one type name in a new FwsTypeTvView built on the adapter's activity; getView calls it
     * once per tag it adds.
     */
    public FwsTypeTvView createTypeView(String name) {
        FwsTypeTvView fwsTypeTvView = new FwsTypeTvView(activity);
        fwsTypeTvView.typeText.setText(name);
        return fwsTypeTvView;
    }

    /**
     * Non-static inner class because its badge methods read colors through the adapter's activity
     * field.
     */
    private class FuwushangViewHolder {
        public android.view.View rootView;

        /**
         * 头像
         */
        public ImageView avatarImg;

        public ImageView zjStatusImg;

        /**
         * 姓名
         */
        public TextView nameText;

        /**
         * 地址
         */
        public TextView addressText;

        /**
         * 距离
         */
        public TextView distanceText;

        /**
         * 评分
         */
        public TextView scoreText;

        /**
         * 认证
         */
        public ImageView authIcon;

        /**
         * 认证类型
         */
        public TextView authTypeText;

        /**
         * 行业
         */
        public TextView industryText;

        /**
         * 派单
         */
        public TextView dispatchBtn;

        /**
         * 最外层布局
         */
        public LinearLayout parentLayout;

        /** 性别 */
        public TextView sexText;

        /** 类型 */
        public AutoLinefeedLayout typeLayout;

        /** 忙碌 */
        public TextView busyStatusText;

        /** 民族 */
        public TextView ethnicText;

        /** 工龄 */
        public TextView workYearsText;

        /** 评分星星 */
        public CustomRatingBar ratingBar;

        /**
         * Each child is looked up once per inflated row, so rebinding a recycled row costs no
         * findViewById calls.
         */
        public FuwushangViewHolder(android.view.View view) {
            rootView = view;

            avatarImg = (ImageView) view.findViewById(R.id.item_fuwushang_img);

            zjStatusImg = (ImageView) view.findViewById(R.id.item_fuwushang_status_zj);

            nameText = (TextView) view.findViewById(R.id.item_fuwushang_name);

            addressText = (TextView) view.findViewById(R.id.item_fuwushang_address);

            distanceText = (TextView) view.findViewById(R.id.item_fuwushang_address_distance);

            scoreText = (TextView) view.findViewById(R.id.item_fuwushang_pingfen);

            authIcon = (ImageView) view.findViewById(R.id.item_fuwushang_renzheng);

            authTypeText = (TextView) view.findViewById(R.id.item_fuwushang_renzhengtype);

            industryText = (TextView) view.findViewById(R.id.item_fuwushang_hangye);

            dispatchBtn = (TextView) view.findViewById(R.id.item_fuwushang_paidan);

            parentLayout = (LinearLayout) view.findViewById(R.id.item_fuwushang_parent);

            sexText = (TextView) view.findViewById(R.id.item_fuwushang_sexy);

            typeLayout = (AutoLinefeedLayout) view.findViewById(R.id.item_fuwushang_type);

            busyStatusText = (TextView) view.findViewById(R.id.item_fuwushang_status_new);

            ethnicText = (TextView) view.findViewById(R.id.item_fuwushang_xbnlgl);

            workYearsText = (TextView) view.findViewById(R.id.item_fuwushang_xbnlgl2);

            ratingBar = (CustomRatingBar) view.findViewById(R.id.item_fuwushang_ratingbar);
        }

        /**
         * Used for every entity whose type is not "2", including a null type.
         */
        public void showEnterpriseAuth() {
            authTypeText.setText("已认证");
            authIcon.setImageResource(R.mipmap.icon_fws_qy);
            authTypeText.setTextColor(activity.getResources().getColor(R.color.blue_font));
        }

        /**
         * Chosen only when entity.type equals "2".
         */
        public void showPersonalAuth() {
            authTypeText.setText("已认证");
            authIcon.setImageResource(R.mipmap.icon_fws_gr);
            authTypeText.setTextColor(activity.getResources().getColor(R.color.green_font));
        }

    }

    /**
     * Read on each getView call, so a change reaches only rows bound after it; rows already on
     * screen keep their earlier state until rebound.
     */
    boolean showAuth = true;

    public void setShowAuth(boolean showAuth) {
        this.showAuth = showAuth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FuwushangViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle: inflate one and attach its holder
        // as the tag. Otherwise the tag set at inflation is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fuwushang_new, null);
            viewHolder = new FuwushangViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FuwushangViewHolder) convertView.getTag();
        }

        // entity 服务商类
        final FuwushangListEntity entity = mList.get(position);

        // Fallback avatar: sex "1" picks the man icon, and any other value, null included, keeps
        // the woman icon. The same resource is passed to both e and b in the chain below.
        int defult = R.mipmap.icon_default_woman;
        if (TextUtils.equals(entity.sex, "1")) {
            defult = R.mipmap.icon_default_man;
        }
        // The load is issued on every bind, because a recycled avatarImg still shows the previous
        // entity's picture until this request replaces it.
        d_2.f(AppUtils2.getAppContext())
                .a(RequestFactory.normalizeUrl(entity.pic))
                .a(g_2.c(new i_2(new j_2()))
                        .e(defult).b(defult))
                .a(ImageOptions.getManOptions())
                .a(viewHolder.avatarImg);

        // Both branches set visibility, since a recycled row keeps whatever the previous entity
        // left.
        if (entity.hasZJ()) {
            viewHolder.zjStatusImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zjStatusImg.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(entity.getShop_name());

        // Plain concatenation, so a null part appears as the text "null".
        viewHolder.addressText.setText(entity.city_name + entity.area_name + entity.address);

        // Three outcomes. With no stored location or a null latlng, the text is "等待定位". With a
        // location but a missing weidu or jingdu, it is "无法计算". Otherwise weidu is used as
        // latitude and jingdu as longitude, and the distance is formatted by AppUtils2.
        // Non-numeric coordinate text makes parseDouble throw.
        if (AppPreferences.getInstance().getLocation() != null && !AppPreferences.getInstance().getLocation().latlngIsNull()) {
            if (!TextUtils.isEmpty(entity.weidu) && !TextUtils.isEmpty(entity.jingdu)) {
                double distance = DistanceUtil.getDistance(AppPreferences.getInstance().getLocation().getLatlng(), new LatLng(Double.parseDouble(entity.weidu), Double.parseDouble(entity.jingdu)));
                viewHolder.distanceText.setText(AppUtils2.formatDistance(distance));
            } else {
                viewHolder.distanceText.setText("无法计算");
            }
        } else {
            viewHolder.distanceText.setText("等待定位");
        }

        //类型
        ArrayList<String> needTypeList = entity.need_type_name;
        // Shows only the first type plus "等", e.g. ["水电","木工"] gives "水电等". A null or empty list
        // clears the text so a recycled row does not keep the old value.
        if (needTypeList != null && needTypeList.size() != 0) {
            viewHolder.industryText.setText(entity.need_type_name.get(0) + "等");
        } else {
            viewHolder.industryText.setText("");
        }

        //评分
        viewHolder.scoreText.setText(entity.deal_avg_total + "分");

        // deal_avg_total must hold a number: "4.5" gives 4.5 stars and "4.5分" above, while null or
        // non-numeric text makes parseFloat throw.
        viewHolder.ratingBar.setStar(Float.parseFloat(entity.deal_avg_total));

        // Each bind sets a new listener, replacing the one from the row's previous entity, so the
        // captured entity always matches the row.
        viewHolder.dispatchBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                ActivityNavigator.openFabuGongDan(activity, entity.id);

            }
        });

        viewHolder.parentLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // equals is called on entity.type, so type must be non-null here. Types "11" and
                // "12" pass a message to l1.b instead of opening the detail page.
                if (entity.type.equals("11") || entity.type.equals("12")) {
                    l1.b("该服务商不支持查看主页!");
                } else {
                    ActivityNavigator.openFuwushangDetail(activity, entity.id);
                }

            }
        });

        // When showAuth is false, only the distance is hidden; the badge views keep whatever a
        // previous bind set.
        if (showAuth) {

            if ("2".equals(entity.type)) {
                viewHolder.showPersonalAuth();
            } else {
                viewHolder.showEnterpriseAuth();
            }
            viewHolder.distanceText.setVisibility(android.view.View.VISIBLE);
        } else {
            viewHolder.distanceText.setVisibility(android.view.View.GONE);
        }

        // Empty or "0" hides the label but keeps its space (INVISIBLE). "1" shows 男 in blue, and
        // any other value shows 女 in pink.
        if (TextUtils.isEmpty(entity.sex) || TextUtils.equals(entity.sex, "0")) {
            viewHolder.sexText.setVisibility(android.view.View.INVISIBLE);
        } else {
            viewHolder.sexText.setVisibility(android.view.View.VISIBLE);
            viewHolder.sexText.setText(TextUtils.equals(entity.sex, "1") ? "男" : "女");
            viewHolder.sexText.setTextColor(ContextCompat.getColor(activity, TextUtils.equals(entity.sex, "1") ? R.color.blue_font : R.color.pink));
        }
        // GONE rather than INVISIBLE, so the label frees its space when there is no ethnicity.
        if (TextUtils.isEmpty(entity.minzu)) {
            viewHolder.ethnicText.setVisibility(android.view.View.GONE);
        } else {
            viewHolder.ethnicText.setVisibility(android.view.View.VISIBLE);
            viewHolder.ethnicText.setText(entity.minzu + "族");
        }
        // work_years is concatenated as is, so a null value shows "工龄null年".
        viewHolder.workYearsText.setText("工龄" + entity.work_years + "年");
        viewHolder.busyStatusText.setText(entity.isBusy() ? "忙碌中" : "找活中");
        // Cleared first, because a recycled row still holds the previous entity's tags.
        viewHolder.typeLayout.removeAllViews();
        ArrayList<String> need_type_names = entity.need_type_name;
        if (need_type_names != null && need_type_names.size() > 0) {
            viewHolder.typeLayout.setVisibility(View.VISIBLE);
            // Empty names are skipped and do not count toward the limit of three. A name longer
            // than five characters is cut to five plus "..", e.g. "家电维修安装服务" becomes "家电维修安..". If
            // every name is empty, the layout stays visible with no children.
            for (String type : entity.need_type_name) {
                if (!TextUtils.isEmpty(type)) {
                    // at most three type tags are shown
                    if (viewHolder.typeLayout.getChildCount() >= 3) {
                        break;
                    }
                    if (type.length() > 5) {
                        type = type.substring(0, 5) + "..";
                    }
                    viewHolder.typeLayout.addView(createTypeView(type));
                }
            }

        } else {
            viewHolder.typeLayout.setVisibility(View.GONE);
        }
        // The same view is returned whether it was inflated or recycled, and its tag always holds
        // the holder.
        return convertView;
    }

}
