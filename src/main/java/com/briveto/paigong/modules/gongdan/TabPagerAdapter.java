/*
 * Holds pager pages as two parallel lists, fragments and titles. `addFragment` appends to both
 * together, so one index reads a page and its tab title, and `getCount` is their shared length.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {

        super(fm);

    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the stored instance. `FragmentPagerAdapter` calls this only when it has no
        // fragment yet for that position.
        return fragments.get(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);

    }

}
