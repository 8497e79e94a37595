/*
 * A ticker that cycles through a list of news entries, showing one entry at a time in one of two
 * stacked item layouts. switchRunnable fills the first layout and animates it in. animateIn waits
 * intervalMillis and then calls animateOut, whose end listener starts the second layout the same
 * way. After the second layout exits, the index advances by two and the cycle reposts itself. All
 * timing goes through the single handler field, and setData must supply a list before start.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;
import com.briveto.paigong.interfaces.AnimationEndListener;
import com.briveto.paigong.interfaces.InfoClickInterface;

import java.util.ArrayList;

public class AutoScrollTextView extends RelativeLayout {
    TextView view1Title;
    TextView view1From;
    TextView view1Time;

    TextView view2Title;
    TextView view2From;
    TextView view2Time;
    /**
     * This is the index of the entry for the first layout in the current pair. Only setData resets
     * it; otherwise it grows by two per cycle, and the modulo is applied when it is used.
     */
    private int currentIndex = 0;


    private Handler handler = new Handler();

    View rootView;

    RelativeLayout layout1;
    RelativeLayout layout2;
    /**
     * The list is held by reference, so later changes to the caller's list are seen on the next
     * step.
     */
    ArrayList<HomeInfoNewsBaseEntity> entities;
    // 动画消失的时间，和两套view之间切换滚动的时间一致
    long intervalMillis = 4 * 1000;

    private InfoClickInterface itemClickListener;

    View placeholderView;
    View placeholderView2;

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_scrollview, this);
        layout1 = (RelativeLayout) rootView.findViewById(R.id.layout_auto_scrollview_layout1);
        layout2 = (RelativeLayout) rootView.findViewById(R.id.layout_auto_scrollview_layout2);
        bindViews(layout1, layout2);
    }

    private void bindViews(View layout1, View layout2) {
        view1Title = (TextView) layout1.findViewById(R.id.act_home_address_tv_title);
        view1From = (TextView) layout1.findViewById(R.id.act_home_address_tv_from);
        view1Time = (TextView) layout1.findViewById(R.id.act_home_address_tv_time);

        view2Title = (TextView) layout2.findViewById(R.id.act_home_address_tv_title);
        view2From = (TextView) layout2.findViewById(R.id.act_home_address_tv_from);
        view2Time = (TextView) layout2.findViewById(R.id.act_home_address_tv_time);
    }

    /**
     * The exit resource is cast to AnimationSet, so its XML must have a set as its root. The view
     * is hidden when the animation ends, and only then is the listener notified, so the next step
     * starts after this entry has fully left.
     */
    final synchronized void animateOut(final View view, final int duration, final AnimationEndListener listener) {
        AnimationSet hiddenAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.anim_exit_up);
        hiddenAnimation.setDuration(duration);
        hiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                if (listener != null) {
                    listener.animationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(hiddenAnimation);
    }

    private synchronized void animateIn(final View view, final int duration, final AnimationEndListener listener) {
        // The view is made visible before the entrance starts, because switchRunnable has hidden
        // both layouts.
        view.setVisibility(VISIBLE);
        AnimationSet enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.anim_enter);
        enterAnimation.setDuration(duration);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This delay is posted on the field handler, whose pending callbacks stop()
                // removes.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        animateOut(view, duration, listener);
                    }
                };
                handler.postDelayed(runnable, intervalMillis );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(enterAnimation);
    }

    private void setView1Data(final HomeInfoNewsBaseEntity entity) {
        view1Title.setText(entity.article_name);

        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.infoClick(entity);
                }
            }
        });
    }
    private void setView2Data (final HomeInfoNewsBaseEntity entity) {
        view2Title.setText(entity.article_name);


        layout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.infoClick(entity);
                }
            }
        });
    }
    Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // A null or empty list shows a toast and ends the cycle, and start must be called
            // again.
            if (entities == null || entities.isEmpty()) {
                Toast.makeText(getContext(), "没有数据!", Toast.LENGTH_SHORT).show();
                return;
            }
            layout1.setVisibility(GONE);
            layout2.setVisibility(GONE);
            // Example with three entries: the pairs shown are 0 and 1, then 2 and 0, then 1 and 2.
            // With one entry, both layouts show it.
            setView1Data(entities.get(currentIndex % entities.size()));
            animateIn(layout1, 300, new AnimationEndListener() {
                @Override
                public void animationEnd() {
                    setView2Data(entities.get((currentIndex + 1) % entities.size()));
                    animateIn(layout2, 300, new AnimationEndListener() {
                        @Override
                        public void animationEnd() {
                            // Each layout takes 300 ms in, intervalMillis on screen and 300 ms
                            // out, so a full pass lasts 2 × (600 + intervalMillis) ms, which is
                            // 9.2 s at the default.
                            currentIndex += 2;
                            handler.post(switchRunnable);
                        }
                    });
                }
            });
        }
    };

    private void onDataReset() {

    }

    public void start() {
        handler.post(switchRunnable);
    }

    public void stop() {
        // Only pending messages are removed. An animation already playing still reaches its end
        // listener, which posts the next step again.
        handler.removeCallbacksAndMessages(null);
    }

    public void setData(ArrayList<HomeInfoNewsBaseEntity> entities) {
        // Restarts the pairing from the first entry without posting anything. A running cycle
        // picks up the new list at its next step.
        currentIndex = 0;
        this.entities = entities;
        onDataReset();
    }

    public void setItemClickListener(InfoClickInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTimer(long mils) {
        // The interval is read each time an entrance ends, so a new value applies from the next
        // entry shown.
        intervalMillis = mils;
    }

    public AutoScrollTextView(Context context) {
        super(context);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

}
