/*
 * Lists ShopFenleiListEntity shop types by type_name in item_normallist rows. Tapping a row sends
 * an IDEntity of that type's id and type_name to the IDEntityInterface callback. Recycled rows
 * keep their ShopTypeHolder in the view tag, so the text view is looked up once per inflated row.
 */
package com.briveto.paigong.modules.independent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class ShopTypeListAdapter extends BaseListAdapter<ShopFenleiListEntity> {

    /**
     * May stay null, in which case taps are ignored.
     */
    IDEntityInterface callBack;

    public ShopTypeListAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setCallBack(IDEntityInterface callBack){
        this.callBack=callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopTypeHolder holder;
        if(convertView==null){
            // Inflated with a null parent, so the row is not attached here; the list attaches the
            // returned view.
            convertView=mInflater.inflate(R.layout.item_normallist,null);
            holder=new ShopTypeHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder=(ShopTypeHolder)convertView.getTag();
        }

        final ShopFenleiListEntity item = mList.get(position);

        holder.textView.setText(item.type_name);

        // Replaced on each bind, so the listener refers to the item now at this row's position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.click(new IDEntity(item.id,item.type_name));
                }
            }
        });

        return convertView;
    }

    class ShopTypeHolder{
        TextView textView;
        public ShopTypeHolder(View convertView){
            textView=(TextView)convertView.findViewById(R.id.item_normallist_tv);
        }
    }
}
