/*
 * Lists IDEntity items as text rows, drawing a row in green when its isChecked flag is set and in
 * gray otherwise. An optional trailing arrow is shown on every row or on none. Tapping a row sends
 * a new IDEntity, built from that row's id and content, to the IDEntityInterface callback.
 */
package com.briveto.paigong.modules.independent;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class IdEntityListAdapter extends BaseListAdapter<IDEntity> {

    /**
     * One flag for every row; a change takes effect only when rows are next bound, since the
     * setter does not refresh the list.
     */
    boolean arrowVisible=false;

    IDEntityInterface callBack;

    public IdEntityListAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Also replaces the adapter's activity, which getView uses to resolve the text colours.
     */
    public void setCallBack(android.support.v7.app.AppCompatActivity activity,IDEntityInterface callBack){
        this.callBack=callBack;
        setActivity(activity);
    }

    public void setArrowVisible(boolean flag){
        this.arrowVisible=flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdHolder holder;

        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_normallist,null);
            holder=new IdHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(IdHolder)convertView.getTag();
        }

        final IDEntity item = mList.get(position);

        holder.textView.setText(item.content);

        holder.arrowView.setVisibility(arrowVisible?View.VISIBLE:View.GONE);

        // The colour is set on every bind in both cases, so a recycled row never keeps the colour
        // of the item it showed before.
        holder.textView.setTextColor(item.isChecked?
                ContextCompat.getColor(activity,R.color.green_font)
                :ContextCompat.getColor(activity,R.color.text_gray));

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.click(new IDEntity(item.id,item.content));
                }
            }
        });

        return convertView;
    }

    class IdHolder{
        TextView textView;
        ImageView arrowView;
        public IdHolder(View view){
            textView=(TextView)view.findViewById(R.id.item_normallist_tv);
            arrowView=(ImageView)view.findViewById(R.id.item_normallist_arrow);
        }
    }
}
