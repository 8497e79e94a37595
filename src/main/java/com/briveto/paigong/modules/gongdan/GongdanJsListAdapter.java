/*
 * Binds settlement-list rows of GongdanOrderListEntity to item_gongdan_list_js, with a
 * JsItemHolder kept in each row's tag. Besides time, title, price and a deal_status label, each
 * row shows the taker's name in a color chosen per need_id. colorEntries remembers which palette
 * resource each need_id received, and currentColorIndex advances as new ids appear, so rows of the
 * same need keep one color. The constructor's status decides owner mode. Once enableSelectMode is
 * called, a settlement entry appears on rows with add_type "2" whose need_uid matches the
 * UserSession uid, and it opens JSListActivity for that need.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.GdColorListEntity;
import com.briveto.paigong.entity.GongdanOrderListEntity;
import com.briveto.paigong.modules.gongdan.jiesuan.JSListActivity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

import java.util.ArrayList;

/**
 * 工单结算列表适配器
 */
public class GongdanJsListAdapter extends BaseListAdapter<GongdanOrderListEntity> {

    String status = "";
    boolean isOwnerMode = false;
    boolean selectMode = false;
    ArrayList<GdColorListEntity> colorEntries = new ArrayList<>();
    int currentColorIndex = 0;
    int colorCursor = 0;


    public GongdanJsListAdapter(AppCompatActivity activity, String status) {
        super(activity);
        this.status = status;
        // Owner mode holds only when status is exactly "2" or "3". Calling equals on the literal
        // also yields false for a null status.
        isOwnerMode = "2".equals(status) || "3".equals(status);
    }

