/*
 * Binds ShopListEntity items to item_shop_grid cells: a rounded image loaded from the item's
 * normalized picture URL, then goods name, sales count, price and third-level type name, with a
 * tap opening the goods detail for the item's id. Cells are reused through the holder stored in
 * each view's tag, so the lookups in ShopGridViewHolder run once per inflated cell rather than on
 * every bind.
 */
package com.briveto.paigong.modules.shop;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.views.RoundCornerImageView;

public class ShopGridAdapter extends BaseListAdapter<ShopListEntity> {
    public ShopGridAdapter(AppCompatActivity commonListEntityBaseActivity) {
        super(commonListEntityBaseActivity);
        setActivity(commonListEntityBaseActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopGridViewHolder holder;
        // Inflation happens only when nothing is recycled; the holder stored in the tag is what
        // later binds of the same view read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_grid, null);
            holder = new ShopGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopGridViewHolder) convertView.getTag();
        }

        final ShopListEntity item = mList.get(position);

        // The picture path from getPic() goes through RequestFactory.normalizeUrl before loading,
        // and the default round options from ImageOptions are applied to a load that ends at
        // holder.image.
        e.f.a.d_2.f(AppUtils2.getAppContext()).a(RequestFactory.normalizeUrl(item.getPic()))
                .a(ImageOptions.getDefaultRoundOptions()).a((holder.image));
        holder.title.setText(item.goods_name);
        // Both labels are built from the raw values, e.g. saled_num 30 shows "30 人购买过" (30 people
        // have bought) and price 12.5 shows "￥ 12.5".
        holder.viewerText.setText(item.saled_num + " 人购买过");
        holder.priceText.setText("￥ " + item.price);
        holder.detail.setText(item.goods_type3_name);

        // The listener is set again on every bind so a reused cell opens the detail of its current
        // item's id.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openShopDetail(activity, item.id);
            }
        });

        return convertView;
    }

    class ShopGridViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView image;
        TextView title;
        TextView detail;
        TextView priceText;
        TextView viewerText;
        LinearLayout parentLayout;

        public ShopGridViewHolder(View view) {
            // RecyclerView.ViewHolder requires a non-null root view here, so the inflated cell
            // must be passed before the child lookups.
            super(view);

            image = (RoundCornerImageView) view.findViewById(R.id.item_shop_grid_touxiang);
            title = (TextView) view.findViewById(R.id.item_shop_grid_title);
            detail = (TextView) view.findViewById(R.id.item_shop_grid_detail);
            priceText = (TextView) view.findViewById(R.id.item_shop_grid_price);
            viewerText = (TextView) view.findViewById(R.id.item_shop_grid_viewer);
            parentLayout = (LinearLayout) view.findViewById(R.id.item_shop_grid_parent);
        }
    }
}
