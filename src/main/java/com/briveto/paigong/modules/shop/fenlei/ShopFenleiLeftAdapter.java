/*
 * Feeds the hub's left column: each row shows a type name, an image and a check marker driven by
 * the entry's isChecked. Tapping a row reports the entry's id and name to the listener. setData
 * keeps the caller's list rather than copying it, so the caller can change entries and call
 * setData again to redraw.
 */
package com.briveto.paigong.modules.shop.fenlei;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils2;

import java.util.ArrayList;

public class ShopFenleiLeftAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    NormalDoubleStrInterface listener;
    ArrayList<ShopFenleiListEntity> entities = new ArrayList<>();

    public ShopFenleiLeftAdapter(Activity activity, NormalDoubleStrInterface listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.listener = listener;
    }

    /**
     * Stores the given list itself and redraws.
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
     * Rows are recycled through the holder kept in the view tag. The text, click listener,
     * background, marker and image are therefore set on every call, so a reused row never keeps
     * the state of the row it last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopFenleiLeftAdapter.LeftViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fenlei_left, null);
            holder = new ShopFenleiLeftAdapter.LeftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopFenleiLeftAdapter.LeftViewHolder) convertView.getTag();
        }

        final ShopFenleiListEntity item = entities.get(position);
        holder.nameText.setText(item.type_name);

        // The listener captures this position's entry; with a null listener a tap does nothing.
        holder.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.resulBack(item.id, item.type_name);
                }
            }
        });

        holder.panel.setBackgroundColor(ContextCompat.getColor(activity, item.isChecked ? R.color.color_white_back : R.color.white));
        holder.checkedView.setVisibility(item.isChecked ? View.VISIBLE : View.INVISIBLE);
        // The "全部" row that the hub inserts has no picture, so it is matched by name and its image
        // is hidden.
        holder.image.setVisibility("全部".equals(item.type_name) ? View.GONE : View.VISIBLE);
        Log.e("lihua", "url is "+"/static/uploads/" + RequestFactory.normalizeUrl(item.pic));
        // The URL is built by prefixing "/static/uploads/" to pic and passing the result through
        // RequestFactory.normalizeUrl.
        ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl("/static/uploads/" + item.pic), holder.image);
        return convertView;
    }

    /**
     * Caches the four subviews that are looked up once per inflated row.
     */
    class LeftViewHolder {
        LinearLayout panel;
        ImageView image;
        TextView nameText;
        View checkedView;

        public LeftViewHolder(View root) {
            panel = (LinearLayout) root.findViewById(R.id.item_fenlei_left_p);
            image = (ImageView) root.findViewById(R.id.item_fenlei_left_img);
            nameText = (TextView) root.findViewById(R.id.item_fenlei_left_tv);
            checkedView = root.findViewById(R.id.item_fenlei_left_view);
        }
    }
}
