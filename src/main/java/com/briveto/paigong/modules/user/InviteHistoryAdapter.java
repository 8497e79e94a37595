/*
 * Lists invited users as recycled rows. Each row shows the registration time and phone number on
 * two labelled lines of one TextView, and the bottom spacer is hidden on the last row.
 */
package com.briveto.paigong.modules.user;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.InviteUserHistoryEntity;

public class InviteHistoryAdapter extends BaseListAdapter<InviteUserHistoryEntity> {

	public InviteHistoryAdapter(AppCompatActivity activity) {
		super(activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InviteHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_invite_history,null);
			holder=new InviteHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(InviteHolder) convertView.getTag();
		}
		
		InviteUserHistoryEntity entity= mList.get(position);
		
		// Both labelled lines sit in a single TextView, split by a newline.
		holder.title.setText("注册时间: "+entity.getRegister_time()+"\n"+
				"注册号码: "+entity.getTel());
		
		
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		// the last item hides its bottom spacing
		if(position==getCount()-1){
			holder.spacing.setVisibility(View.GONE);
		}else{
			// The else branch matters because rows are recycled: a view last shown at the final
			// position still has its spacer GONE until this resets it.
			holder.spacing.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Holds the views looked up once per inflated row and stored as its tag.
	 */
	class InviteHolder {
		LinearLayout parentLayout;
		TextView title;
		View spacing;

		public InviteHolder(View convertView) {
			parentLayout=(LinearLayout) convertView.findViewById(R.id.item_help_p);
			title=(TextView) convertView.findViewById(R.id.item_help_title);
			spacing= convertView.findViewById(R.id.item_jifen_view_spacing);
		}
	}
}
