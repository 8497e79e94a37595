/*
 * Binds type entries to rows that show only a name and an image slot. Tapping a row reports the
 * entry's id and name to the listener. Unlike the left adapter, it has no check marker and loads
 * no picture.
 */
package com.briveto.paigong.modules.shop.fenlei;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;

import java.util.ArrayList;

public class ShopFenleiRightAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    NormalDoubleStrInterface listener;
    ArrayList<ShopFenleiListEntity> entities = new ArrayList<>();

    public ShopFenleiRightAdapter(Activity activity, NormalDoubleStrInterface listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, so later changes to its entries show on the next redraw.
     */
    public void setData(ArrayList<ShopFenleiListEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder from the view tag, and sets the text, click listener and image visibility
     * on each call, since recycled rows would otherwise keep old values. A null listener makes
     * taps do nothing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RightViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_fenlei_right, null);
            holder = new RightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightViewHolder) convertView.getTag();
        }

        final ShopFenleiListEntity item = entities.get(position);
        holder.nameText.setText(item.type_name);

        holder.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.resulBack(item.id, item.type_name);
                }
            }
        });
        // The image is only shown or hidden here, never loaded, so a visible image shows whatever
        // the row layout provides.
        holder.image.setVisibility("全部".equals(item.type_name) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * item_shop_fenlei_right must contain views with these ids; if one is missing, its field stays
     * null and getView fails when it uses that field.
     */
    class RightViewHolder {
        LinearLayout panel;
        ImageView image;
        TextView nameText;

        public RightViewHolder(View root) {
            panel = (LinearLayout) root.findViewById(R.id.item_fenlei_left_p);
            image = (ImageView) root.findViewById(R.id.item_fenlei_left_img);
            nameText = (TextView) root.findViewById(R.id.item_fenlei_left_tv);
        }
    }
}
