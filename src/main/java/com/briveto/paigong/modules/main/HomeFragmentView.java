/*
 * Drives the app's home screen. The constructor looks up every child view of the given root once,
 * wires the click handlers that open other screens, and starts a pulsing animation on two entries.
 * The owning screen then calls the public methods as data arrives: bindIcons fills the icon grid,
 * setBanner fills the carousel, and showNotices and onNoticesLoaded fill the two marquees. The
 * three methods showHomeMode, showServiceMode and showWorkOrderMode switch which sections are
 * visible, and they set the serviceMode flag that decides which category screen an icon tap opens.
 * The prize, invite and ruzhu entries first check the login state in UserSession.
 */
package com.briveto.paigong.modules.main;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.entity.HomeIconEntity;
import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.modules.fenlei.FenleiFWSHubActivity;
import com.briveto.paigong.modules.fenlei.FenleiHubActivity;
import com.briveto.paigong.modules.fuwushang.FuWuShangListActivity;
import com.briveto.paigong.modules.fuwushang.FuwushangListAdapter;
import com.briveto.paigong.modules.gongdan.HomeGongdanAdapter;
import com.briveto.paigong.modules.independent.ArticleListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.shop.ShopHubActivity;
import com.briveto.paigong.modules.user.InviteUserActivity;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.views.CarouselView;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.MarqueeView;
import com.briveto.paigong.views.MarqueeViewFWS;
import com.briveto.paigong.views.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds views rather than being a View: it inflates nothing and works on whatever rootView it is
 * given. Every ID looked up in initViews must exist in that layout, or findViewById returns null
 * and the first listener or visibility call on that field throws.
 */
public class HomeFragmentView {
    public CarouselView banner;
    /**
     * Icon slots 0 to 11 form three rows of four. Each slot has an image, a label and a clickable
     * layout, and slot n shows entry n of the list passed to bindIcons.
     */
    public ImageView icon0Image;
    public ImageView icon1Image;
    public ImageView icon2Image;
    public ImageView icon3Image;
    public ImageView icon4Image;
    public ImageView icon5Image;
    public ImageView icon6Image;
    public ImageView icon7Image;
    public TextView icon0Label;
    public LinearLayout icon0Layout;
    public TextView icon1Label;
    public LinearLayout icon1Layout;
    public TextView icon2Label;
    public LinearLayout icon2Layout;
    public TextView icon3Label;
    public LinearLayout icon3Layout;
    public TextView icon4Label;
    public LinearLayout icon4Layout;
    public TextView icon5Label;
    public LinearLayout icon5Layout;
    public TextView icon6Label;
    public LinearLayout icon6Layout;
    public TextView icon7Label;
    public LinearLayout icon7Layout;
    /**
     * Container of the third icon row (slots 8 to 11). bindIcons shows it only when the list has
     * more than 8 entries.
     */
    public LinearLayout headLayout;
    public LinearLayout newsLayout;
    public MarqueeView noticeMarquee;
    public ImageView icon8Image;
    public TextView icon8Label;
    public LinearLayout icon8Layout;
    public TextView icon9Label;
    public ImageView icon9Image;
    public LinearLayout icon9Layout;
    public ImageView icon10Image;
    public TextView icon10Label;
    public LinearLayout icon10Layout;
    public ImageView icon11Image;
    public TextView icon11Label;
    public LinearLayout icon11Layout;
    public ImageView adImage;
    public MarqueeViewFWS serviceMarquee;
    public ImageView shopEnterImage;
    public LinearLayout serviceEnterLayout;
    public LinearLayout workOrderEnterLayout;
    public ImageView ruzhuEnterImage;

    public LinearLayout inviteLayout;
    public LinearLayout prizeLayout;

    /**
     * Keeps the last value given to setRuzhuVisible. The service and work-order modes hide the
     * ruzhu entry without changing this flag, so showHomeMode can restore it afterwards.
     */
    boolean ruzhuVisible = false;
    /**
     * Read when an icon is tapped, not when it is bound. This means switching mode after bindIcons
     * still changes where an already bound category icon leads.
     */
    boolean serviceMode = false;
    public CustomNoscrollListView serviceListView;
    public CustomNoscrollListView workOrderListView;

    /**
     * Both adapters are created once in initViews and attached to their lists there. Nothing in
     * this class puts data into them.
     */
    FuwushangListAdapter serviceAdapter;
    HomeGongdanAdapter workOrderAdapter;

