/*
 * Shows one row per BaojiaListEntity with a name, price, detail, time and two toggles, xd and js.
 * The checked flags are kept on the entity itself (is_xd_checked, is_js_checked). Each bind
 * therefore redraws the toggles from the entity, and each click writes the new state back to it.
 * After a click changes the holder views and the entity, the row's pub_uid is passed to whichever
 * of the two constructor listeners matches the toggle. Rows whose deal_status is "4" hide the js
 * checkbox, label it as settled, and never show js as checked.
 */
package com.briveto.paigong.modules.gongdan.jiesuan;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.AppUtils2;

public class SettlementAdapter extends BaseListAdapter<BaojiaListEntity> {
    /**
     * Called after every xd toggle with the row's pub_uid; when null, the toggle only changes this
     * row.
     */
    NormalStringInterface xdListener;
    /**
     * Called after every accepted js toggle with the row's pub_uid; taps on status "4" rows never
     * reach it.
     */
    NormalStringInterface jsListener;
    boolean settled = false;

    public SettlementAdapter(AppCompatActivity activity, NormalStringInterface xy, NormalStringInterface js) {
        super(activity);

        this.xdListener = xy;
        this.jsListener = js;
    }

    public void setSettled() {
        this.settled = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The holder is kept as the view's tag so a recycled row skips the findViewById lookups.
        // Because rows are reused, every property below is set again on each call rather than only
        // when inflating.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_baojia_selected, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BaojiaListEntity entity = mList.get(position);
        // A final copy of the holder, so the click listeners below act on this row's views.
        final ViewHolder current = holder;


        holder.nameText.setText(entity.feed_username);

        // A row with an empty price hides the price view, although its text is still set below.
        if (TextUtils.isEmpty(entity.price)) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
        }
        // The publisher always sees the price; others only when the entity allows it
        holder.priceText.setText("￥ " + (entity.pub_uid.equals(UserSession.getInstance().getUid()) ? entity.price : (entity.showMoney() ? entity.price : "***")));
        holder.contentText.setText(entity.detail);
        holder.contentText.setVisibility(TextUtils.isEmpty(entity.detail) ? View.GONE : View.VISIBLE);
        holder.timeText.setText(entity.update_time);

        // A status "4" row always shows js unchecked, whatever flag is stored. The stored
        // is_js_checked is left as it was until a click on this row writes it back.
        if (!("4".equals(entity.deal_status))) {
            holder.setJsChecked(entity.is_js_checked);
        } else {
            holder.setJsChecked(false);
        }
        holder.setXdChecked(entity.is_xd_checked);

        // Listeners are replaced on every bind, so a recycled view always acts on the entity now
        // at this position.
        holder.xdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example for a row with status "1", both toggles off: a tap turns on xd
                // and also js. A second tap turns xd off but leaves js on. With status "4", js
                // ends up off after every tap.
                current.setXdChecked(!current.xdCheckBox.isChecked());
                // Checking xd also checks js, except on a settled row
                current.setJsChecked(!"4".equals(entity.deal_status) && (current.xdCheckBox.isChecked() ? true : current.jsCheckBox.isChecked()));

                // Writing back to the entity is what makes the state survive scrolling, since
                // getView reads these flags when the row is bound again.
                entity.is_xd_checked = current.xdCheckBox.isChecked();
                entity.is_js_checked = current.jsCheckBox.isChecked();

                if (xdListener != null)
                    xdListener.click(entity.pub_uid);
            }
        });
        holder.jsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a settled row the tap changes nothing and no listener is called.
                if ("4".equals(entity.deal_status)) {
                    return;
                }
                current.setJsChecked(!current.jsCheckBox.isChecked());

                // Unchecking js also unchecks xd
                if (!current.jsCheckBox.isChecked()) {
                    current.setXdChecked(false);
                }

                // Both flags are saved because the step above may have cleared xd as well.
                entity.is_xd_checked = current.xdCheckBox.isChecked();
                entity.is_js_checked = current.jsCheckBox.isChecked();

                if (jsListener != null)
                    jsListener.click(entity.pub_uid);
            }
        });

        // Reset on each bind so a recycled row does not keep a line limit that some other code
        // changed.
        holder.contentText.setMaxLines(2);
        // Hiding the checkbox and relabelling the text both key on the same "4" test, matching the
        // click guards above.
        holder.jsCheckBox.setVisibility("4".equals(entity.deal_status) ? View.GONE : View.VISIBLE);
        holder.jsText.setText("4".equals(entity.deal_status) ? "已结算" : "结算");

        return convertView;
    }

    class ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView priceText;
        public TextView contentText;
        public TextView timeText;
        public TextView itemButton;
        public TextView itemButtonText;
        public LinearLayout parentLayout;
        public CheckBox jsCheckBox;
        public CheckBox xdCheckBox;
        public LinearLayout jsLayout;
        public LinearLayout xdLayout;
        public TextView jsText;
        public TextView xdText;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.nameText = (TextView) rootView.findViewById(R.id.item_baojia_name);
            this.priceText = (TextView) rootView.findViewById(R.id.item_baojia_price);
            this.contentText = (TextView) rootView.findViewById(R.id.item_baojia_content);
            this.timeText = (TextView) rootView.findViewById(R.id.item_baojia_time);
            this.itemButton = (TextView) rootView.findViewById(R.id.item_baojia_btn);
            this.itemButtonText = (TextView) rootView.findViewById(R.id.item_baojia_btn_tv);
            this.parentLayout = (LinearLayout) rootView.findViewById(R.id.item_baojia_parent);
            this.jsCheckBox = (CheckBox) rootView.findViewById(R.id.item_baojia_checkbox_js);
            this.xdCheckBox = (CheckBox) rootView.findViewById(R.id.item_baojia_checkbox_xd);
            this.jsLayout = (LinearLayout) rootView.findViewById(R.id.item_baojia_selected_js);
            this.xdLayout = (LinearLayout) rootView.findViewById(R.id.item_baojia_selected_xd);
            this.jsText = (TextView) rootView.findViewById(R.id.item_baojia_checkbox_js_tv);
            this.xdText = (TextView) rootView.findViewById(R.id.item_baojia_checkbox_xd_tv);
        }

        /**
         * Keeps the checkbox, text colour and background in step: checked gives white text on a
         * green shape, unchecked gives green text on a white shape. setXdChecked follows the same
         * pattern for xd.
         */
        public void setJsChecked(boolean checked) {
            this.jsCheckBox.setChecked(checked);
            this.jsText.setTextColor(AppUtils2.getColor(checked ? R.color.white : R.color.green_font));
            this.jsLayout.setBackgroundResource(checked ? R.drawable.shape_back_green : R.drawable.shape_back_white);
        }

        public void setXdChecked(boolean checked) {
            this.xdCheckBox.setChecked(checked);
            this.xdText.setTextColor(AppUtils2.getColor(checked ? R.color.white : R.color.green_font));
            this.xdLayout.setBackgroundResource(checked ? R.drawable.shape_back_green : R.drawable.shape_back_white);
        }
    }
}
