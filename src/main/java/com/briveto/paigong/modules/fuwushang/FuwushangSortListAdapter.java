/*
 * Fills rows of R.layout.item_fuwushang_new_sort with data from FuwushangListEntity objects held
 * in the base adapter's mList. getView reuses a supplied convertView through the
 * FuwushangSortViewHolder stored in its tag, or inflates a new row and attaches a fresh holder.
 * Each call then overwrites the row's views with the entity at that position, including a distance
 * worked out from the location kept in AppPreferences. It also installs dispatch and detail click
 * listeners that capture that entity. The showAuth flag, changed by setShowAuth, decides whether
 * the auth badge is updated and whether the distance is shown.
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

public class FuwushangSortListAdapter extends BaseListAdapter<FuwushangListEntity> {

    public FuwushangSortListAdapter(AppCompatActivity context) {
        super(context);
    }

    /**
     * Creates one tag view holding the given name; getView adds up to three of these to
     * typeLayout.
     */
    public FwsTypeTvView createTypeView(String name) {
        FwsTypeTvView fwsTypeTvView = new FwsTypeTvView(activity);
        fwsTypeTvView.typeText.setText(name);
        return fwsTypeTvView;
    }

    /**
     * Inner, not static, so showEnterpriseAuth and showPersonalAuth can reach the adapter's
     * activity for color resources.
     */
    private class FuwushangSortViewHolder {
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

        /**
         * 性别
         */
        public TextView sexText;

        /**
         * 类型
         */
        public AutoLinefeedLayout typeLayout;

        /**
         * 忙碌
         */
        public TextView busyStatusText;

        /**
         * 民族
         */
        public TextView ethnicText;

        /**
         * 工龄
         */
        public TextView workYearsText;

        /**
         * 评分星星
         */
        public CustomRatingBar ratingBar;

        /**
         * All child views are found once at inflation; later binds of the same row use these
         * cached references.
         */
        public FuwushangSortViewHolder(android.view.View view) {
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
         * Applied whenever entity.type is anything but "2", null included, as long as showAuth is
         * true.
         */
        public void showEnterpriseAuth() {
            authTypeText.setText("已认证");
            authIcon.setImageResource(R.mipmap.icon_fws_qy);
            authTypeText.setTextColor(activity.getResources().getColor(R.color.blue_font));
        }

        /**
         * Applied only for entity.type "2".
         */
        public void showPersonalAuth() {
            authTypeText.setText("已认证");
            authIcon.setImageResource(R.mipmap.icon_fws_gr);
            authTypeText.setTextColor(activity.getResources().getColor(R.color.green_font));
        }

    }

    /**
     * Checked on every getView; rows already bound keep their badge and distance state until they
     * are bound again.
     */
    boolean showAuth = true;

    public void setShowAuth(boolean showAuth) {
        this.showAuth = showAuth;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FuwushangSortViewHolder viewHolder = null;
        // Inflate only when there is nothing to recycle; a reused convertView must carry the
        // holder set here, which the cast in the else branch relies on.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fuwushang_new_sort, null);
            viewHolder = new FuwushangSortViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FuwushangSortViewHolder) convertView.getTag();
        }

        // entity 服务商类
        final FuwushangListEntity entity = mList.get(position);

        // Sex "1" selects the man icon as fallback; every other value, including null or empty,
        // leaves the woman icon. It is passed to both e and b below.
        int defult = R.mipmap.icon_default_woman;
        if (TextUtils.equals(entity.sex, "1")) {
            defult = R.mipmap.icon_default_man;
        }
        // Requested on every bind so a recycled avatarImg is repointed at this entity's normalized
        // pic URL.
        d_2.f(AppUtils2.getAppContext())
                .a(RequestFactory.normalizeUrl(entity.pic))
                .a(g_2.c(new i_2(new j_2()))
                        .e(defult).b(defult))
                .a(ImageOptions.getManOptions())
                .a(viewHolder.avatarImg);

        // Set in both branches so no recycled row shows the flag for an entity without it.
        if (entity.hasZJ()) {
            viewHolder.zjStatusImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zjStatusImg.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(entity.getShop_name());

        // Concatenation turns any null part into the text "null".
        viewHolder.addressText.setText(entity.city_name + entity.area_name + entity.address);

        // Without a stored location, the text is "等待定位". When an entity lacks weidu or jingdu, it
        // is "无法计算". Otherwise weidu is taken as latitude and jingdu as longitude for the
        // distance. Unparsable coordinate strings make parseDouble throw.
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
        // First type name plus "等", e.g. ["保洁","搬家"] shows "保洁等". With no types the text is
        // cleared so a reused row shows nothing stale.
        if (needTypeList != null && needTypeList.size() != 0) {
            viewHolder.industryText.setText(entity.need_type_name.get(0) + "等");
        } else {
            viewHolder.industryText.setText("");
        }

        //评分
        viewHolder.scoreText.setText(entity.deal_avg_total + "分");

        // The same deal_avg_total string drives both the "分" text and the stars, e.g. "3.0" gives
        // 3 stars. null or non-numeric text makes parseFloat throw.
        viewHolder.ratingBar.setStar(Float.parseFloat(entity.deal_avg_total));

        // Replaced on each bind, so a recycled row never opens the previous entity's id.
        viewHolder.dispatchBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                ActivityNavigator.openFabuGongDan(activity, entity.id);

            }
        });

        viewHolder.parentLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // entity.type must be non-null for these equals calls. "11" or "12" send a message
                // to l1.b and do not navigate.
                if (entity.type.equals("11") || entity.type.equals("12")) {
                    l1.b("该服务商不支持查看主页!");
                } else {
                    ActivityNavigator.openFuwushangDetail(activity, entity.id);
                }

            }
        });

        // Turning showAuth off hides distance but leaves badge views as previously set.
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

        // Empty or "0" makes the label INVISIBLE, keeping its layout space. "1" gives blue 男, and
        // any other value gives pink 女.
        if (TextUtils.isEmpty(entity.sex) || TextUtils.equals(entity.sex, "0")) {
            viewHolder.sexText.setVisibility(android.view.View.INVISIBLE);
        } else {
            viewHolder.sexText.setVisibility(android.view.View.VISIBLE);
            viewHolder.sexText.setText(TextUtils.equals(entity.sex, "1") ? "男" : "女");
            viewHolder.sexText.setTextColor(ContextCompat.getColor(activity, TextUtils.equals(entity.sex, "1") ? R.color.blue_font : R.color.pink));
        }
        // An empty ethnicity hides the label with GONE so it takes no space; otherwise "族" is
        // appended, e.g. "汉" shows "汉族".
        if (TextUtils.isEmpty(entity.minzu)) {
            viewHolder.ethnicText.setVisibility(android.view.View.GONE);
        } else {
            viewHolder.ethnicText.setVisibility(android.view.View.VISIBLE);
            viewHolder.ethnicText.setText(entity.minzu + "族");
        }
        // No check on work_years, so null becomes "工龄null年".
        viewHolder.workYearsText.setText("工龄" + entity.work_years + "年");
        viewHolder.busyStatusText.setText(entity.isBusy() ? "忙碌中" : "找活中");
        // Old tags are removed before adding, since the recycled layout may still hold the
        // previous entity's tags.
        viewHolder.typeLayout.removeAllViews();
        ArrayList<String> need_type_names = entity.need_type_name;
        if (need_type_names != null && need_type_names.size() > 0) {
            viewHolder.typeLayout.setVisibility(View.VISIBLE);
            // Empty names are skipped without counting. A name over five characters keeps its
            // first five plus "..", e.g. "管道疏通清洗" becomes "管道疏通清..". The loop stops once three
            // tags are present, and a list of only empty names leaves a visible but empty layout.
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
        // Returns the bound row, inflated or recycled, with its holder still attached as tag.
        return convertView;
    }

}