    /**
     * One instance is shared by prizeLayout and inviteLayout, so both pulse in step.
     */
    public ScaleAnimation pulseAnimation;

    /**
     * Loads a cropped image with the application context rather than the activity, so the request
     * holds no reference to the activity.
     */
    private void loadIcon(ImageView ic, String url)
    {
        ImageLoader.loadUrlCrop(AppUtils2.getAppContext(), url, ic);
    }

    AppCompatActivity activity;
    public View rootView;
    /**
     * All lookups and listeners are set up here, so every public method can rely on the view
     * fields being assigned once construction finishes.
     */
    public HomeFragmentView(AppCompatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initViews();
    }

    /**
     * Lookups must come before the listener setup further down. setOnClickListener and
     * startPulseAnimation would otherwise act on null fields.
     */
    private void initViews() {
        banner = rootView.findViewById(R.id.layout_fragment_home_new_carousel);

        //first row
        icon0Image = rootView.findViewById(R.id.layout_fragment_home_new_icon1_img);
        icon0Label = rootView.findViewById(R.id.layout_fragment_home_new_icon1_tv);
        icon0Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon1);
        icon1Label = rootView.findViewById(R.id.layout_fragment_home_new_icon2_tv);
        icon1Image = rootView.findViewById(R.id.layout_fragment_home_new_icon2_img);
        icon1Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon2);
        icon2Image = rootView.findViewById(R.id.layout_fragment_home_new_icon3_img);
        icon2Label = rootView.findViewById(R.id.layout_fragment_home_new_icon3_tv);
        icon2Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon3);
        icon3Image = rootView.findViewById(R.id.layout_fragment_home_new_icon4_img);
        icon3Label = rootView.findViewById(R.id.layout_fragment_home_new_icon4_tv);
        icon3Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon4);
        //second row
        icon4Image = rootView.findViewById(R.id.layout_fragment_home_new_icon21_img);
        icon4Label = rootView.findViewById(R.id.layout_fragment_home_new_icon21_tv);
        icon4Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon21);
        icon5Label = rootView.findViewById(R.id.layout_fragment_home_new_icon22_tv);
        icon5Image = rootView.findViewById(R.id.layout_fragment_home_new_icon22_img);
        icon5Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon22);
        icon6Image = rootView.findViewById(R.id.layout_fragment_home_new_icon23_img);
        icon6Label = rootView.findViewById(R.id.layout_fragment_home_new_icon23_tv);
        icon6Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon23);
        icon7Image = rootView.findViewById(R.id.layout_fragment_home_new_icon24_img);
        icon7Label = rootView.findViewById(R.id.layout_fragment_home_new_icon24_tv);
        icon7Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon24);
        //third row
        icon8Image = rootView.findViewById(R.id.layout_fragment_home_new_icon31_img);
        icon8Label = rootView.findViewById(R.id.layout_fragment_home_new_icon31_tv);
        icon8Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon31);
        icon9Label = rootView.findViewById(R.id.layout_fragment_home_new_icon32_tv);
        icon9Image = rootView.findViewById(R.id.layout_fragment_home_new_icon32_img);
        icon9Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon32);
        icon10Image = rootView.findViewById(R.id.layout_fragment_home_new_icon33_img);
        icon10Label = rootView.findViewById(R.id.layout_fragment_home_new_icon33_tv);
        icon10Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon33);
        icon11Image = rootView.findViewById(R.id.layout_fragment_home_new_icon34_img);
        icon11Label = rootView.findViewById(R.id.layout_fragment_home_new_icon34_tv);
        icon11Layout = rootView.findViewById(R.id.layout_fragment_home_new_icon34);

        headLayout = rootView.findViewById(R.id.act_home_fragment_head_layout3);

        newsLayout = rootView.findViewById(R.id.layout_fragment_home_new_sygs);
        noticeMarquee = rootView.findViewById(R.id.layout_fragment_home_new_scrolltv);


        adImage = rootView.findViewById(R.id.layout_fragment_home_new_ad);

        serviceMarquee = rootView.findViewById(R.id.layout_fragment_home_new_scrolltv_fws);
        serviceListView = rootView.findViewById(R.id.layout_fragment_home_new_fws_listview);
        workOrderListView = rootView.findViewById(R.id.layout_fragment_home_new_gd_listview);
        shopEnterImage = rootView.findViewById(R.id.layout_fragment_home_new_shop_enter);
        serviceEnterLayout = rootView.findViewById(R.id.layout_fragment_home_new_fws_enter);
        workOrderEnterLayout = rootView.findViewById(R.id.layout_fragment_home_new_gd_enter);
        ruzhuEnterImage = rootView.findViewById(R.id.layout_fragment_home_new_ruzhu_enter);

        inviteLayout = rootView.findViewById(R.id.layout_fragment_home_new_invite);
        prizeLayout = rootView.findViewById(R.id.layout_fragment_home_new_prize1);

        // Gated on login. When nobody is logged in, the tap goes to UserSession.enterMain and
        // returns, so the prize screen only opens for a logged-in user.
        prizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn())
                {
                    UserSession.getInstance().enterMain(activity);
                    return;
                }
                activity.startActivity(new Intent(activity, ZhuanpanCeshiActivity.class));
            }
        });

        // Same login gate as the prize entry, followed by the invite screen.
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn())
                {
                    UserSession.getInstance().enterMain(activity);
                    return;
                }
                Intent invite = new Intent(activity, InviteUserActivity.class);
                activity.startActivity(invite);
            }
        });

        // The work-order adapter gets true as its second argument.
        serviceAdapter = new FuwushangListAdapter(activity);
        workOrderAdapter = new HomeGongdanAdapter(activity, true);
        serviceListView.setAdapter(serviceAdapter);
        workOrderListView.setAdapter(workOrderAdapter);

        // Same login gate again, this time before RuzhuDialogActivity. Visibility of this image is
        // handled by setRuzhuVisible and the mode methods.
        ruzhuEnterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn())
                {
                    UserSession.getInstance().enterMain(activity);
                    return;
                }
                activity.startActivity(new Intent(activity, RuzhuDialogActivity.class));
            }
        });

        // Unlike the three entries above, the work-order, service-provider and shop entries open
        // their screens with no login check.
        workOrderEnterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, WoYaoJieDanActivity.class));
            }
        });
        serviceEnterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, FuWuShangListActivity.class));
            }
        });

        shopEnterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ShopHubActivity.class));
            }
        });

        // Runs last, after prizeLayout and inviteLayout have been found, because the animation is
        // started on both of them.
        startPulseAnimation();
    }

    public void onStatus(String status) {
    }

    /**
     * Makes the notice marquee visible and passes the same list to both of its setters.
     */
    public void showNotices(ArrayList<HomeInfoNewsBaseEntity> list) {
        noticeMarquee.setVisibility(View.VISIBLE);
        noticeMarquee.setNotices(list);
        noticeMarquee.setNoticeList(list);
    }

    /**
     * Changes only the routing flag for icon taps. No section's visibility changes, unlike the
     * show...Mode methods.
     */
    public void setServiceMode(boolean is_service) {
        this.serviceMode = is_service;
    }

    /**
     * Work-order mode: only the work-order entry and its list stay visible. Banner, news, ad,
     * shop, service-provider sections and the ruzhu entry are hidden with GONE, so they take no
     * space.
     */
    public void showWorkOrderMode() {
        serviceMode = false;
        banner.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
        serviceMarquee.setVisibility(View.GONE);
        shopEnterImage.setVisibility(View.GONE);
        serviceEnterLayout.setVisibility(View.GONE);
        serviceListView.setVisibility(View.GONE);
        workOrderEnterLayout.setVisibility(View.VISIBLE);
        workOrderListView.setVisibility(View.VISIBLE);
        ruzhuEnterImage.setVisibility(View.GONE);
    }

    /**
     * Updates the ruzhu entry at once and remembers the value, so a later showHomeMode shows or
     * hides it the same way.
     */
    public void setRuzhuVisible(boolean b) {
        ruzhuVisible = b;
        ruzhuEnterImage.setVisibility(ruzhuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Service mode: the provider marquee, entry and list are visible, and the work-order sections
     * and ruzhu entry are hidden. It also sets serviceMode to true, so icon taps open the provider
     * category screen.
     */
    public void showServiceMode() {
        serviceMode = true;
        banner.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
        serviceMarquee.setVisibility(View.VISIBLE);
        shopEnterImage.setVisibility(View.GONE);
        serviceEnterLayout.setVisibility(View.VISIBLE);
        serviceListView.setVisibility(View.VISIBLE);
        workOrderEnterLayout.setVisibility(View.GONE);
        workOrderListView.setVisibility(View.GONE);
        ruzhuEnterImage.setVisibility(View.GONE);
    }

    /**
     * Set by bindIcons and read by every icon click handler at tap time. Calling bindIcons again
     * with a new list changes what existing handlers open.
     */
    ArrayList<HomeIconEntity> iconEntities;

    /**
     * Attaches a handler that looks the entry up by position when tapped. Replacing the listener
     * on each bindIcons call keeps one handler per slot.
     */
    private void bindIconClick(LinearLayout layout, final int index)
    {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored list at tap time, so the index must still be within the list
                // that is current then.
                HomeIconEntity entity = iconEntities.get(index);
                // Three fixed type names are checked first: one shows a placeholder confirm
                // dialog, one opens the shop hub and one opens the article list. Any other name
                // falls through to the category screens below.
                if (entity.type_name.equals("同城租赁"))
                {
                    DialogUtils.showConfirmDialog(activity, "敬请期待!", "好的！", null);
                }
                else if (entity.type_name.equals("筑阁商城"))
                {
                    activity.startActivity(new Intent(activity, ShopHubActivity.class));
                }else if (entity.type_name.equals("筑阁宝典"))
                {
                    ArticleListActivity.start(activity);
                }
                else {
                    // Generic categories pass the entry's id and type_name to one of two category
                    // hubs, chosen by serviceMode as it stands at tap time.
                    if (serviceMode) {
                        FenleiFWSHubActivity.start(activity, iconEntities.get(index).id, iconEntities.get(index).type_name);
                    } else {
                        FenleiHubActivity.start(activity, iconEntities.get(index).id, iconEntities.get(index).type_name);
                    }
                }
            }
        });
    }

    /**
     * Needs at least 8 entries, because indices 0 to 7 are read unconditionally. Once the size is
     * above 8, indices 8 to 11 are read as far as the list reaches, and slots 9 to 11 without an
     * entry are made invisible. Entries past index 11 are ignored.
     */
    public void bindIcons(ArrayList<HomeIconEntity> list) {
        // Stored before any slot is filled, because the click handlers bound below read this field
        // rather than the argument.
        iconEntities = list;
        loadIcon(icon0Image, iconEntities.get(0).getPic());
        icon0Label.setText(iconEntities.get(0).type_name);
        //click
        bindIconClick(icon0Layout, 0);

        loadIcon(icon1Image, iconEntities.get(1).getPic());
        icon1Label.setText(iconEntities.get(1).type_name);
        //click
        bindIconClick(icon1Layout, 1);

        loadIcon(icon2Image, iconEntities.get(2).getPic());
        icon2Label.setText(iconEntities.get(2).type_name);
        //click
        bindIconClick(icon2Layout, 2);

        loadIcon(icon3Image, iconEntities.get(3).getPic());
        icon3Label.setText(iconEntities.get(3).type_name);
        //click
        bindIconClick(icon3Layout, 3);

        loadIcon(icon4Image, iconEntities.get(4).getPic());
        icon4Label.setText(iconEntities.get(4).type_name);
        //click
        bindIconClick(icon4Layout, 4);

        loadIcon(icon5Image, iconEntities.get(5).getPic());
        icon5Label.setText(iconEntities.get(5).type_name);
        //click
        bindIconClick(icon5Layout, 5);

        loadIcon(icon6Image, iconEntities.get(6).getPic());
        icon6Label.setText(iconEntities.get(6).type_name);
        //click
        bindIconClick(icon6Layout, 6);

        loadIcon(icon7Image, iconEntities.get(7).getPic());
        icon7Label.setText(iconEntities.get(7).type_name);
        //click
        bindIconClick(icon7Layout, 7);

        // Example: with 10 entries the third row is shown and slots 8 and 9 are filled. Slots 10
        // and 11 become INVISIBLE rather than GONE, so they keep their space and the filled icons
        // stay in their columns.
        if (iconEntities.size() > 8) {
            headLayout.setVisibility(View.VISIBLE);

            loadIcon(icon8Image, iconEntities.get(8).getPic());
            icon8Label.setText(iconEntities.get(8).type_name);

            //click
            bindIconClick(icon8Layout, 8);

            if (iconEntities.size() > 9) {
                icon9Layout.setVisibility(View.VISIBLE);
                loadIcon(icon9Image, iconEntities.get(9).getPic());
                icon9Label.setText(iconEntities.get(9).type_name);

                //click
                bindIconClick(icon9Layout, 9);
            } else {
                icon9Layout.setVisibility(View.INVISIBLE);
            }

            if (iconEntities.size() > 10) {
                icon10Layout.setVisibility(View.VISIBLE);
                loadIcon(icon10Image, iconEntities.get(10).getPic());
                icon10Label.setText(iconEntities.get(10).type_name);

                //click
                bindIconClick(icon10Layout, 10);
            } else {
                icon10Layout.setVisibility(View.INVISIBLE);
            }

            if (iconEntities.size() > 11) {
                icon11Layout.setVisibility(View.VISIBLE);
                loadIcon(icon11Image, iconEntities.get(11).getPic());
                icon11Label.setText(iconEntities.get(11).type_name);

                //click
                bindIconClick(icon11Layout, 11);
            } else {
                icon11Layout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Exactly 8 entries: the whole third row is removed and takes no space. Slots 8 to 11
            // keep whatever text and handlers an earlier call gave them.
            headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Goes to the service-provider marquee, not to noticeMarquee, which showNotices fills.
     */
    public void onNoticesLoaded(ArrayList<HomeInfoNewsBaseEntity> newsBaseEntities) {
        serviceMarquee.showNotices(newsBaseEntities);
    }

    /**
     * Home mode: banner, provider sections and work-order sections are all visible, and the ruzhu
     * entry follows the remembered ruzhuVisible. News, ad and shop stay hidden, as they do in
     * every mode. serviceMode is reset to false, so icon taps use the general category hub.
     */
    public void showHomeMode() {
        serviceMode = false;
        banner.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
        serviceMarquee.setVisibility(View.VISIBLE);
        shopEnterImage.setVisibility(View.GONE);
        serviceEnterLayout.setVisibility(View.VISIBLE);
        serviceListView.setVisibility(View.VISIBLE);
        workOrderEnterLayout.setVisibility(View.VISIBLE);
        workOrderListView.setVisibility(View.VISIBLE);
        ruzhuEnterImage.setVisibility(ruzhuVisible?View.VISIBLE:View.GONE);
    }

    String placeholder = "";

    /**
     * Builds one full-size ImageView page per image URL and pairs each page with the link at the
     * same index in data. The pages are handed to the carousel, which is then started.
     */
    public void setBanner(ArrayList<String> imageUrl, ArrayList<String> data) {
        ArrayList<View> list = new ArrayList<>();
        int size = imageUrl.size();
        for (int i = 0; i < size; i++) {
            String url = imageUrl.get(i);
            // A shorter data list is tolerated. Example: 3 URLs and 2 links give the third page an
            // empty link, which is still passed to openWebShow when that page is tapped.
            String d = data.size() > i ? data.get(i) : "";
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each page's handler captures its own link, so tapping page i opens data entry i.
            String finalD = d;
            // The URL is passed through RequestFactory.normalizeUrl before loading, and each page
            // is loaded with the circle loader.
            ImageLoader.loadUrlCircle(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(url), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        ActivityNavigator.openWebShow(activity, finalD, "");
                    }
                }
            });
            list.add(imageView);
        }
        // A new adapter is built on every call, so each setBanner call replaces the carousel's
        // pages instead of adding to them.
        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        banner.setPages(list, adapter);
        banner.start();
    }

    public void startPulseAnimation() {
        // Grows both axes from 100% to 120% around a pivot at 80% of the view's own width and
        // height.
        pulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        // Each pass takes 2000 ms. With infinite repeats in REVERSE mode, the view grows for 2 s
        // and then shrinks for 2 s, a 4 s cycle that never stops on its own.
        pulseAnimation.setDuration(2000);
        pulseAnimation.setFillAfter(false);  // 不停留在动画结束位置
        pulseAnimation.setRepeatCount(Animation.INFINITE);  // 重复无限次
        pulseAnimation.setRepeatMode(Animation.REVERSE);    // 重复模式，反向重复

        // Starting one Animation instance on two views makes them share its timing, so both
        // entries pulse together.
        prizeLayout.startAnimation(pulseAnimation);
        inviteLayout.startAnimation(pulseAnimation);
    }

}
