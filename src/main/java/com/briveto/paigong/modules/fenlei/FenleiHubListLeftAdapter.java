/*
 * Adapts the left sub-category list: each row shows an entity's name and a server image, and
 * tapping it hands the entity's id and type_name to the constructor's callback. Selection is not
 * tracked here. Each row's look follows the entity's isChecked flag, which the owning screen sets
 * before calling setData again.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.modules.independent.RequestFactory;

import java.util.ArrayList;

public class FenleiHubListLeftAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater mInflater;
    ArrayList<FenleiListEntity> mList = new ArrayList<FenleiListEntity>();

    NormalDoubleStrInterface normalStringInterface;

    public FenleiHubListLeftAdapter(Activity activity, NormalDoubleStrInterface normalStringInterface) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.normalStringInterface = normalStringInterface;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem returns the position, not the entity; getView reads mList directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fenlei_left, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FenleiListEntity entity = mList.get(position);

        holder.textView.setText(entity.type_name);

        // Rebound on each getView, so a recycled row reports the entity it currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalStringInterface != null)
                    normalStringInterface.resulBack(entity.id, entity.type_name);
            }
        });

        // A checked row gets the color_white_back background and a visible indicator view. An
        // unchecked row gets white and an INVISIBLE indicator, which hides it but keeps its layout
        // space.
        holder.layout.setBackgroundColor(ContextCompat.getColor(activity,entity.isChecked ? R.color.color_white_back : R.color.white));
        holder.mview.setVisibility(entity.isChecked ? View.VISIBLE : View.INVISIBLE);

        // The image is hidden by name, so any entry named "全部" loses it, while the load below
        // still runs for every row.
        holder.imageView.setVisibility("全部".equals(entity.type_name) ? View.GONE : View.VISIBLE);
        // The image URL is the server's upload path with entity.pic appended.
        ImageLoader.loadUrl(activity, RequestFactory.baseUrl + "static/uploads/" + entity.pic,holder.imageView);
        return convertView;
    }


    class ViewHolder {
        LinearLayout layout;
        ImageView imageView;
        TextView textView;
        View mview;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.item_fenlei_left_p);
            imageView = (ImageView) view.findViewById(R.id.item_fenlei_left_img);
            textView = (TextView) view.findViewById(R.id.item_fenlei_left_tv);
            mview = (View) view.findViewById(R.id.item_fenlei_left_view);
        }
    }

    /**
     * Keeps the caller's list instance, so later changes to entities in it show after the next
     * notifyDataSetChanged; a null list would make getCount throw.
     */
    public void setData(ArrayList<FenleiListEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

}
