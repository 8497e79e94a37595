/*
 * Lists ProvinceListEntity regions by RegionName in item_normallist rows. On a tap it sends an
 * IDEntity of the region's PkId and RegionName to the IDEntityInterface callback. Rows reuse
 * recycled views through a ProvinceHolder kept in the view tag.
 */
package com.briveto.paigong.modules.independent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceListEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class ProvinceListAdapter extends BaseListAdapter<ProvinceListEntity> {

    /**
     * Optional; with no callback set, row taps have no effect.
     */
    IDEntityInterface callBack;

    public ProvinceListAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setCallBack(IDEntityInterface callBack){
        this.callBack=callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProvinceHolder holder;
        // The holder is created only for a newly inflated row; a recycled row supplies it from its
        // tag.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_normallist,null);
            holder=new ProvinceHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder=(ProvinceHolder)convertView.getTag();
        }

        final ProvinceListEntity item = mList.get(position);

        holder.textView.setText(item.RegionName);

        // A tap reports the item captured at bind time, and rebinding a recycled row replaces this
        // listener.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.click(new IDEntity(item.PkId,item.RegionName));
                }
            }
        });

        return convertView;
    }

    class ProvinceHolder{
        TextView textView;
        public ProvinceHolder(View convertView){
            textView=(TextView)convertView.findViewById(R.id.item_normallist_tv);
        }
    }
}
