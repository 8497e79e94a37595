/*
 * Binds each quote entry into a reused item_baojia row, hiding or masking the price, toggling the
 * award, status and call controls, and wiring taps to dialing, the award screen or the provider
 * detail page. The three show setters only switch flags on, and getView reads the flags at bind
 * time, so a setter affects only rows bound after it is called. The compact flag is fixed at
 * construction and sets how many lines the description may wrap to.
 */
package com.briveto.paigong.modules.baojia;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.util.ActivityNavigator;

/**  
 * 报价列表adapter.
 */
public class BaojiaListAdapter extends BaseListAdapter<BaojiaListEntity>
{

    /**
     * Display flags that getView reads on every bind; nothing in this class sets them back to
     * false.
     */
    boolean buttonsVisible = false;
    boolean callVisible = false;
    boolean contentVisible = true;
    /**
     * Set once from the constructor; true limits the description to 2 lines, false to 20.
     */
    boolean compact;

    public BaojiaListAdapter(AppCompatActivity activity, boolean compact)
    {
        super(activity);
        this.compact = compact;
    }

    public void showButtons()
    {
        this.buttonsVisible = true;
    }

    public void showCall()
    {
        this.callVisible = true;
    }

    public void showContent()
    {
        this.contentVisible = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Rows are recycled: a new view is inflated and its holder stored as the tag only when
        // convertView is null, otherwise the holder cached in the tag is reused, so every view
        // state below must be set on both branches of each condition.
        ItemViewHolder holder = null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_baojia, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final BaojiaListEntity entity = mList.get(position);
        holder.nameView.setText(entity.getShop_name()); //名字
        // The price view is hidden only for an empty or null price; its text is still set below in
        // either case.
        if (TextUtils.isEmpty(entity.price))
        {
            holder.priceView.setVisibility(View.GONE);
        } else
        {
            holder.priceView.setVisibility(View.VISIBLE);
        }
        // The poster of the quote (pub_uid equal to the session uid) sees the real amount; anyone
        // else sees it only when showMoney() allows it, and otherwise the text reads "￥ ***".
        if (entity.pub_uid.equals(UserSession.getInstance().getUid()))
        {
            holder.priceView.setText("￥ " + entity.price); //价格
        } else
        {
            holder.priceView.setText("￥ " + (entity.showMoney() ? entity.price : "***")); //价格
        }
        holder.contentView.setText(entity.getDetail()); //报价描述
        holder.timeView.setText(entity.update_time); //时间
        // The award button shows only when the button flag is off and showMoney() is true. After
        // showButtons() it is hidden on every row, and the status text below shows instead on rows
        // whose feed_status is "2".
        holder.buttonView.setVisibility(!buttonsVisible && entity.showMoney() ? View.VISIBLE : View.GONE);
        if (buttonsVisible && "2".equals(entity.feed_status))
        {
            holder.buttonTextView.setVisibility(View.VISIBLE);
        } else
        {
            holder.buttonTextView.setVisibility(View.GONE);
        }
        //呼叫按钮
        if (callVisible)
        {
            holder.callLayout.setVisibility(View.VISIBLE);
        } else
        {
            holder.callLayout.setVisibility(View.GONE);
        }
        // Listeners are replaced on each bind, so a recycled row acts on the entity now at its
        // position, captured through the final local.
        holder.callLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.dialPhone(activity, entity.shop_phone);
            }
        });

        holder.buttonView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityNavigator.openBaojiaZhongbiao(activity, entity);
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Providers of type "11" or "12" do not open the detail page; only the message is
                // passed to l1.b.
                if (entity.shop_type.equals("11") || entity.shop_type.equals("12"))
                {
                    l1.b("该服务商不支持查看主页!");
                } else
                {
                    ActivityNavigator.openFuwushangDetail(activity, entity.shop_id);
                }
            }
        });

        // Max lines and visibility are set on every bind because a recycled row keeps whatever the
        // previous item left.
        holder.contentView.setMaxLines(compact ? 2 : 20);
        holder.contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);

        return convertView;

    }

    /**
     * Caches the child views found once per inflated row, so rebinding a recycled row needs no
     * further findViewById lookups.
     */
    private class ItemViewHolder
    {
        public View itemView;
        public TextView nameView;
        public TextView timeView;
        public TextView priceView;
        public TextView contentView;

        public LinearLayout parentLayout;
        public TextView buttonView;
        public TextView buttonTextView;

        public RelativeLayout callLayout;

        public ItemViewHolder(View v)
        {
            itemView = v;
            nameView = (TextView) v.findViewById(R.id.item_baojia_name);
            priceView = (TextView) v.findViewById(R.id.item_baojia_price);
            contentView = (TextView) v.findViewById(R.id.item_baojia_content);
            timeView = (TextView) v.findViewById(R.id.item_baojia_time);
            buttonView = (TextView) v.findViewById(R.id.item_baojia_btn);
            buttonTextView = (TextView) v.findViewById(R.id.item_baojia_btn_tv);
            parentLayout = (LinearLayout) v.findViewById(R.id.item_baojia_parent);
            callLayout = (RelativeLayout) v.findViewById(R.id.item_baojia_call);
        }
    }

}
