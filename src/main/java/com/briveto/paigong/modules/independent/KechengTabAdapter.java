/*
 * Lists FenleiListEntity type names as tappable rows. On a tap it sends an IDEntity of that item's
 * id and type_name to the IDEntityInterface callback. setItems swaps the backing list and
 * refreshes the view; before it is called the adapter reports zero rows.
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
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

import java.util.ArrayList;

public class KechengTabAdapter extends BaseAdapter {

    ArrayList<FenleiListEntity> items;
    Activity activity;
    LayoutInflater inflater;

    IDEntityInterface callBack;
    public KechengTabAdapter(Activity activity){
        this.activity=activity;
        inflater= LayoutInflater.from(activity);
    }

    public void setCallBack(IDEntityInterface callBack){
        this.callBack=callBack;
    }

    public void setItems(ArrayList<FenleiListEntity> items) {
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(items==null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FenleiListEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row without reusing convertView.
        convertView=inflater.inflate(R.layout.item_kecheng_tab,null);

        TextView textView=(TextView)convertView.findViewById(R.id.item_kecheng_tab_tv);

        textView.setText(items.get(position).type_name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    // items is read at tap time, so if setItems has replaced the list since
                    // binding, the entry at this position in the new list is sent.
                    callBack.click(new IDEntity(items.get(position).id,items.get(position).type_name));
                }
            }
        });

        return convertView;
    }
}
