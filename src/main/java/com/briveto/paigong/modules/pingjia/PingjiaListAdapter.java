/*
 * List adapter for review rows that can cap how many rows it reports and can clamp long review
 * text. getCount applies the maxItems cap, and getView binds one PingjiaListBaseEntity per row
 * through a recycled ItemHolder, hiding the divider under the last row that getCount reports. The
 * collapsed flag is fixed at construction, while maxItems can be changed later through
 * setMaxItems.
 */
package com.briveto.paigong.modules.pingjia;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.PingjiaListBaseEntity;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.modules.independent.RequestFactory;

import e.f.a.d_2;

public class PingjiaListAdapter extends BaseListAdapter<PingjiaListBaseEntity> {

    /**
     * Set only in the constructor; true limits review text to 3 lines and false to 30.
     */
    boolean collapsed;
    int maxItems = 0;

    public PingjiaListAdapter(AppCompatActivity activity, boolean collapsed) {
        super(activity);
        this.collapsed = collapsed;
    }

    /**
     * Only stores the value, which getCount and getView read on their next call; it does not
     * refresh the list itself.
     */
    public void setMaxItems(int max) {
        maxItems = max;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }

        // maxItems of 0 means no limit
        if (maxItems != 0 && mList.size() > maxItems) {
            return maxItems;
        } else {
            return mList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // A new row is inflated and given a holder only when there is no view to reuse; a reused
        // view already carries its holder in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pingjia_list, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        PingjiaListBaseEntity data = mList.get(position);

        d_2.a(holder.img)
                .a(RequestFactory.normalizeUrl(data.pic))
                .a(ImageOptions.getAvatarOptions())
                .a(holder.img);

        holder.username.setText(data.buy_username);
        holder.time.setText(data.update_time);
        holder.content.setText(data.short_commont);

        holder.pjText.setText(data.getHP());
        holder.pjImg.setImageResource(data.getHPImg());
        holder.content.setMaxLines(collapsed ? 3 : 30);

        // Compares against getCount rather than the list size, so when the cap applies, the last
        // shown row hides its divider, e.g. position 2 with maxItems 3. INVISIBLE keeps the
        // divider's space in the layout.
        holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    private class ItemHolder {
        public View itemView;
        public ImageView img;
        public TextView username;
        public TextView time;
        public ImageView pjImg;
        public TextView pjText;
        public TextView content;
        public LinearLayout parentLayout;
        public View divider;

        public ItemHolder(View itemView) {
            this.itemView = itemView;
            img = (ImageView) itemView.findViewById(R.id.item_pingjia_list_img);
            username = (TextView) itemView.findViewById(R.id.item_pingjia_list_username);
            time = (TextView) itemView.findViewById(R.id.item_pingjia_list_time);
            pjImg = (ImageView) itemView.findViewById(R.id.item_pingjia_list_pj_img);
            pjText = (TextView) itemView.findViewById(R.id.item_pingjia_list_pj_tv);
            content = (TextView) itemView.findViewById(R.id.item_pingjia_list_content);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.item_pingjia_list_parent);
            divider = itemView.findViewById(R.id.item_pingjia_list_view);
        }
    }
}
