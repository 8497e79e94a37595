/*
 * A tab header that inflates a title and an arrow into itself and animates an external dropdown
 * open or shut. expand and collapse share the animating flag as a guard, so a call made while an
 * earlier one is still pending returns without effect. The posted end step clears that flag and
 * records the new expanded state.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.util.AnimUtils;

public class ActCustomHubTab extends LinearLayout {

    TextView titleView;
    LinearLayout parentLayout;
    ImageView arrowView;
    View rootView;
    /**
     * Only collapse reads this, where it picks the resting arrow and text colour, so setting it
     * does not restyle the tab until the next collapse.
     */
    boolean highlighted = false;

    public boolean expanded = false;
    public boolean animating = false;

    public void setHighlighted() {
        highlighted = true;
    }

    public void setUnhighlighted() {
        highlighted = false;
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout to the tab, so the lookups below
        // search this view's own children.
        rootView = LayoutInflater.from(context).inflate(R.layout.act_custom_hub_tab, this);
        parentLayout = (LinearLayout) rootView.findViewById(R.id.act_custom_hub_tab_parent);
        titleView = (TextView) rootView.findViewById(R.id.act_custom_hub_tab_tv);
        arrowView = (ImageView) rootView.findViewById(R.id.act_custom_hub_tab_arrow);
    }

    public void expand(final View hiddenBg, final View hiddenView, final View showView) {
        if (animating) return;
        animating = true;
        arrowView.setImageResource(R.mipmap.arrow_blue);
        titleView.setTextColor(getResources().getColor(R.color.green_font));

        AnimUtils.fadeIn(hiddenBg, 400);
        AnimUtils.playAnimation(hiddenView, R.anim.anim_enter_fromtop, 400);


        // new Handler() binds to the calling thread's looper, so expand and collapse must run on a
        // thread that has one, normally the UI thread.
        Handler handler = new Handler();

        Runnable endingRunnable = new Runnable() {
            @Override
            public void run() {
                showView.setVisibility(VISIBLE);
                animating = false;
                expanded = true;
            }
        };

        // With no delay, the end step runs on a later turn of the message loop rather than after
        // the 400 ms animations, so expanded turns true while they are still playing.
        handler.postDelayed(endingRunnable, 0);
    }

    public void collapse(final View hiddenBg, final View hiddenView, final View showView) {
        if (animating) return;

        animating = true;
        arrowView.setImageResource(highlighted ? R.mipmap.arrow_normal_blue : R.mipmap.arrow_normal);
        titleView.setTextColor(getResources().getColor(highlighted ? R.color.green_font : R.color.gray_normal));

        AnimUtils.fadeOut(hiddenBg, 400);
        AnimUtils.playAnimation(hiddenView, R.anim.anim_exit_totop, 400);

        Handler handler = new Handler();

        Runnable endingRunnable = new Runnable() {
            @Override
            public void run() {
                showView.setVisibility(GONE);
                animating = false;
                expanded = false;
            }
        };

        // The delay matches the 400 ms animations, so showView is hidden and the guard released
        // once the dropdown has slid out.
        handler.postDelayed(endingRunnable, 400);
    }

    public ActCustomHubTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ActCustomHubTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ActCustomHubTab(Context context) {
        super(context);
        initViews(context);
    }

    public void setText(String text) {

        // Titles longer than four characters keep the first four plus two dots, so "abcdefg"
        // becomes "abcd..". A null text throws NullPointerException at length().
        if (text.length() > 4) {
            text = text.substring(0, 4) + "..";
        }
        titleView.setText(text);
    }
}
