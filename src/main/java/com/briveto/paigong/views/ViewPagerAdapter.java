/*
 * Serves a fixed list of prebuilt views as ViewPager pages; each view is its own page key, added
 * to the container when instantiated and removed when destroyed.
 */
package com.briveto.paigong.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	
	ArrayList<? extends View> views ;
	
	
	public ViewPagerAdapter(ArrayList<? extends View> views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view itself as the key.
		return arg0==arg1;
	}

}
