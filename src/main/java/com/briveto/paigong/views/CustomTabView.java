package com.briveto.paigong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Tabs are added in order (their index is the add order); a tap or
 * setCurrentItem checks one tab, shows its checked icon and colour, and tells the listener.
 */
public class CustomTabView extends LinearLayout {

    public interface OnTabCheckListener {
        void onTabChecked(View v, int index);
    }

    public static class TabBuilder {
        String text;
        int normalColor;
        int checkedColor;
        int normalIcon;
        int checkedIcon;

        public TabBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TabBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public TabBuilder setCheckedColor(int checkedColor) {
            this.checkedColor = checkedColor;
            return this;
        }

        public TabBuilder setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public TabBuilder setCheckedIcon(int checkedIcon) {
            this.checkedIcon = checkedIcon;
            return this;
        }
    }

    private final List<TabBuilder> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnTabCheckListener onTabCheckListener;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(TabBuilder builder) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        item.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        int iconSize = (int) (24 * density);
        item.addView(icon, new LayoutParams(iconSize, iconSize));
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setText(builder.text);
        item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final int index = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
        tabs.add(builder);
        tabViews.add(item);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        updateTab(index, false);
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.onTabCheckListener = listener;
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            updateTab(i, i == index);
        }
        if (onTabCheckListener != null) {
            onTabCheckListener.onTabChecked(tabViews.get(index), index);
        }
    }

    private void updateTab(int index, boolean checked) {
        TabBuilder builder = tabs.get(index);
        LinearLayout item = (LinearLayout) tabViews.get(index);
        ((ImageView) item.getChildAt(0)).setImageResource(checked ? builder.checkedIcon : builder.normalIcon);
        ((TextView) item.getChildAt(1)).setTextColor(checked ? builder.checkedColor : builder.normalColor);
    }
}
