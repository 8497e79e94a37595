/*
 * Lists area names as plain text rows. An arrow icon is shown on every row or removed from every
 * row, depending on the flag passed at construction.
 */
package com.briveto.paigong.modules.user;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.IDNameListEntity;

public class ChooseAreaAdapter extends BaseListAdapter<IDNameListEntity> {

	private boolean arrowVisible=true;

	public ChooseAreaAdapter(AppCompatActivity activity,boolean visibility) {
		super(activity);
		arrowVisible=visibility;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not used, so no holder is kept.
		View view=mInflater.inflate(R.layout.item_choose_list, null);
		TextView textView=(TextView) view.findViewById(R.id.item_choose_list_tv);
		ImageView imageView=(ImageView) view.findViewById(R.id.item_choose_list_arrow);
		
		IDNameListEntity entity=mList.get(position);
		
		textView.setText(entity.area_name);
		// GONE takes the arrow out of the layout rather than leaving blank space in its place.
		imageView.setVisibility(arrowVisible?View.VISIBLE:View.GONE);
		return view;
	}

}
