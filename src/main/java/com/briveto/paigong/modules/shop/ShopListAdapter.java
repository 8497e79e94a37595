/*
 * Binds ShopListEntity items to item_shg rows for the shop fragment's goods list: a rounded image
 * from the normalized picture URL, goods name, sales count, price and third-level type name, with
 * a tap opening the goods detail for the item's id. Rows are reused through the holder kept in
 * each view's tag.
 */
package com.briveto.paigong.modules.shop;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.views.RoundCornerImageView;

public class ShopListAdapter extends BaseListAdapter<ShopListEntity> {
    public ShopListAdapter(AppCompatActivity commonListEntityBaseActivity) {
        super(commonListEntityBaseActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopListViewHolder holder;
        // A new row is inflated only when none is recycled; the tag set here is what the else
        // branch reads back on later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shg, null);
            holder = new ShopListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopListViewHolder) convertView.getTag();
        }

        final ShopListEntity item = mList.get(position);
        // The pic field is read directly, normalized by RequestFactory, and loaded rounded into
        // holder.image through ImageLoader.
        ImageLoader.loadUrlRounded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(item.pic),
                holder.image);
        holder.title.setText(item.goods_name);
        // Labels are built from the raw values, e.g. saled_num 5 gives "5 人购买过" (5 people have
        // bought) and price 99 gives "￥ 99".
        holder.viewerText.setText(item.saled_num + " 人购买过");
        holder.moneyText.setText("￥ " + item.price);
        // The view held as shippingText displays the item's goods_type3_name.
        holder.shippingText.setText(item.goods_type3_name);
        // Re-set on each bind so a recycled row opens the detail of the item now at this position.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openShopDetail(activity, item.id);
            }
        });


        return convertView;
    }

    class ShopListViewHolder {
        LinearLayout parentLayout;
        TextView title;
        TextView shippingText;
        TextView viewerText;
        TextView moneyText;
        RoundCornerImageView image;

        /**
         * The ids looked up here must exist in item_shg with these view types, or the casts fail
         * or the fields stay null and the first bind fails.
         */
        public ShopListViewHolder(View view) {
            parentLayout = (LinearLayout) view.findViewById(R.id.item_shg_parent);
            title = (TextView) view.findViewById(R.id.item_shg_title);
            shippingText = (TextView) view.findViewById(R.id.item_shg_yunfei);
            viewerText = (TextView) view.findViewById(R.id.item_shg_viewer);
            moneyText = (TextView) view.findViewById(R.id.item_shg_money);
            image = (RoundCornerImageView) view.findViewById(R.id.item_shg_img);
        }
    }
}
