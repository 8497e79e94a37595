/*
 * Shows a list of news entries, or one string cut into width-sized pages, one item at a time,
 * flipping on a timer with in and out animations taken from XML attributes. Data enters through
 * showNotices, showNoticesWithAnim or setText, and each path ends in a posted setupFlipper call
 * that rebuilds the children from the notices list. setText first waits for a layout pass so the
 * width is known, then splits the text into pages. While flipping, the in-animation listener
 * advances currentIndex and binds the next notice into a child recycled by obtainItemView, so the
 * flipper holds at most three item views.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION:A simple auto scrolling view(在页面从下到上自动滚动的View)
 */

public class MarqueeViewFWS extends ViewFlipper {

    /**
     * Milliseconds between flips; mvFlipInterval can replace it, and readAttributes passes the
     * result to setFlipInterval as its last step.
     */
    private int flipInterval = 3000;
    /**
     * Applied only when customDuration is true; otherwise the animation resources keep their own
     * durations.
     */
    private int animDuration = 1000;
    /**
     * Kept in sp; splitAndShow treats it as the width in dp of one character.
     */
    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine = false;
    /*文字位置*/
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
     * True only when mvAnimDuration is present in the XML attributes.
     */
    private boolean customDuration = false;

    /**
     * Index into notices of the item most recently bound; set to 0 in setupFlipper and wrapped
     * back to 0 after the last notice.
     */
    private int currentIndex;

    /**
     * Read by every entry path; setNotices replaces the reference, while splitAndShow clears and
     * refills whatever list is current.
     */
    private List<HomeInfoNewsBaseEntity> notices = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Set when an in-animation starts and cleared when it ends; a start seen while it is still set
     * cancels that animation.
     */
    private boolean animating = false;
    private static final int ANIM_BOTTOM_TO_TOP = 0;
    private static final int ANIM_TOP_TO_BOTTOM = 1;
    private static final int ANIM_RIGHT_TO_LEFT = 2;
    private static final int ANIM_LEFT_TO_RIGHT = 3;
    private boolean hasAnimType = false;
    private int animType = ANIM_BOTTOM_TO_TOP;
    /**
     * Animations used by setText and showNotices; readAttributes sets them to bottom-in and
     * top-out when mvAnimType is absent or 0.
     */
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;


    /**
     * Values of the mvGravity attribute, turned into a Gravity value in readAttributes.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    /**
     * item点击事件
     */
    public interface ItemClickListener {

        /**
         * Receives the string the item view passes to its click callback in obtainItemView.
         */
        void onItemClick(String position);
    }

    public MarqueeViewFWS(Context context) {
        this(context, null);
    }

    public MarqueeViewFWS(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // defStyleAttr is 0, so values come only from the given attributes and the theme.
        readAttributes(context, attrs, 0);
    }


