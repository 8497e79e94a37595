/*
 * Renders each address in the list as a row with receiver, phone, the joined address and a
 * default-address checkbox. Taps on the row, delete, edit and default areas go to the
 * AddressCallBackListener given at construction. Rows are recycled: an AddressHolder is made once
 * per inflated view, kept as the view's tag and reused, and bind refreshes its content on each
 * getView call.
 */
package com.briveto.paigong.modules.user;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.AddressListEntity;
import com.briveto.paigong.interfaces.AddressCallBackListener;

public class AddressListAdapter extends BaseListAdapter<AddressListEntity> {

	/**
	 * Receives the row tap events and may be null; every click handler checks it before calling,
	 * so a null listener makes taps do nothing.
	 */
	AddressCallBackListener callbackListener;

	public AddressListAdapter(AppCompatActivity activity, AddressCallBackListener listener) {
		super(activity);
		callbackListener=listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder addressHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its view
		// lookups are cached in a holder tag. Otherwise the holder stored in the tag earlier is
		// reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_address_manage_item,
					null);
			addressHolder = new AddressHolder(convertView);
			convertView.setTag(addressHolder);
		} else {
			addressHolder = (AddressHolder) convertView.getTag();
		}
		
		// Final so the anonymous handlers below capture this position's entity. The listeners are
		// reassigned on every call, so a recycled row never fires for the entity it showed before.
		final AddressListEntity entity= mList.get(position);
		
		addressHolder.bind(entity);
		
		addressHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(callbackListener!=null){
					callbackListener.normalClick(entity);
				}
			}
		});
		
		// Delete and default-toggle pass only the entity id, while row and edit taps pass the
		// whole entity.
		addressHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(callbackListener!=null){
					callbackListener.deleteClick(entity.id);
				}
			}
		});
		
		addressHolder.editLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(callbackListener!=null){
					callbackListener.editClick(entity);
				}
			}
		});
		
		addressHolder.defaultCheckParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(callbackListener!=null){
					callbackListener.defaultClick(entity.id);
				}
			}
		});
		

		return convertView;
	}

	class AddressHolder {
		LinearLayout layout;
		LinearLayout clickLayout;
		
		TextView name;
		TextView phone;
		TextView address;
		
		LinearLayout defaultCheckParent;
		CheckBox defaultCheck;// 默认地址勾

		LinearLayout deleteLayout;// 删除布局

		LinearLayout editLayout;// 编辑布局
		
		
		/**
		 * Looks up each child view once, when the row is inflated, so later binds skip
		 * findViewById.
		 */
		public AddressHolder(View convertView) {
			layout= (LinearLayout) convertView.findViewById(R.id.act_address_manage_item_layout);
			clickLayout= (LinearLayout) convertView.findViewById(R.id.act_address_manage_item_clicklayout);
			
			name=(TextView) convertView.findViewById(R.id.act_address_manage_item_name);
			phone=(TextView) convertView.findViewById(R.id.act_address_manage_item_phone);
			address=(TextView) convertView.findViewById(R.id.act_address_manage_item_address);
			
			defaultCheckParent=(LinearLayout) convertView.findViewById(R.id.act_address_manage_item_default_check_parent);
			defaultCheck=(CheckBox) convertView.findViewById(R.id.act_address_manage_item_default_check);
			editLayout=(LinearLayout) convertView.findViewById(R.id.act_address_manage_item_edt_layout);
			deleteLayout=(LinearLayout) convertView.findViewById(R.id.act_address_manage_item_delete_layout);
		}

		private void setViews(String name_,String phone_,String address_,String detail,boolean isDefault){
			name.setText(name_);
			phone.setText(phone_);
			// The detail is appended with no separator, e.g. region "ABC" and detail "No.5" show
			// "ABCNo.5".
			address.setText(address_+detail);
			defaultCheck.setChecked(isDefault);
		}
		
		public void bind(AddressListEntity entity) {
			// Province, city and area names are joined with no separator before the detail is
			// added. A null field would appear as the text "null" through Java string
			// concatenation.
			setViews(entity.receiver, entity.tel, entity.province_name+entity.city_name+entity.area_name, entity.detail, entity.isDefaultAddress());
		}
	}
}
