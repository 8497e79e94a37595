/*
 * Shows bank cards as recycled rows with account name, card number and bank name, and cycles the
 * row background through drawables by position. A row tap does one of two things, chosen by
 * selectMode. In select mode it reports the position to the listener set through setClickListener.
 * Otherwise it opens the card's change screen when the session user is real-name verified, or
 * shows a dialog that offers to open the verification screen. If select mode is on but no listener
 * is set, the tap takes the open-card path instead.
 */
package com.briveto.paigong.modules.user;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.YHKListEntity;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;

public class BankCardAdapter extends BaseListAdapter<YHKListEntity> {

	/**
	 * Off by default, so taps open the card unless setSelectMode(true) is called.
	 */
	boolean selectMode=false;
	NormalNumsClickListener clickListener;
	public BankCardAdapter(AppCompatActivity activity) {
		super(activity);

	}
	private void applyStrokeAndColor(GradientDrawable gradientDrawable, int color) {
		gradientDrawable.setStroke(2, color);
		gradientDrawable.setColor(color);
	}

	public void setClickListener(NormalNumsClickListener listener){
		this.clickListener=listener;
	}

	public void setSelectMode(boolean selectMode){
		this.selectMode=selectMode;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BankCardHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_yhk, null);
			holder = new BankCardHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (BankCardHolder) convertView.getTag();
		}
		
		final YHKListEntity entity=mList.get(position);
		
		holder.accountName.setText(entity.getAccount_name());
		holder.cardNumber.setText(entity.getAccount_num());
		holder.bankName.setText(entity.getName());
		
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// in select mode the listener gets the position; otherwise open the card, which requires real-name verification
				if(selectMode&& clickListener!=null){
					// Reports the list position, not the card id, so the receiver has to look the
					// card up by position in the same list.
					clickListener.click(position);
				}else {
					if(UserSession.getInstance().isRealNameVerified()){
						ActivityNavigator.openChangeYHKById(activity, entity.id);
					}else {
						// Two-button dialog: only the first button has a handler, which opens the
						// verification screen with true as its flag. The second button gets a null
						// listener.
						DialogUtils.showCustomDialog((Activity)activity,"您还没有实名认证，请先认证后再绑定银行卡","去实名",
								new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ActivityNavigator.openRuzhu(activity, true);
							}
						},"算了",(View.OnClickListener) null,false);
					}
				}
			}
		});
		GradientDrawable drawable=(GradientDrawable) holder.parentLayout.getBackground();

		// The background repeats every five rows, e.g. position 7 gives 7%5=2 and
		// shape_back_white_2. Positions 1 and 3 share shape_back_white_4. Setting it on every call
		// replaces whatever background a recycled row had.
		switch (position%5){
			case 0:
				holder.parentLayout.setBackgroundResource(R.drawable.shape_back_white_5);
				break;
			case 1:
				holder.parentLayout.setBackgroundResource(R.drawable.shape_back_white_4);
				break;
			case 2:
				holder.parentLayout.setBackgroundResource(R.drawable.shape_back_white_2);

				break;
			case 3:
				holder.parentLayout.setBackgroundResource(R.drawable.shape_back_white_4);
				break;
			case 4:
				holder.parentLayout.setBackgroundResource(R.drawable.shape_back_white_1);

				break;
		}

		return convertView;
	}

	/**
	 * Caches the row's child views, looked up once when the row is inflated.
	 */
	public class BankCardHolder {
		public View root;
		public LinearLayout parentLayout;
		public TextView accountName;
		public TextView cardNumber;
		public TextView bankName;
		public TextView bankAddress;

		public BankCardHolder(View convertView) {
			root = convertView;
			parentLayout=(LinearLayout) root.findViewById(R.id.item_yhk_parent);
			accountName=(TextView) root.findViewById(R.id.item_yhk_name);
			cardNumber=(TextView) root.findViewById(R.id.item_yhk_cardid);
			bankName=(TextView) root.findViewById(R.id.item_yhk_bankname);
			bankAddress=(TextView) root.findViewById(R.id.item_yhk_bankname_addr);
		}
	}
}