    /**
     * Linear scan of colorEntries for an entry with this need id; returns false for an empty list.
     */
    private boolean containsColor(String needId) {
        if (colorEntries == null || colorEntries.size() == 0) {
            return false;
        } else {
            for (GdColorListEntity e : colorEntries) {
                if (e.need_id.equals(needId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored color resource for the need id, or 0 when there is none, so 0 stands for
     * both absent and unset.
     */
    private int colorOfEntry(String needId) {
        if (colorEntries == null || colorEntries.size() == 0) {
            return 0;
        } else {
            for (GdColorListEntity e : colorEntries) {
                if (e.need_id.equals(needId)) {
                    return e.color;
                }
            }
        }
        return 0;
    }

    /**
     * Five color resources that name colors cycle through, picked by currentColorIndex modulo 5.
     */
    int[] palette = {
            R.color.yhk_color_1,
            R.color.yhk_color_2,
            R.color.yhk_color_3,
            R.color.yhk_color_4,
            R.color.yhk_color_5
    };

    /**
     * Gives each need id a stable color resource. A new id advances the counter before indexing
     * and is recorded: starting from 0, the first new id gets palette[1], the fourth gets
     * palette[4] and the fifth wraps to palette[0]. A known id returns its stored color. If that
     * stored color is 0, a palette slot is read with the counter's value before it is incremented,
     * and nothing is stored.
     */
    private int assignColor(String needId) {
        if (containsColor(needId)) {
            if (colorOfEntry(needId) == 0) {
                return palette[(currentColorIndex++) % 5];
            } else {
                return colorOfEntry(needId);
            }
        } else {
            currentColorIndex++;
            int color = palette[(currentColorIndex % palette.length)];
            colorEntries.add(new GdColorListEntity(needId, color));
            return color;
        }
    }

    public FwsTypeTvView createTypeView(String str) {
        FwsTypeTvView view = new FwsTypeTvView(activity);
        view.typeText.setText(str);
        return view;
    }

    /**
     * Turns select mode on for the adapter's lifetime; no member here turns it off, and rows
     * reflect it the next time they are bound.
     */
    public void enableSelectMode() {
        selectMode = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_list_js, null);
            holder = new JsItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JsItemHolder) convertView.getTag();
        }

        final GongdanOrderListEntity order = mList.get(position);

        if (!TextUtils.isEmpty(order.getAdd_type()) && !order.getAdd_type().equals("未知")) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(order.getAdd_type());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        holder.timeView.setText(order.update_time);
        // isFabu chooses both the caption and its color: green for a publish time, blue for a bid
        // time.
        holder.publishTimeTitle.setText(order.isFabu() ? "发布时间：" : "投标时间：");
        holder.publishTimeTitle.setTextColor(ContextCompat.getColor(activity, order.isFabu() ? R.color.green_font : R.color.color_blue_base));
        holder.titleView.setText(order.getWorkCity() + order.need_name);
        holder.contentView.setText(order.detail);

        holder.moneyView.setVisibility(View.VISIBLE);
        holder.moneyView.setText("￥" + order.price);

        // "2" shows 进行中 and "3" shows 待确认; any other deal_status, including null, falls through to
        // 已完成.
        holder.statusView.setText("2".equals(order.deal_status) ? "进行中" : "3".equals(order.deal_status) ? "待确认" : "已完成");

        // Blue for deal_status "2"; both other branches resolve to green_font.
        holder.statusView.setTextColor(ContextCompat.getColor(activity, "2".equals(order.deal_status) ? R.color.color_blue_base : "3".equals(order.deal_status) ? R.color.green_font : R.color.green_font));
        holder.contentButton.setText("4".equals(order.deal_status) && "0".equals(order.commont_by_need) ? "评价" : "查看详情");


        // The taker's name is made visible only in owner mode; this branch changes no other
        // visibility.
        if (isOwnerMode) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText("接单人:" + order.getNameStr());
        }

        // The review action requires all three conditions: deal_status "4", type "need" and
        // commont_by_need "0". Otherwise the button opens the detail screen, and both branches set
        // a new listener so a recycled row never keeps a stale one.
        if ("4".equals(order.deal_status) && "need".equals(order.type) && "0".equals(order.commont_by_need)) {
            holder.contentButton.setText("评价");
            holder.contentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openPingjiaSubmit(activity, order.id, order.need_id);
                }
            });
        } else {
            holder.contentButton.setText("查看详情");
            holder.contentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openGongdanDetailGot(activity, order.id, order.need_id);
                }
            });
        }

        // Tapping the row opens the same detail screen as the button's default action, keyed by
        // order id and need id.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailGot(activity, order.id, order.need_id);
            }
        });


        holder.nameView.setText("接单人:" + order.getNameStr());
        holder.contentView.setText(order.need_name);

        // The settlement entry is visible only when select mode is on, add_type is "2" and
        // need_uid equals the session uid. Every other case hides it explicitly so a recycled row
        // does not inherit the previous row's visibility.
        if (selectMode && "2".equals(order.add_type)) {
            Log.e("jsdebug", order.need_uid + " : " + UserSession.getInstance().getUid());
            if (!order.need_uid.equals(UserSession.getInstance().getUid())) {
                holder.jsParentLayout.setVisibility(View.GONE);
                Log.e("jsdebug", "1 should GONE");
            } else {
                holder.jsParentLayout.setVisibility(View.VISIBLE);
                Log.e("jsdebug", "2 should visible");
            }
        } else {
            holder.jsParentLayout.setVisibility(View.GONE);
            Log.e("jsdebug", "11 should gone");
        }

        // Opens the settlement list for this row's need id. The listener is set even when the
        // entry is hidden.
        holder.jsParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSListActivity.start(activity, order.need_id, 13);
            }
        });

        // Colors are assigned during binding, so the palette slot a need id gets depends on the
        // order in which rows of new need ids are first bound, for example the scrolling order.
        holder.nameView.setTextColor(AppUtils2.getColor(assignColor(order.need_id)));

        // Clears chips left by a previously bound order before adding this order's single category
        // chip.
        holder.typeLayout.removeAllViews();
        if (!TextUtils.isEmpty(order.need_type_name)) {
            holder.typeLayout.addView(createTypeView(order.need_type_name));
        }
        holder.distanceView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Child views of one settlement row, looked up once when the row is inflated.
     */
    private class JsItemHolder {

        public View rootView;
        private TextView titleView;
        public LinearLayout parentLayout;
        public TextView typeView;
        public TextView publishTimeTitle;

        public TextView timeView;
        public TextView statusView;
        public TextView contentView;
        public TextView moneyView;
        public TextView nameView;
        public LinearLayout jsParentLayout;
        public Button contentButton;
        public AutoLinefeedLayout typeLayout;
        public TextView distanceView;

        public JsItemHolder(View v) {
            this.rootView = v;
            titleView = (TextView) v.findViewById(R.id.item_gongdan_title);
            parentLayout = (LinearLayout) v.findViewById(R.id.item_gongdan_home_parent);
            typeView = (TextView) v.findViewById(R.id.item_gongdan_time_title_type);
            publishTimeTitle = (TextView) v.findViewById(R.id.item_gongdan_time_title);
            timeView = (TextView) v.findViewById(R.id.item_gongdan_time);
            statusView = (TextView) v.findViewById(R.id.item_gongdan_status);
            contentView = (TextView) v.findViewById(R.id.item_gongdan_content);
            moneyView = (TextView) v.findViewById(R.id.item_gongdan_money);
            nameView = (TextView) v.findViewById(R.id.item_gongdan_title);
            contentButton = (Button) v.findViewById(R.id.item_gongdan_content_btn);
            jsParentLayout = (LinearLayout) v.findViewById(R.id.item_gongdan_home_parent_js);
            typeLayout = (AutoLinefeedLayout) v.findViewById(R.id.item_gongdan_time_type_fenlei);
            distanceView = (TextView) v.findViewById(R.id.item_fuwushang_address_distance);
        }

    }
}
