/*
 * Renders a timeline of GongdanStepListEntity rows from item_gongdan_step. Entries flagged isNow
 * get a green point and green text while others get a gray point and black text, and the left line
 * view is shown on every row except the last.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.GongdanStepListEntity;

public class GongdanStepListAdapter extends BaseListAdapter<GongdanStepListEntity> {

    public GongdanStepListAdapter(AppCompatActivity activity) {
        super(activity);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StepItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gongdan_step, null);
            holder = new StepItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StepItemHolder) convertView.getTag();
        }

        GongdanStepListEntity entity = mList.get(position);

        // Point and text color are both set on each bind, so a recycled row never keeps another
        // step's highlight.
        holder.leftPoint.setBackgroundResource(entity.isNow ? R.drawable.circle_point_green : R.drawable.circle_point_gray);
        holder.contentView.setTextColor(ContextCompat.getColor(activity, entity.isNow ? R.color.green_font : R.color.text_black));

        // The last position is getCount() - 1. With a single step its line is hidden; with three
        // steps only rows 0 and 1 show it.
        holder.leftLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // Time and step text share one view, separated by four spaces.
        holder.contentView.setText(entity.time_str + "    " + entity.con_str);

        return convertView;
    }

    private class StepItemHolder {

        public View rootView;
        public View leftLine;
        public View leftPoint;
        public TextView contentView;

        public StepItemHolder(View v) {
            this.rootView = v;
            leftLine = v.findViewById(R.id.item_gongdan_step_leftline);
            leftPoint = v.findViewById(R.id.item_gongdan_step_leftpoint);
            contentView = (TextView) v.findViewById(R.id.item_gongdan_step_content);
        }

    }
}
