/*
 * Hosts two ChangeHistoryFragment pages for one order: additions first and deductions second.
 * start packs the order id, need id, starting tab and buyer flag into the intent. initView reads
 * them, builds the tabs, creates both fragments with their arguments, attaches them to the pager,
 * and selects the starting tab. Activity results are passed on to both fragments, and each one
 * decides for itself whether the result applies to it.
 */
package com.briveto.paigong.modules.gongdan.kczj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.modules.gongdan.TabPagerAdapter;
import com.briveto.paigong.views.HackyViewPager;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layoout_kczj_list)
public class KCZJListAtctivity extends BaseActivity {
    @c_2(R.id.title_bar)
    private TitleBar titleBar;
    @c_2(R.id.layout_gongdanlist_tabs)
    private TabLayout tabLayout;
    @c_2(R.id.layout_gongdanlist_viewpager)
    private HackyViewPager viewPager;

    TabPagerAdapter pagerAdapter;
    String gongdanId;
    ChangeHistoryFragment addFragment;
    ChangeHistoryFragment deductFragment;
    /**
     * Index into the pager: 0 is additions and 1 is deductions, following the order in which pages
     * are added.
     */
    int initialTab = 0;
    boolean isBuyer;

    /**
     * List types "0" and "1" must match the strings ChangeHistoryFragment checks. Both fragments
     * get the same order id, need id and buyer flag.
     */
    private void setupFragmentArguments() {
        String needId = getIntent().getStringExtra("INTENT_NEED_ID");
        Bundle addBundle = new Bundle();
        addBundle.putString("INTENT_KEY", "0");
        addBundle.putString("INTENT_KEY_2", gongdanId);
        addBundle.putBoolean("INTENT_KEY_3", isBuyer);
        addBundle.putString("INTENT_KEY_4", needId);
        addFragment.setArguments(addBundle);

        Bundle deductBundle = new Bundle();
        deductBundle.putString("INTENT_KEY", "1");
        deductBundle.putString("INTENT_KEY_2", gongdanId);
        deductBundle.putBoolean("INTENT_KEY_3", isBuyer);
        deductBundle.putString("INTENT_KEY_4", needId);
        deductFragment.setArguments(deductBundle);
    }

    public static void start(Activity activity, String id, String needId, int index, boolean isBuyer) {
        Intent intent = new Intent(activity, KCZJListAtctivity.class);
        intent.putExtra("INTENT_ID", id);
        intent.putExtra("INTENT_NEED_ID", needId);
        intent.putExtra("INTENT_KEY", index);
        intent.putExtra("INTENT_KEY_2", isBuyer);
        activity.startActivity(intent);
    }

    private void initView() {
        gongdanId = getIntent().getStringExtra("INTENT_ID");
        initialTab = getIntent().getIntExtra("INTENT_KEY", 0);
        // With no extra, the buyer flag defaults to true.
        isBuyer = getIntent().getBooleanExtra("INTENT_KEY_2", true);

        titleBar.setTitle("变动历史");

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("追加"));
        tabLayout.addTab(tabLayout.newTab().setText("扣除"));

        // The first child is taken as the LinearLayout holding the tab views, so the divider is
        // drawn between the two tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setBackgroundResource(R.color.white);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        // LinearLayout divider padding is given in pixels.
        linearLayout.setDividerPadding(25);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        addFragment = new ChangeHistoryFragment();
        deductFragment = new ChangeHistoryFragment();

        // The arguments are set before the fragments reach the pager, because each fragment reads
        // them when its view is created.
        setupFragmentArguments();

        pagerAdapter.addFragment(addFragment, "追加");
        pagerAdapter.addFragment(deductFragment, "扣除");

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments get every result. Only the additions fragment acts on code 103, because
        // it checks its own listType.
        deductFragment.onActivityResult(requestCode, resultCode, data);
        addFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

}
