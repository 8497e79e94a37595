/*
 * Binds each cart entry to a reusable row that shows its name, price, spec, first picture, a check
 * box and a count from 1 to 99, and reports row events outward. getView reuses a row's
 * CartViewHolder, and bind fills the row and rewires every click for the current entry. Check
 * state lives in checkedStates, keyed by entry id, and falls back to checkedAll for rows never
 * toggled. numsChangeListener hears each bind, check toggle and count change, with a first
 * argument of true only for count changes. itemClickListener gets the id on delete.
 */
package com.briveto.paigong.modules.main;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.GwcListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.GwcNumsChangeInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public class CartListAdapter extends BaseListAdapter<GwcListEntity> {

    /**
     * Called unguarded from bind and from every row action, so it must be non-null; the
     * constructor is its only setter.
     */
    GwcNumsChangeInterface numsChangeListener;

    /**
     * Optional: the delete handler skips the call while it is null.
     */
    NormalStringInterface itemClickListener;

    /**
     * Default check state for any row whose id has no entry in checkedStates; it starts true, so a
     * fresh cart shows every row checked.
     */
    boolean checkedAll = true;

    /**
     * Per-row overrides keyed by entity id; a row's own toggle wins over checkedAll until
     * setAllChecked clears the map. Example: checkedAll is true, the user unticks id "7", the map
     * becomes {7=false}, and only that row redraws unchecked.
     */
    Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    public CartListAdapter(AppCompatActivity context, GwcNumsChangeInterface listener) {
        super(context);
        numsChangeListener = listener;
    }

    public void setItemClickListener(NormalStringInterface listener) {
        itemClickListener = listener;
    }

    /**
     * This clears the per-row states, so it overrides rows the user toggled one by one once the
     * list redraws.
     */
    public void setAllChecked(boolean all) {
        checkedAll = all;
        checkedStates.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CartViewHolder viewHolder;
        // Inflates a row only when no recycled view is offered, and caches its views in a holder
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gwc_shop, null);
            viewHolder = new CartViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder) convertView.getTag();
        }
        // Each bind replaces the click listeners, so a recycled row acts on the entry at its new
        // position rather than the one it showed before.
        viewHolder.bind(mList.get(position));
        return convertView;
    }

    class CartViewHolder {

        LinearLayout parentLayout;
        RelativeLayout checkboxLayout;
        CheckBox checkBox;

        RelativeLayout deleteLayout;

        ImageView image;
        TextView nameText;
        TextView moneyText;
        TextView specText;

        TextView numText;
        RelativeLayout minusLayout;
        RelativeLayout plusLayout;

        public CartViewHolder(View view) {
            parentLayout = (LinearLayout) view.findViewById(R.id.item_gwc_shop_parent);
            checkboxLayout = (RelativeLayout) view.findViewById(R.id.item_gwc_shop_checkbox_layout);
            checkBox = (CheckBox)view.findViewById(R.id.item_gwc_shop_checkbox);
            deleteLayout = (RelativeLayout)view.findViewById(R.id.item_gwc_shop_delete);
            image =(ImageView)view.findViewById(R.id.item_gwc_shop_img);
            nameText =(TextView)view.findViewById(R.id.item_gwc_shop_name);
            moneyText =(TextView)view.findViewById(R.id.item_gwc_shop_money);
            specText =(TextView)view.findViewById(R.id.item_gwc_shop_guige);
            numText =(TextView)view.findViewById(R.id.item_gwc_shop_nums_edt);
            minusLayout =(RelativeLayout)view.findViewById(R.id.item_gwc_shop_nums_minus);
            plusLayout =(RelativeLayout)view.findViewById(R.id.item_gwc_shop_nums_plus);

        }

        /**
         * The count is read from and written to numText only. The listener stores it in the same
         * entity's buy_num (GWCActivity.updateItemNum), so rebinding the row shows the new count.
         */
        private void changeNum(boolean checked, String id, boolean add) {
            if (add) {
                //+ add
                numText.setText(Integer.parseInt(numText.getText().toString()) + 1 + "");
            } else {
                numText.setText(Integer.parseInt(numText.getText().toString()) - 1 + "");
            }
            // The leading true marks a count change, unlike the false sent on bind and toggle; the
            // new count is parsed again from numText after the update.
            numsChangeListener.numschanged(true, checked, id, Integer.parseInt(numText.getText().toString()));

        }

        public void bind(final GwcListEntity entity) {
            nameText.setText(entity.goods_name);
            moneyText.setText(entity.buy_price);
            // buy_num must hold integer text, because it becomes the shown count that the minus,
            // plus and check handlers parse back with Integer.parseInt.
            numText.setText(entity.buy_num);
            specText.setText(entity.buy_color + "," + entity.buy_model);
            Log.e("demo_user", " url is : " + RequestFactory.normalizeUrl(entity.arr_pic.get(0)));
            // Expects at least one picture name, since get(0) on an empty list throws; the name
            // gets the "/static/uploads/" prefix before normalizeUrl.
            ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl("/static/uploads/" + entity.arr_pic.get(0)), image);
            // A null lookup means this id was not toggled since the last setAllChecked, so
            // checkedAll decides.
            Boolean rowChecked = checkedStates.get(entity.id);
            checkBox.setChecked(rowChecked != null ? rowChecked : checkedAll);
            // Sends false as the first argument, so the listener hears about each row again every
            // time the list redraws or scrolls it back into view.
            numsChangeListener.numschanged(false, checkBox.isChecked(), entity.id, Integer.parseInt(entity.buy_num));
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openShopDetail(activity, entity.goods_id);
                }
            });
            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the toggled state in checkedStates keeps it through recycling; the
                    // report uses the count now shown in numText, not the bound buy_num.
                    checkBox.setChecked(!checkBox.isChecked());
                    checkedStates.put(entity.id, checkBox.isChecked());
                    numsChangeListener.numschanged(false, checkBox.isChecked(), entity.id, Integer.parseInt(numText.getText().toString()));
                }
            });
            minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count stays between 1 and 99 by exact text match: at "1" minus does
                    // nothing, and at "2" it goes to "1".
                    if (numText.getText().toString().equals("1")) {
                        return;
                    }
                    changeNum(checkBox.isChecked(), entity.id, false);

                }
            });
            plusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At "99" plus does nothing, so the count never shows 100.
                    if (numText.getText().toString().equals("99")) {
                        return;
                    }
                    changeNum(checkBox.isChecked(), entity.id, true);

                }
            });
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // Only the entry id goes out; the adapter itself does not remove the entry
                        // from mList.
                        itemClickListener.click(entity.id);
                    }
                }
            });
        }
    }

}
