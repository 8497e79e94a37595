/*
 * Binds each ShopListAdapter-style ad entry, a ShopAdListEntity, to an item_shop_ad row: the
 * entity's drawable resource id fills the image, its text fills the label, and tapping the row
 * opens the shop list keyed by that same text. Rows follow the view-holder pattern, so a recycled
 * convertView carries its ShopAdViewHolder in its tag and skips the view lookups.
 */
package com.briveto.paigong.modules.shop;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ShopAdListEntity;
import com.briveto.paigong.util.ActivityNavigator;

public class ShopAdAdapter extends BaseListAdapter<ShopAdListEntity> {
    public ShopAdAdapter(AppCompatActivity commonListEntityBaseActivity) {
        super(commonListEntityBaseActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopAdViewHolder holder;
        // Only a fresh row is inflated and given a holder; the tag set here is what the else
        // branch casts back, so every row this adapter receives must have been created by this
        // branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_ad, null);
            holder = new ShopAdViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopAdViewHolder) convertView.getTag();
        }

        final ShopAdListEntity item = mList.get(position);

        // The listener is replaced on every bind so that a recycled row opens the key of the item
        // it shows now, not the one it was first built for.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text doubles as the search key, so changing the label changes what
                // the opened list looks up.
                ActivityNavigator.openShopListByKey(activity, item.text);
            }
        });
        holder.image.setImageResource(item.img_res);
        holder.text.setText(item.text);


        return convertView;
    }

    class ShopAdViewHolder {
        LinearLayout parentLayout;
        ImageView image;
        TextView text;

        public ShopAdViewHolder(View view) {
            parentLayout = (LinearLayout) view.findViewById(R.id.item_shop_ad_parent);
            image = (ImageView) view.findViewById(R.id.item_shop_ad_img);
            text = (TextView) view.findViewById(R.id.item_shop_ad_tv);
        }
    }
}
