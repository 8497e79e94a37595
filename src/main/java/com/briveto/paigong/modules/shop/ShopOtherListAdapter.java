/*
 * Binds ShopListEntity items the same way as the main shop list, but inflates item_other_shg rows
 * and reads the picture through getPic(): a rounded image from the normalized URL, goods name,
 * sales count, price and third-level type name, with a tap opening the goods detail for the item's
 * id. Rows are reused through the holder kept in each view's tag.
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

public class ShopOtherListAdapter extends BaseListAdapter<ShopListEntity> {
    public ShopOtherListAdapter(AppCompatActivity commonListEntityBaseActivity) {
        super(commonListEntityBaseActivity);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopOtherListViewHolder holder;
        // A new row is inflated only when none is recycled; the tag set here is what the else
        // branch casts back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_other_shg, null);
            holder = new ShopOtherListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopOtherListViewHolder) convertView.getTag();
        }

        final ShopListEntity item = mList.get(position);
        // getPic() supplies the path, which RequestFactory normalizes before ImageLoader loads it
        // rounded into holder.image.
        ImageLoader.loadUrlRounded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(item.getPic()),
                holder.image);
        holder.title.setText(item.goods_name);
        // Labels are built from the raw values, e.g. saled_num 12 gives "12 人购买过" (12 people have
        // bought) and price 8 gives "￥ 8".
        holder.viewerText.setText(item.saled_num + " 人购买过");
        holder.moneyText.setText("￥ " + item.price);
        // The view held as shippingText displays goods_type3_name.
        holder.shippingText.setText(item.goods_type3_name);

        // The listener is replaced on every bind so a reused row opens the current item's detail.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openShopDetail(activity, item.id);
            }
        });

        return convertView;
    }

    class ShopOtherListViewHolder {
        LinearLayout parentLayout;
        TextView title;
        TextView shippingText;
        TextView viewerText;
        TextView moneyText;
        RoundCornerImageView image;

        /**
         * The holder looks up the item_shg_* ids inside item_other_shg, so that layout must
         * declare them with these view types, or the casts fail or the fields stay null.
         */
        public ShopOtherListViewHolder(View view) {
            parentLayout = (LinearLayout) view.findViewById(R.id.item_shg_parent);
            title = (TextView) view.findViewById(R.id.item_shg_title);
            shippingText = (TextView) view.findViewById(R.id.item_shg_yunfei);
            viewerText = (TextView) view.findViewById(R.id.item_shg_viewer);
            moneyText = (TextView) view.findViewById(R.id.item_shg_money);
            image = (RoundCornerImageView) view.findViewById(R.id.item_shg_img);
        }
    }
}
