/*
 * Fills recycled `item_gongdan_list2` rows from `GongdanOrderJBListEntity` bid entries. `getView`
 * reuses the `BidViewHolder` stored in the row's tag. It then sets the title, bid time, price, a
 * `feed_status` label with a matching color and at most one category tag. Both the row and its
 * button open the detail screen for the entry's `need_id`. The `listType` passed to the
 * constructor is kept in a field.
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
import com.briveto.paigong.entity.GongdanOrderJBListEntity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

public class BidListAdapter extends BaseListAdapter<GongdanOrderJBListEntity> {

    public BidListAdapter(AppCompatActivity activity, String listType) {
        super(activity);
        this.listType = listType;
    }

    String listType = "";

    /**
     * Each call builds a new tag view. `getView` empties `typesLayout` before adding one, so tags
     * never pile up on a reused row.
     */
    public FwsTypeTvView createTagView(String text) {
        FwsTypeTvView fwsTypeTvView = new FwsTypeTvView(activity);
        fwsTypeTvView.typeText.setText(text);
        return fwsTypeTvView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BidViewHolder viewHolder = null;
        // A new row is inflated once and keeps its holder as its tag, so the `findViewById`
        // lookups run once per row view rather than once per bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_list2, null);
            viewHolder = new BidViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BidViewHolder) convertView.getTag();
        }
        final GongdanOrderJBListEntity entity = mList.get(position);

        // Rows are recycled, so both branches set visibility explicitly. Otherwise a hidden or
        // shown type label from the previous item would stay. An empty `add_type` or the literal
        // "未知" hides it.
        if (TextUtils.isEmpty(entity.getAdd_type()) || entity.getAdd_type().equals("未知")) {
            viewHolder.typeView.setVisibility(View.GONE);
        } else {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.typeView.setText(entity.getAdd_type());
        }
        viewHolder.timeView.setText(entity.update_time);
        viewHolder.timeTitleView.setText("投标时间：");
        viewHolder.moneyView.setText("￥" + entity.price);

        // `feed_status` "1" gives 竞标中 in blue and "2" gives 已中标 in green. Any other value, null
        // included, falls to 未中标 in gray, because `"1".equals(null)` is false.
        viewHolder.statusView.setText("1".equals(entity.feed_status) ? "竞标中" : "2".equals(entity.feed_status) ? "已中标" : "未中标");
        viewHolder.statusView.setTextColor(ContextCompat.getColor(activity, "1".equals(entity.feed_status) ? R.color.color_blue_base : "2".equals(entity.feed_status) ? R.color.green_font : R.color.text_gray));



        viewHolder.contentButton.setVisibility(View.VISIBLE);
        viewHolder.contentButton.setText("查看详情");
        // City and `need_name` are joined with no separator. A null `need_name` would show as the
        // text "null" through Java string concatenation.
        viewHolder.titleView.setText(entity.getWorkCity() + entity.need_name);

        viewHolder.contentView.setText(entity.detail);
        // Both listeners capture the final `entity` of this bind and are replaced on every bind,
        // so a reused row always opens the item it currently shows.
        viewHolder.contentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailUngot(activity, entity.need_id);
            }
        });
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openGongdanDetailUngot(activity, entity.need_id);
            }
        });

        // The price text is always set above with a "￥" prefix, but the view is hidden when
        // `price` is empty.
        viewHolder.moneyView.setVisibility(TextUtils.isEmpty(entity.price) ? View.GONE : View.VISIBLE);
        // Clearing the old tags first keeps a reused row from showing the previous item's
        // category.
        viewHolder.typesLayout.removeAllViews();
        if (!TextUtils.isEmpty(entity.need_type_name)) {
            viewHolder.typesLayout.addView(createTagView(entity.need_type_name));
        }
        // This list never shows a distance, though the row layout has a view for it.
        viewHolder.distanceView.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Caches the child views of one row so `getView` can refill them without searching the layout
     * again. Every id must exist in `item_gongdan_list2`, or the field stays null and `getView`
     * fails on first use.
     */
    private class BidViewHolder {
        public View rootView;
        private TextView titleView;
        public TextView timeTitleView;
        public TextView typeView;
        public TextView timeView;
        public TextView moneyView;
        public Button contentButton;
        public TextView contentView;
        public TextView statusView;
        public LinearLayout parentLayout;
        public TextView distanceView;
        public AutoLinefeedLayout typesLayout;

        public BidViewHolder(View convertView) {
            rootView = convertView;
            titleView = (TextView) convertView.findViewById(R.id.item_gongdan_title);
            parentLayout = (LinearLayout) convertView.findViewById(R.id.item_gongdan_home_parent);
            timeTitleView = (TextView) convertView.findViewById(R.id.item_gongdan_time_title);
            typeView = (TextView) convertView.findViewById(R.id.item_gongdan_time_title_type);
            timeView = (TextView) convertView.findViewById(R.id.item_gongdan_time);
            statusView = (TextView) convertView.findViewById(R.id.item_gongdan_status);

            contentView = (TextView) convertView.findViewById(R.id.item_gongdan_content);
            moneyView = (TextView) convertView.findViewById(R.id.item_gongdan_money);
            contentButton = (Button) convertView.findViewById(R.id.item_gongdan_content_btn);
            typesLayout =  (AutoLinefeedLayout) convertView.findViewById(R.id.item_gongdan_time_type_fenlei);
            distanceView = (TextView) convertView.findViewById(R.id.item_fuwushang_address_distance);
        }


        public void clearState() {

        }


        public void dispose() {

        }


        public void recycle() {

        }


        public void reset() {

        }
    }
}
