/*
 * Supplies a pager with one SplashItemFragment per resource id given to setData, passing the id as
 * INTENT_ID and setting INTENT_KEY to true on the final page only.
 */
package com.briveto.paigong.modules.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    List<Integer> items;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Until setData runs, the pager is told it has zero pages.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SplashItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_ID", items.get(position));
        // With three ids, only position 2 gets INTENT_KEY.
        if (position == items.size() - 1) {
            bundle.putBoolean("INTENT_KEY", true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setData(List<Integer> resIds) {
        items = resIds;
    }
}
