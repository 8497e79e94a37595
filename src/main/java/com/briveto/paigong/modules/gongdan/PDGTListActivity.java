/*
 * Hosts two tabbed PdgtListFragment pages of assignments, each told its list by the "INTENT_KEY"
 * argument, and opens on the page index from the intent. The tab strip gets the same white
 * background and middle dividers as the work-order list screen.
 */
package com.briveto.paigong.modules.gongdan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.views.HackyViewPager;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layout_gongdanlist)
public class PDGTListActivity extends BaseActivity {
    @c_2(R.id.title_bar)
    private TitleBar titleBar;
    @c_2(R.id.layout_gongdanlist_tabs)
    private TabLayout tabLayout;
    @c_2(R.id.layout_gongdanlist_viewpager)
    private HackyViewPager viewPager;

    TabPagerAdapter pagerAdapter;
    PdgtListFragment assignedByMeFragment; // 我指派的
    PdgtListFragment assignedToMeFragment; // 指派给我的

    int tabIndex = 0;


    /**
     * assignedByMeFragment gets key "0" and assignedToMeFragment key "1"; this must run before the
     * fragments are added.
     */
    private void setFragmentArguments() {
        Bundle args = new Bundle();
        args.putString("INTENT_KEY", "0");
        assignedByMeFragment.setArguments(args);

        Bundle args2 = new Bundle();
        args2.putString("INTENT_KEY", "1");
        assignedToMeFragment.setArguments(args2);
    }

    private void initView() {
        // Defaults to 0, which is the assigned-to-me page.
        tabIndex = getIntent().getIntExtra("INTENT_KEY", 0);

        titleBar.setTitle("派单给他");

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("指派给我的"));
        tabLayout.addTab(tabLayout.newTab().setText("我指派的"));
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setBackgroundResource(R.color.white);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(25);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        assignedByMeFragment = new PdgtListFragment();
        assignedToMeFragment = new PdgtListFragment();
        setFragmentArguments();
        // Page order differs from key order: page 0 is assignedToMeFragment (key "1") and page 1
        // is assignedByMeFragment (key "0"), matching the tab labels. So an intent value of 0
        // opens 指派给我的.
        pagerAdapter.addFragment(assignedToMeFragment, "指派给我的");
        pagerAdapter.addFragment(assignedByMeFragment,"我指派的");

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }
}
