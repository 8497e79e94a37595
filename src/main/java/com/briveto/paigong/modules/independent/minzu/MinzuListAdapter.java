/*
 * Binds a list of IDEntity items held by the base adapter as text rows, reusing each row's holder
 * through the view tag. Tapping a row's text hands the listener a new IDEntity built from that
 * item's content, not the list item itself.
 */
package com.briveto.paigong.modules.independent.minzu;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class MinzuListAdapter extends BaseListAdapter<IDEntity> {

    IDEntityInterface itemClickListener;

    public MinzuListAdapter(AppCompatActivity activity) {
        super(activity);
    }

    public void setItemClickListener(IDEntityInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored as the tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mzllist, null);
            holder = new TextHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        final IDEntity entity = mList.get(position);
        holder.text.setText(entity.content);
        // The click listener is set again on every bind so a recycled row reports the item now at
        // its position, not the one it first showed.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setItemClickListener is called, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.click(new IDEntity("", entity.content));
                }
            }
        });
        return convertView;
    }

    class TextHolder {
        TextView text;

        public TextHolder(View view) {
            text = (TextView) view.findViewById(R.id.item_normallist_tv);
        }
    }
}