    /**
     * 生成一个循环的item
     *
     * @param item
     * @return
     */
    private AutoScrollBaseFWSview obtainItemView(final HomeInfoNewsBaseEntity item) {
        // Reuses the child at slot (displayed + 1) % 3 when one exists; for example, while child 2
        // is shown, slot 0 is rebound. Once three children exist, no new view is created.
        AutoScrollBaseFWSview newsView;
        //flipper一直保持3个子View，清楚头部添加到尾部（循环）
        newsView = (AutoScrollBaseFWSview) getChildAt((getDisplayedChild() + 1) % 3);
        // Null only while the flipper has fewer children than the slot index; the caller adds this
        // fresh view itself.
        if (newsView == null) {
            newsView = new AutoScrollBaseFWSview(getContext());
        }
        // The callback reads itemClickListener at click time, so a listener set after binding
        // still receives clicks.
        newsView.bind(item, new NormalStringInterface() {
            @Override
            public void click(String str) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(str);
                }
            }
        });
        // getPosition reads this tag back from the displayed child.
        newsView.setTag(item.feed_uid);
        return newsView;
    }


    /**
     * Posting puts the rebuild on the UI thread's queue, so it runs after the current call or
     * layout pass has finished.
     */
    private void postSetupFlipper(@AnimRes final int inAnimRes, @AnimRes final int outAnimRes) {
        post(new Runnable() {
            @Override
            public void run() {
                setupFlipper(inAnimRes, outAnimRes);
            }
        });
    }


    /**
     * 读取属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        flipInterval = array.getInteger(R.styleable.MarqueeViewStyle_mvFlipInterval, flipInterval);
        // Checked separately so that a duration is applied only when one is given explicitly.
        customDuration = array.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = array.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = array.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        // getDimension returns pixels, which are converted back with pxToSp so textSize stays in
        // the same unit as its default of 14.
        if (array.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) array.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = CommonUtils.pxToSp(context, textSize);
        }
        textColor = array.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        // Values without a case fall through the switch and keep the default gravity: vertically
        // centred, left.
        int align = array.getInt(R.styleable.MarqueeViewStyle_mvGravity, ALIGN_LEFT);
        switch (align) {
            case ALIGN_LEFT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case ALIGN_RIGHT:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;
        }
        hasAnimType = array.hasValue(R.styleable.MarqueeViewStyle_mvAnimType);
        animType = array.getInt(R.styleable.MarqueeViewStyle_mvAnimType, animType);
        // Only a missing type or type 0 sets the resources here; any other type leaves the current
        // in and out resources as they are.
        if (!hasAnimType || animType == ANIM_BOTTOM_TO_TOP) {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        array.recycle();
        setFlipInterval(flipInterval);
    }


    /**
     * 读取属性后开始加载动画
     *
     * @param inAnimResId
     * @param outAnimResId
     */
    private void loadAnimations(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        // Without mvAnimDuration, the durations defined in the animation resources are kept.
        if (customDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (customDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    /**
     * 截取字符串
     *
     * @param text
     * @param inAnimation
     * @param outAnimation
     */
    private void splitAndShow(String text, @AnimRes int inAnimation, @AnimRes int outAnimation) {
        //st length (len) < width 1 item
        //st length (len) > width  2  or  2+ items

        int len = text.length();
        // Width in dp; 0 means the view has no laid-out width yet, which is why startTextAnimation
        // waits for a layout pass.
        int width = CommonUtils.pxToDp(getContext(), getWidth());
        if (width == 0) {
            throw new RuntimeException("Please set the width of MarqueeView !");
        }
        //could display of number of char
        int count = width / textSize;
        List<HomeInfoNewsBaseEntity> list = new ArrayList<>();
        // One page when the text fits; otherwise ceil(len / count) pages of count characters, with
        // a shorter last page. Example: a 300 dp width with textSize 14 gives count 21, and a
        // 50-character text gives 50 / 21 = 2 plus 1 for the remainder 8, so three pages cover
        // 0–21, 21–42 and 42–50.
        if (len <= count) {
            list.add(textPage(text));
        } else {
            int size = len / count;
            size += len % count == 0 ? 0 : 1;
            for (int i = 0; i < size; i++) {
                int start = i * count;
                int end = (i + 1) * count;
                //end > len
                end = end < len ? end : len;
                String str = text.substring(start, end);
                list.add(textPage(str));
            }
        }
        // The list object is cleared and refilled in place, so a list passed earlier to setNotices
        // has its contents replaced.
        if (notices == null) {
            notices = new ArrayList<>();
        } else {
            notices.clear();
        }
        notices.addAll(list);
        postSetupFlipper(inAnimation, outAnimation);
    }

    /** A text page is shown as an item whose detail line is the text. */
    private static HomeInfoNewsBaseEntity textPage(String text) {
        HomeInfoNewsBaseEntity page = new HomeInfoNewsBaseEntity();
        page.need_name = text;
        return page;
    }

    private void setupFlipper(@AnimRes int inAnimResId, @AnimRes final int outAnimResId) {
        //启动前，保证显示前文字都是新的
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        // notices must hold at least one entry here; showNoticesWithAnim returns early on empty
        // input, and splitAndShow always produces at least one page.
        addView(obtainItemView(notices.get(currentIndex)));
        // A single notice is shown without loading animations or starting the flip timer.
        if (notices.size() > 1) {
            loadAnimations(inAnimResId, outAnimResId);
            startFlipping();
        }
        // Tests the flipper's in-animation rather than the list size, so the listener is also
        // attached to an in-animation kept from an earlier setup.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    //cancel the running action
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Advances through notices in a circle; with 3 notices the index runs 1, 2, 0,
                    // 1.
                    currentIndex++;
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    //next item view
                    HomeInfoNewsBaseEntity entry = notices.get(currentIndex);
                    View view = obtainItemView(entry);
                    // A recycled child is already attached and is only rebound; only a newly
                    // created view is added.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }
            });
        }
    }

    /**
     * 覆盖设置的动画，采用默认的动画效果
     */
    public void setText(String text) {
        startTextAnimation(text, inAnimRes, outAnimRes);
    }

    /**
     * 开始显示文字的动画
     *
     * @param text
     * @param inAnimResId
     * @param outAnimResId
     */
    public void startTextAnimation(final String text, @AnimRes final int inAnimResId, @AnimRes final int outAnimResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //Set the length of the text content
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases use
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                splitAndShow(text, inAnimResId, outAnimResId);
            }
        });
    }

    /**
     * 显示通知列表
     *
     * @param infos list 信息
     */
    public void showNotices(List<HomeInfoNewsBaseEntity> infos) {
        showNoticesWithAnim(infos, inAnimRes, outAnimRes);
    }

    /**
     * 显示一个新信息列表
     *
     * @param infos        list 信息
     * @param inAnimResId
     * @param outAnimResId
     */
    public void showNoticesWithAnim(List<HomeInfoNewsBaseEntity> infos, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // When CommonUtils.isEmpty reports the list empty, the current items and animation are
        // left unchanged.
        if (CommonUtils.isEmpty(infos)) {
            return;
        } else {
            // Stores the caller's list object itself, so later changes the caller makes are seen
            // by the flip listener.
            setNotices(infos);
            postSetupFlipper(inAnimResId, outAnimResId);
        }
    }

    /**
     * 获取消息列表
     *
     * @return
     */
    public List<HomeInfoNewsBaseEntity> getNotices() {
        return notices;
    }

    /**
     * 获取当前List position
     */
    public String getPosition() {
        // Returns the tag that obtainItemView set on the displayed child; the cast requires that
        // tag to be a String.
        return (String) getCurrentView().getTag();
    }

    /**
     * 设置消息列表数据
     *
     * @param notices
     */
    public void setNotices(List<HomeInfoNewsBaseEntity> notices) {
        this.notices = notices;
    }


    /*设置item click 事件*/
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

}
