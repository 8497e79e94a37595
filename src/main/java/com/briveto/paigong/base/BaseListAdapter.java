/*
 * Base list adapter that stores a data list and its owning activity. It reports the row count from
 * the list, returns the position from both getItem and getItemId, and returns null from getView,
 * which subclasses replace. The inflater uses the application context.
 */
package com.briveto.paigong.base;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briveto.paigong.App;

import java.util.ArrayList;

/**
 *  公共 ListAdapter
 */
public class BaseListAdapter<T> extends BaseAdapter {

	protected AppCompatActivity activity; // 该adapter所属的acvitity
	protected ArrayList<T> mList;
	protected LayoutInflater mInflater = LayoutInflater.from(App.getInstance().getApplicationContext());

	public BaseListAdapter(AppCompatActivity activity) {
		setActivity(activity);
	}

	public void clearData(){
		// Swaps in a new empty list rather than clearing the old one, so a list passed earlier to
		// setData is left untouched.
		mList = new ArrayList<>();
		notifyDataSetChanged();
	}


	public void setActivity(AppCompatActivity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<T> mList) {
		// Keeps the caller's list reference, so later changes to it appear on the next
		// notifyDataSetChanged.
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
