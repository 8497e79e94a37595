/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a vertical
 * LinearLayout that holds the real list or grid between a header and a footer line. Pulling down at the
 * top calls onPullDownToRefresh, pulling up at the end calls onPullUpToRefresh (as the mode allows);
 * onRefreshComplete ends either.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    /** +1 while pulling down from the start, -1 while pulling up from the end, 0 otherwise */
    private int pull;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (50 * getResources().getDisplayMetrics().density);
        header = line(context);
        footer = line(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
    }

    private static TextView line(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        return view;
    }

    /** Builds the list or grid; it gets the layout's attributes (divider, columns...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        header.setVisibility(fromStart ? VISIBLE : GONE);
        footer.setVisibility(fromStart ? GONE : VISIBLE);
        (fromStart ? header : footer).setText(fromStart ? "正在刷新..." : "正在加载...");
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    /** Records the down point and tells whether a move has become a pull the mode allows. */
    private boolean startsPull(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (pull == 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (dy > touchSlop && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0 && !startsPull(ev)) {
            return !refreshing && ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        boolean far = Math.abs(ev.getY() - downY) / 2 >= threshold;
        TextView line = pull > 0 ? header : footer;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                line.setVisibility(VISIBLE);
                line.setText(pull > 0 ? (far ? "释放立即刷新" : "下拉刷新") : (far ? "释放立即加载" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean fromStart = pull > 0;
                pull = 0;
                if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(fromStart);
                } else {
                    line.setVisibility(GONE);
                }
                break;
        }
        return true;
    }
}
