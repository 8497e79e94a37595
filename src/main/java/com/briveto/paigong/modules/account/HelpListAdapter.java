/*
 * Binds help article entries to list rows. Each row shows the article's name, opens that article's
 * detail screen when tapped, and hides its bottom spacer on the last row. Rows are recycled
 * through a holder kept in the view tag, so the child views are looked up once per inflated row.
 */
package com.briveto.paigong.modules.account;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.HelpListEntity;
import com.briveto.paigong.util.ActivityNavigator;

public class HelpListAdapter extends BaseListAdapter<HelpListEntity> {

    public HelpListAdapter(AppCompatActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_help, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HelpListEntity item = mList.get(position);
        holder.titleText.setText(item.article_name);
        // A new listener is set on every bind because a recycled row must open the item now at
        // this position, not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openArticleDetail(activity, item.id);
            }
        });
        // Visibility is set in both branches because a recycled row may still carry the last row's
        // GONE state; with 5 items, only position 4 hides it.
        if (position == getCount() - 1) {
            holder.spacingView.setVisibility(View.GONE);
        } else {
            holder.spacingView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        public ViewHolder(View convertView) {
            container = (LinearLayout) convertView.findViewById(R.id.item_help_p);
            titleText = (TextView) convertView.findViewById(R.id.item_help_title);
            spacingView = convertView.findViewById(R.id.item_jifen_view_spacing);
        }

        LinearLayout container;
        TextView titleText;
        View spacingView;
    }
}
