/*
 * Shows the providers that quoted on an order as checkable rows with name, update time and a call
 * button. The check state lives in each entity's isChecked string ("1" or "0"), so it survives row
 * recycling and the owning screen can count it. Every toggle calls the listener given at
 * construction with an empty string. Tapping the row body opens the provider's detail page unless
 * its shop type is 11 or 12.
 */
package com.briveto.paigong.modules.gongdan.kd;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.ActivityNavigator;

public class BaojiaListAdapter extends BaseListAdapter {

    NormalStringInterface clickListener;
    /**
     * Starts true and is read on each bind, so a change affects only rows bound afterwards.
     */
    boolean callVisible = true;

    public void showCallButtons(){
        callVisible = true;
    }

    public BaojiaListAdapter(AppCompatActivity activity, NormalStringInterface clickListener) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BaojiaViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_baojia_kd, null);
            viewHolder = new BaojiaViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BaojiaViewHolder) view.getTag();
        }

        // The base adapter is used without a type argument, so each row is cast and mList must
        // hold only BaojiaListEntity items.
        final BaojiaListEntity entity = (BaojiaListEntity) mList.get(position);

        viewHolder.nameView.setText(entity.getShop_name());
        viewHolder.timeView.setText(entity.update_time);
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "11" and "12" pass their notice text to l1.b instead of opening a page.
                // Every other type opens the detail page by shop_id.
                if (entity.shop_type.equals("11") || entity.shop_type.equals("12")) {
                    l1.b("该服务商不支持查看主页!");
                } else
                    ActivityNavigator.openFuwushangDetail(activity, entity.shop_id);
            }
        });

        // Restores the check from the entity, because a recycled row still shows the state of the
        // row it last displayed.
        viewHolder.checkBox.setChecked("1".equals(entity.isChecked));
        // A final copy lets the click handler reach the holder. The listener is replaced on every
        // bind, so holder and entity stay paired.
        final BaojiaViewHolder holderRef = viewHolder;
        viewHolder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderRef.checkBox.setChecked(!holderRef.checkBox.isChecked());
                // The state is written back before the listener is called, so the listener already
                // sees the new count.
                entity.isChecked = holderRef.checkBox.isChecked() ? "1" : "0";
                if (clickListener != null)
                    clickListener.click("");
            }
        });


        viewHolder.callLayout.setVisibility(callVisible ? View.VISIBLE : View.GONE);
        viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.dialPhone(activity, entity.shop_phone);
            }
        });

        return view;
    }

    private class BaojiaViewHolder {
        public View itemView;
        public TextView nameView;
        public TextView timeView;
        public LinearLayout parentLayout;
        public RelativeLayout callLayout;
        public RelativeLayout checkboxLayout;
        public CheckBox checkBox;

        public BaojiaViewHolder(View view) {
            this.itemView = view;
            this.nameView = (TextView) view.findViewById(R.id.item_baojia_name);
            this.timeView = (TextView) view.findViewById(R.id.item_baojia_time);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.item_baojia_parent);
            this.callLayout = (RelativeLayout) view.findViewById(R.id.item_baojia_call);
            this.checkboxLayout = (RelativeLayout) view.findViewById(R.id.item_baojia_checkbox_p);
            this.checkBox = (CheckBox) view.findViewById(R.id.item_baojia_checkbox);
        }
    }

}
