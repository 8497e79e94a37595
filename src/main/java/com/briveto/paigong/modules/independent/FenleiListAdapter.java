/*
 * Binds category entities to list rows with a recycled view holder, shows or hides each row's
 * arrow from one adapter-wide flag, and reports a tapped row to the registered listener as an
 * IDEntity built from its id and type_name.
 */
package com.briveto.paigong.modules.independent;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;

public class FenleiListAdapter extends BaseListAdapter<FenleiListEntity>{
	
	/**
	 * Read only in getView, so showArrow and hideArrow affect rows bound after the call; rows
	 * already on screen keep their arrow state until they are rebound.
	 */
	boolean arrowVisible = false;
	IDEntityInterface listener;
	
	public FenleiListAdapter(AppCompatActivity activity) {
		super(activity);
	}
	
	public void setListener(IDEntityInterface listener) {
		this.listener = listener;
	}
	
	public void hideArrow(){
		arrowVisible = false;
	}
	
	public void showArrow(){
		arrowVisible = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FenleiViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_normallist, null);
			holder = new FenleiViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (FenleiViewHolder)convertView.getTag();
		}
		
		final FenleiListEntity item = mList.get(position);
		holder.nameView.setText(item.type_name);
		holder.arrowView.setVisibility(arrowVisible?View.VISIBLE:View.GONE);
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before setListener, or after it is given null, do nothing.
				if(listener != null){
					listener.click(new IDEntity(item.id, item.type_name));
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views so a recycled row skips findViewById on each bind.
	 */
	class FenleiViewHolder{
		LinearLayout parentLayout;
		TextView nameView;
		ImageView arrowView;
		
		public FenleiViewHolder(View view){
			nameView = (TextView)view.findViewById(R.id.item_normallist_tv);
			parentLayout = (LinearLayout)view.findViewById(R.id.item_normallist_parent);
			arrowView = (ImageView)view.findViewById(R.id.item_normallist_arrow);
		}
	}
}
