/*
 * Shows FenleiListEntity type names as a list of tabs. The checked item is drawn with green text
 * on white, and the others with black text on gray. A tap only reports the tab's position to the
 * NormalNumsClickListener; this adapter never changes isChecked, so a redraw needs setItems or
 * another notify call.
 */
package com.briveto.paigong.modules.independent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.interfaces.NormalNumsClickListener;

import java.util.ArrayList;

public class KechengLeftTabAdapter extends BaseAdapter {

    ArrayList<FenleiListEntity> items;
    Activity activity;
    LayoutInflater inflater;

    NormalNumsClickListener numsListener;
    public KechengLeftTabAdapter(Activity activity){
        this.activity=activity;
        inflater= LayoutInflater.from(activity);
    }

    public void setNumsListener(NormalNumsClickListener numsListener){
        this.numsListener=numsListener;
    }

    public void setItems(ArrayList<FenleiListEntity> items) {
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setItems is called the list is null, and the tab list shows no rows.
        if(items==null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FenleiListEntity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state from an
        // earlier row carries over.
        convertView=inflater.inflate(R.layout.item_kecheng_left_tab,null);

        TextView textView=(TextView)convertView.findViewById(R.id.item_kecheng_left_tab_tv);

        textView.setText(items.get(position).type_name);
        textView.setTextColor(activity.getResources().getColor(items.get(position).isChecked?R.color.green_font:R.color.black));
        textView.setBackgroundColor(activity.getResources().getColor(items.get(position).isChecked?R.color.white:R.color.black_d0d0d0));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(numsListener!=null){
                    numsListener.click(position);
                }
            }
        });

        return convertView;
    }
}
