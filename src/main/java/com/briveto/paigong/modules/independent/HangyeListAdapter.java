/*
 * Binds a list of HangyeFenleiListEntity rows to single-text item_normallist rows that show each
 * title. Tapping a row hands its user_category_id and title to the registered IDEntityInterface as
 * a new IDEntity. Rows reuse recycled views through a TextHolder kept in the view tag.
 */
package com.briveto.paigong.modules.independent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.HangyeFenleiListEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class HangyeListAdapter extends BaseListAdapter<HangyeFenleiListEntity> {

    /**
     * Optional listener; while it is null, taps on a row do nothing.
     */
    IDEntityInterface callBack;

    public HangyeListAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setCallBack(IDEntityInterface callBack){
        this.callBack=callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextHolder holder;
        // A recycled row already carries its TextHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_normallist,null);
            holder=new TextHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder=(TextHolder)convertView.getTag();
        }

        final HangyeFenleiListEntity item = mList.get(position);

        holder.textView.setText(item.title);

        // The listener is set again on every bind, so a recycled view reports the item now at this
        // position rather than the one it showed before.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.click(new IDEntity(item.user_category_id,item.title));
                }
            }
        });

        return convertView;
    }

    class TextHolder{
        TextView textView;
        public TextHolder(View view){
            textView=(TextView)view.findViewById(R.id.item_normallist_tv);
        }
    }
}
