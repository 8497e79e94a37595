/*
 * Cycles news items or a long text through a ViewFlipper. setNoticeList stores a list;
 * setNoticeText waits for the first layout so the width is known, then cuts the text into pages.
 * Both paths post resetAndStart, which shows the first item and starts flipping when there are
 * several. Each end of the in-animation advances currentIndex and binds the next item into a
 * reused child. Item views carry the item id as their tag, and clicks report the tag of the view
 * currently shown.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;
import com.briveto.paigong.util.CommonUtils;
import com.briveto.paigong.interfaces.InfoClickInterface;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private static final int TEXT_GRAVITY_LEFT = 0;
    private static final int TEXT_GRAVITY_CENTER = 1;
    private static final int TEXT_GRAVITY_RIGHT = 2;
    private static final int SCROLL_MODE_NONE = 0;
    private static final int SCROLL_MODE_TOP = 1;
    private static final int SCROLL_MODE_BOTTOM = 2;
    private static final int SCROLL_MODE_LEFT = 3;
    /**
     * Milliseconds between flips, handed to setFlipInterval at the end of readAttributes.
     */
    private int flipInterval = 3000;
    /**
     * animDuration is applied to the loaded animations only when the duration attribute is
     * present; otherwise the animations keep their own durations.
     */
    private boolean useCustomDuration = false;
    private int animDuration = 3000; // 动画时间
    /**
     * Text size in sp. splitNotice divides the width in dp by it to get the number of characters
     * per page.
     */
    private int textSize = 14;
    private int textColor = Color.WHITE;
    // 是否允许滚动
    private boolean scrollable = false;
    private int textGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasAnimType = false;
    private int animType = SCROLL_MODE_NONE;
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;
    /**
     * Items being cycled. setNotices replaces this with the caller's own list rather than copying
     * it.
     */
    private List<HomeInfoNewsBaseEntity> notices = new ArrayList<>();
    /**
     * Index into notices of the item shown; each in-animation end advances it.
     */
    private int currentIndex;
    private OnItemClickListener onItemClickListener;
    private InfoClickInterface itemClickListener;
    /**
     * Set while an in-animation runs; a start seen while it is set cancels that animation.
     */
    private boolean animating = false;


    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /**
     * Binds info into the child after the displayed one, wrapping at three, or into a new view if
     * that slot is empty. For example, displayed child 2 reuses child 0; with only one child
     * added, getChildAt(1) returns null, so a new view is made.
     */
    private AutoScrollBaseview createItemView(HomeInfoNewsBaseEntity info) {
        AutoScrollBaseview logNews;

        logNews = (AutoScrollBaseview) getChildAt((getDisplayedChild() + 1) % 3);
        if (logNews == null) {
            logNews = new AutoScrollBaseview(getContext());
        }
        logNews.bind(info, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the tag of the view shown at click time, not necessarily the item
                    // bound here.
                    onItemClickListener.onItemClick(getPosition());
                }
            }
        });
        // getPosition reads this tag back as a String.
        logNews.setTag(info.id);
        return logNews;
    }


    private void postStartFlip(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // Posting defers the restart to a later pass of the UI thread's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                resetAndStart(inAnim, outAnim);
            }
        });
    }


    /**
     * Attributes are read by their index into the styleable array.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = array.getInteger(4, flipInterval);

        useCustomDuration = array.hasValue(0);
        animDuration = array.getInteger(0, animDuration);

        scrollable = array.getBoolean(5, false);

        if (array.hasValue(7)) {
            // The dimension comes back in pixels and is converted to sp, so it can be divided into
            // the dp width in splitNotice.
            textSize = (int) array.getDimension(7, textSize);
            textSize = CommonUtils.pxToSp(context, textSize);
        }

        textColor = array.getColor(6, textColor);

        // Unknown gravity values keep the left, vertically centred default.
        int gravity = array.getInt(3, TEXT_GRAVITY_LEFT);
        switch (gravity) {
            case TEXT_GRAVITY_LEFT:
                textGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case TEXT_GRAVITY_CENTER:
                textGravity = Gravity.CENTER;
                break;
            case TEXT_GRAVITY_RIGHT:
                textGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        hasAnimType = array.hasValue(1);
        animType = array.getInt(1, animType);
        // With no animation type, or type none, the bottom-in and top-out pair is used.
        if (!hasAnimType || animType == SCROLL_MODE_NONE) {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }

        // Releases the typed array; no values can be read from it afterwards.
        array.recycle();
        setFlipInterval(flipInterval);
    }

    private void setFlipAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        Animation animIn = AnimationUtils.loadAnimation(getContext(), inAnim);
        if (useCustomDuration)
            animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (useCustomDuration)
            animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * Cuts the notice into pages of width/textSize characters and restarts flipping with them. For
     * example, at 300 dp wide and 14 sp there are 21 characters per page, so 50 characters become
     * pages [0,21), [21,42) and [42,50); the last page is shortened by the end clamp.
     */
    private void splitNotice(String notice, @AnimRes int inAnim, @AnimRes int outAnim) {
        int length = notice.length();
        int width = getWidth();
        width = CommonUtils.pxToDp(getContext(), width);
        // Zero width means layout has not yet given the view a size.
        if (width == 0) {
            throw new RuntimeException("Please set the width of MarqueeView !");
        }
        int pageSize = width / textSize;
        List<HomeInfoNewsBaseEntity> pages = new ArrayList<>();

        if (length <= pageSize) {
            pages.add(textPage(notice));
        } else {
            int pageMod = length / pageSize;
            // One extra page holds the remainder when the length is not a multiple of pageSize.
            int page = pageMod + (length % pageSize == 0 ? 0 : 1);
            int start, end;
            for (int i = 0; i < page; i++) {
                start = i * pageSize;
                end = (i + 1) * pageSize;
                if (end >= length) {
                    end = length;
                }
                pages.add(textPage(notice.substring(start, end)));
            }
        }

        // setNotices can store null, so the list is recreated before it is filled.
        if (notices == null) {
            notices = new ArrayList<>();
        }
        notices.clear();
        notices.addAll(pages);
        postStartFlip(inAnim, outAnim);
    }

    /** A text page is shown as an item whose title is the text. */
    private static HomeInfoNewsBaseEntity textPage(String text) {
        HomeInfoNewsBaseEntity page = new HomeInfoNewsBaseEntity();
        page.article_name = text;
        return page;
    }

    /**
     * Clears the children and any animation, then shows the first item. With a single item nothing
     * flips.
     */
    private void resetAndStart(@AnimRes int inAnim, @AnimRes int outAnim) {
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        // Both entry points reject empty input, and splitNotice always adds at least one page, so
        // index 0 exists.
        addView(createItemView(notices.get(currentIndex)));
        if (notices.size() > 1) {
            setFlipAnimations(inAnim, outAnim);
            startFlipping();
        }
        // The listener goes on the in-animation, so each completed flip prepares the item that
        // follows.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }


                @Override
                public void onAnimationEnd(Animation animation) {
                    // Wraps to the first item after the last, so the items loop indefinitely.
                    currentIndex++;
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    View view = createItemView(notices.get(currentIndex));
                    // A reused child is already attached; only a newly created view is added.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 设置循环公告
     */
    public void setNoticeText(String notice) {
        setNoticeTextOnLayout(notice, inAnimRes, outAnimRes);
    }

    /**
     * Splitting needs the measured width, so it waits for the next global layout. The listener
     * removes itself at once, so the text is split only once.
     */
    public void setNoticeTextOnLayout(final String notice, @AnimRes final int inAnim, @AnimRes final int outAnim) {
        if (TextUtils.isEmpty(notice)) {
            return;
        }

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older versions use the
                        // older method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        splitNotice(notice, inAnim, outAnim);
                    }
                });
    }

    public void setNoticeList(List<HomeInfoNewsBaseEntity> notices) {
        setNoticeListWithAnim(notices, inAnimRes, outAnimRes);
    }

    public void setNoticeListWithAnim(List<HomeInfoNewsBaseEntity> notices, @AnimRes int inAnim, @AnimRes int outAnim) {
        // Lists that CommonUtils.isEmpty reports as empty are ignored, and the current items stay
        // in place.
        if (CommonUtils.isEmpty(notices)) {
            return;
        }
        setNotices(notices);
        postStartFlip(inAnim, outAnim);
    }

    public List<HomeInfoNewsBaseEntity> getNotices() {
        return notices;
    }

    public void setNotices(List<HomeInfoNewsBaseEntity> notices) {
        this.notices = notices;
    }

    /**
     * 获取当前tag
     */
    public String getPosition() {
        // Returns the tag set in createItemView, which is the id of the item now shown.
        return (String) getCurrentView().getTag();
    }

    public void setItemClickListener(InfoClickInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String tag);
    }
}
