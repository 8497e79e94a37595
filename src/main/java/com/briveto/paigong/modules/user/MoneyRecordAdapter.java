/*
 * Shows balance-change records as recycled rows. Each row has an HTML-styled description, the
 * update time, and the before and after balances. Whether the entry is a credit, from
 * entity.isPlus(), picks the sign shown and which pair of balance fields is displayed. The
 * entity's colour values tint the amount and the after-balance.
 */
package com.briveto.paigong.modules.user;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.MineYueListEntity;
import com.briveto.paigong.util.AppUtils2;

public class MoneyRecordAdapter extends BaseListAdapter<MineYueListEntity> {

	public MoneyRecordAdapter(AppCompatActivity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_jifen,null);
			holder=new MoneyHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(MoneyHolder) convertView.getTag();
		}
		
		MineYueListEntity entity=mList.get(position);
		
		// Built as HTML so that Html.fromHtml can colour only the amount. The first line is the
		// source type and name; after a line break comes the signed total inside a font tag, e.g.
		// a credit of 10 renders " + 10" in getColorStr's colour.
		String content=entity.getSourceType()+" : "+ entity.getNeedName()+ "<br>";
		
		content+=" 余额:"+"<font color='"+entity.getColorStr()+"'>"+(entity.isPlus()?" + ":" - ")+ entity.total+"</font>";
		
		holder.content.setText(Html.fromHtml(content));
		holder.time.setText(entity.update_time);
		// Credits read the to_ balance pair and debits the from_ pair, and both lines get a
		// yuan-sign prefix.
		holder.balanceBefore.setText("￥ "+(entity.isPlus()?entity.to_balance_before: entity.from_balance_before));
		holder.balanceAfter.setText("￥ "+(entity.isPlus()?entity.to_balance_after: entity.from_balance_after));
		holder.balanceAfter.setTextColor(AppUtils2.getColor(entity.getColor()));
		
		// the last item hides its bottom spacing
		if(position==getCount()-1){
			holder.spacing.setVisibility(View.GONE);
		}else{
			// Restores the spacer on a recycled view that last held the final row.
			holder.spacing.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views, found once when the row is inflated.
	 */
	class MoneyHolder {

		TextView typeText;
		TextView content;
		TextView time;
		TextView balanceBefore;
		TextView balanceAfter;
		View spacing;
		public MoneyHolder(View convertView) {
			typeText=(TextView) convertView.findViewById(R.id.item_jifen_tv);
			content=(TextView) convertView.findViewById(R.id.item_jifen_content);
			time=(TextView) convertView.findViewById(R.id.item_jifen_time);
			balanceBefore=(TextView) convertView.findViewById(R.id.item_jifen_money_before);
			balanceAfter=(TextView) convertView.findViewById(R.id.item_jifen_money_after);
			spacing= convertView.findViewById(R.id.item_jifen_view_spacing);
		}
		
	}

}
