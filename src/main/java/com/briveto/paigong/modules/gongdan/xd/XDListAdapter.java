/*
 * Binds each listed person to a row with two toggles, xd and js, and writes every toggle back into
 * the row's entity flags so the activity can collect them later. The two click handlers keep a
 * rule between the toggles: checking xd also checks js, and unchecking js also unchecks xd.
 * ViewHolder caches the row's views and repaints each toggle's text color and background to match
 * its checkbox. Each click then passes the row's pub_uid to the matching callback, if one was
 * given.
 */
package com.briveto.paigong.modules.gongdan.xd;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.AppUtils2;

public class XDListAdapter extends BaseListAdapter<BaojiaListEntity> {
    /**
     * Called after a toggle with the row's pub_uid, once the entity flags have already been
     * updated.
     */
    NormalStringInterface onXdClick;
    NormalStringInterface onJsClick;
    boolean allChecked = false;

    public XDListAdapter(AppCompatActivity context, NormalStringInterface onXdClick, NormalStringInterface onJsClick) {
        super(context);
        this.onXdClick = onXdClick;
        this.onJsClick = onJsClick;
    }

    public void enableCheckAll() {
        allChecked = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are inflated once and reused afterwards, with the holder kept in the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_baojia_selected_xd, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BaojiaListEntity entity = mList.get(position);

        holder.nameView.setText(entity.feed_username);

        // The price view is hidden when the price is empty, but its text is still set, so a reused
        // row never shows an old price.
        if (TextUtils.isEmpty(entity.price)) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
        }
        holder.priceView.setText("￥ " + entity.price);
        holder.contentView.setText(entity.detail);
        holder.contentView.setVisibility(TextUtils.isEmpty(entity.detail) ? View.GONE : View.VISIBLE);
        holder.timeView.setText(entity.update_time);

        // The stored flags are applied on every bind, because a reused view may still show another
        // row's ticks.
        holder.setJsChecked(entity.is_js_checked);
        holder.setXdChecked(entity.is_xd_checked);

        // The listeners below capture this holder and entity. They are replaced on every bind, so
        // a reused view always acts on its current row.
        final ViewHolder finalHolder = holder;
        holder.xdSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips xd. If xd is now on, js is forced on; otherwise js keeps its state. For
                // example, with xd off and js off, one click leaves both on.
                finalHolder.setXdChecked(!finalHolder.xdCheckBox.isChecked());
                // A person chosen for continuation is always chosen for settlement too
                finalHolder.setJsChecked(finalHolder.xdCheckBox.isChecked() ? true : finalHolder.jsCheckBox.isChecked());
                // Copying the checkbox states back into the entity keeps them across view reuse
                // and lets collectSelected read them.
                entity.is_xd_checked = finalHolder.xdCheckBox.isChecked();
                entity.is_js_checked = finalHolder.jsCheckBox.isChecked();
                if (onXdClick != null) {
                    onXdClick.click(entity.pub_uid);
                }
            }
        });

        holder.jsSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips js. Turning js off also turns xd off, so xd is never left on without js
                // through these clicks.
                finalHolder.setJsChecked(!finalHolder.jsCheckBox.isChecked());
                if (!finalHolder.jsCheckBox.isChecked()) {
                    finalHolder.setXdChecked(false);
                }
                entity.is_xd_checked = finalHolder.xdCheckBox.isChecked();
                entity.is_js_checked = finalHolder.jsCheckBox.isChecked();
                if (onJsClick != null) {
                    onJsClick.click(entity.pub_uid);
                }
            }
        });

        // The detail text is capped at two lines on every bind.
        holder.contentView.setMaxLines(2);

        return convertView;
    }

    /**
     * Caches one row's views. The two setters keep each checkbox, label color and background in
     * step.
     */
    class ViewHolder {

        public LinearLayout parentLayout;
        public TextView nameView;
        public TextView priceView;
        public TextView contentView;
        public TextView timeView;
        public TextView actionView;
        public TextView actionTextView;
        public View itemView;
        public TextView xdCheckText;
        public TextView jsCheckText;
        public CheckBox jsCheckBox;
        public CheckBox xdCheckBox;
        public LinearLayout xdSelectedLayout;
        public LinearLayout jsSelectedLayout;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.item_baojia_name);
            priceView = (TextView) itemView.findViewById(R.id.item_baojia_price);
            contentView = (TextView) itemView.findViewById(R.id.item_baojia_content);
            timeView = (TextView) itemView.findViewById(R.id.item_baojia_time);
            actionView = (TextView) itemView.findViewById(R.id.item_baojia_btn);
            actionTextView = (TextView) itemView.findViewById(R.id.item_baojia_btn_tv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.item_baojia_parent);
            jsCheckBox = (CheckBox) itemView.findViewById(R.id.item_baojia_checkbox_js);
            xdCheckBox = (CheckBox) itemView.findViewById(R.id.item_baojia_checkbox_xd);
            jsSelectedLayout = (LinearLayout) itemView.findViewById(R.id.item_baojia_selected_js);
            xdSelectedLayout = (LinearLayout) itemView.findViewById(R.id.item_baojia_selected_xd);
            jsCheckText = (TextView) itemView.findViewById(R.id.item_baojia_checkbox_js_tv);
            xdCheckText = (TextView) itemView.findViewById(R.id.item_baojia_checkbox_xd_tv);
        }

        /**
         * A checked toggle gets white text on the green shape, and an unchecked one gets green
         * text on the white shape.
         */
        public void setJsChecked(boolean checked) {
            jsCheckBox.setChecked(checked);
            jsCheckText.setTextColor(AppUtils2.getColor(checked ? R.color.white : R.color.green_font));
            jsSelectedLayout.setBackgroundResource(checked ? R.drawable.shape_back_green : R.drawable.shape_back_white);
        }

        public void setXdChecked(boolean checked) {
            xdCheckBox.setChecked(checked);
            xdCheckText.setTextColor(AppUtils2.getColor(checked ? R.color.white : R.color.green_font));
            xdSelectedLayout.setBackgroundResource(checked ? R.drawable.shape_back_green : R.drawable.shape_back_white);
        }
    }
}
