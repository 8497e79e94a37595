/*
 * Adapts the drawer's child-category list: each row shows an entity's type_name, and tapping a row
 * passes that entity's id and type_name to the callback given in the constructor. The list starts
 * empty and is replaced wholesale by setData, which triggers a redraw.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;

import java.util.ArrayList;

public class FenleiHubListCehuaAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater mInflater;
    ArrayList<FenleiListEntity> mList = new ArrayList<FenleiListEntity>();

    NormalDoubleStrInterface normalStringInterface;

    public FenleiHubListCehuaAdapter(Activity activity, NormalDoubleStrInterface normalStringInterface) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.normalStringInterface = normalStringInterface;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Both getItem and getItemId return the position; getView reads rows from mList directly.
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
            convertView = mInflater.inflate(R.layout.item_fenlei_cehua, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FenleiListEntity entity = mList.get(position);

        holder.textView.setText(entity.type_name);

        // The listener is set again on every bind, so a recycled row reports the entity it now
        // shows, not the one it was inflated for.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalStringInterface != null)
                    normalStringInterface.resulBack(entity.id, entity.type_name);
            }
        });

        return convertView;
    }


    class ViewHolder {
        LinearLayout layout;
        TextView textView;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.item_fenlei_left_p);
            textView = (TextView) view.findViewById(R.id.item_fenlei_left_tv);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy; it must not be null, since getCount
     * calls size on it.
     */
    public void setData(ArrayList<FenleiListEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

}
