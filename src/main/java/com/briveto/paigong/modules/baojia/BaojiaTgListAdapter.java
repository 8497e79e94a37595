/*
 * Binds quote entries into the item_baojia_tg row, a reduced variant that shows only the provider
 * name, update time, a status text and an optional call control. Views are recycled through a
 * holder kept in the row tag. The call flag set by enableCall() is read on each bind, so it
 * applies only to rows bound afterwards. Tapping the row opens the provider detail page, and
 * tapping the call area dials the shop phone.
 */
package com.briveto.paigong.modules.baojia;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.util.ActivityNavigator;

/**  
 * 报价列表adapter (item_baojia_tg 布局).
 */
public class BaojiaTgListAdapter extends BaseListAdapter<BaojiaListEntity>
{

    /**
     * Turned on by enableCall() and never turned off here; it controls the call area's visibility
     * in getView.
     */
    boolean callEnabled = false;

    public BaojiaTgListAdapter(AppCompatActivity activity)
    {
        super(activity);
    }

    public void enableCall()
    {
        this.callEnabled = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A holder is inflated and tagged only for a fresh row; a recycled row returns the holder
        // cached in its tag.
        TgViewHolder holder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_baojia_tg, null);
            holder = new TgViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (TgViewHolder) convertView.getTag();
        }
        final BaojiaListEntity entity = mList.get(position);
        holder.nameView.setText(entity.getShop_name()); //名字
        holder.timeView.setText(entity.update_time); //时间
        // A new listener is set on each bind, so it holds the entity now at this position rather
        // than the one the recycled row showed before.
        holder.parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Providers of type "11" or "12" get a message through l1.b instead of the detail
                // page.
                if (entity.shop_type.equals("11") || entity.shop_type.equals("12"))
                {
                    l1.b("该服务商不支持查看主页!");
                } else
                {
                    ActivityNavigator.openFuwushangDetail(activity, entity.shop_id);
                }
            }
        });

        // The status text here depends only on feed_status being "2"; no button flag is involved.
        if ("2".equals(entity.feed_status))
        {
            holder.btnTextView.setVisibility(View.VISIBLE);
        } else
        {
            holder.btnTextView.setVisibility(View.GONE);
        }

        //呼叫按钮
        if (callEnabled)
        {
            holder.callLayout.setVisibility(View.VISIBLE);
        } else
        {
            holder.callLayout.setVisibility(View.GONE);
        }
        // The dial listener is attached even while the call area is hidden, so it can only be
        // tapped once enableCall() has made the area visible.
        holder.callLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.dialPhone(activity, entity.shop_phone);
            }
        });

        return convertView;

    }

    /**
     * Holds the five child views that are looked up once when the row is inflated.
     */
    private class TgViewHolder
    {
        public View itemView;
        public TextView nameView;
        public TextView timeView;

        public LinearLayout parentLayout;
        public TextView btnTextView;

        public RelativeLayout callLayout;

        public TgViewHolder(View v)
        {
            itemView = v;
            nameView = (TextView) v.findViewById(R.id.item_baojia_name);
            timeView = (TextView) v.findViewById(R.id.item_baojia_time);
            parentLayout = (LinearLayout) v.findViewById(R.id.item_baojia_parent);
            btnTextView = (TextView) v.findViewById(R.id.item_baojia_btn_tv);
            callLayout = (RelativeLayout) v.findViewById(R.id.item_baojia_call);
        }
    }

}
