/*
 * Builds a reusable title bar by inflating one layout into itself and keeping references to its
 * back area, title, left and right text buttons and right image button. Every constructor runs
 * initView, so those references exist before any public method is called. Callers then show, hide,
 * label and wire the parts. By default the back area finishes the hosting Activity until
 * setBackClick replaces that handler.
 */
package com.briveto.paigong.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    LinearLayout backLayout;
    TextView titleView, leftButton, backText, rightButton;
    ImageView rightButtonImage, leftImage;
    /**
     * Kept for resource lookups and for the default back action, which casts it to Activity.
     */
    Context context;
    RelativeLayout parentLayout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleBar(Context context) {
        super(context);
        initView(context);
    }

    public void hideBack() {
        backLayout.setVisibility(GONE);
    }

    public void showRightImage(int id, final View.OnClickListener listener) {
        rightButtonImage.setVisibility(VISIBLE);
        rightButtonImage.setImageResource(id);
        // The listener is wrapped, so a null listener leaves the image visible but clicks on it do
        // nothing.
        rightButtonImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onClick(arg0);
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param context
     */
    void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated views as children, which is why the
        // findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this);
        parentLayout = (RelativeLayout) findViewById(R.id.layout_titlebar_parent);
        titleView = (TextView) findViewById(R.id.layout_titlebar_title);
        backLayout = (LinearLayout) findViewById(R.id.layout_titlebar_back);
        backText = (TextView) findViewById(R.id.layout_titlebar_back_txt);
        leftButton = (TextView) findViewById(R.id.layout_titlebar_left_btn2);
        rightButton = (TextView) findViewById(R.id.layout_titlebar_right_btn);
        rightButtonImage = (ImageView) findViewById(R.id.layout_titlebar_right_btn_img);

        // Default back behavior; a non-null listener passed to setBackClick overwrites it.
        backLayout.setOnClickListener(this);
    }

    public void showLeftButton(String title, final View.OnClickListener listener) {
        leftButton.setVisibility(VISIBLE);
        leftButton.setText(title);
        // As with showRightImage, a null listener gives a visible button that ignores clicks.
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onClick(arg0);
                }
            }
        });
    }

    /**
     * @Description:隐藏左边按钮
     */
    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
    }

    /**
     * @Description:隐藏右边按钮
     */
    public void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    /**
     * @Description:隐藏标题
     */
    public void hideTitle() {
        titleView.setVisibility(GONE);
    }

    public void showBack() {
        backLayout.setVisibility(VISIBLE);
    }

    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Precondition: the context must be an Activity, or this cast throws when back is clicked.
        if (v.getId() == R.id.layout_titlebar_back)
            ((Activity) context).finish();
    }

    public void setBackClick(View.OnClickListener listener) {
        // A null listener is ignored, so the earlier handler, by default finishing the Activity,
        // stays in place.
        if (listener != null)
            backLayout.setOnClickListener(listener);
    }

    public void setBackTxt(String text) {
        // Showing the back area here undoes an earlier hideBack.
        backLayout.setVisibility(VISIBLE);
        backText.setText(text);
    }

    public void setRightBtnClick(View.OnClickListener listener) {
        // Null keeps whatever listener was set before.
        if (listener != null)
            rightButton.setOnClickListener(listener);
    }

    public void setRightBtnText(String title) {
        // Only text and visibility change here; the click handler comes from setRightBtnClick.
        rightButton.setVisibility(VISIBLE);
        rightButton.setText(title);
    }

    /**
     * 设置TitleBar的标题
     *
     * @param resid 标题的资源id
     */
    public void setTitle(int resid) {
        titleView.setVisibility(VISIBLE);
        // Resource titles are shown in full; only the String overload shortens titles.
        titleView.setText(context.getText(resid));
    }

    /**
     * 设置TitleBar的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Null and empty both become an empty title. A title longer than ten characters keeps its
        // first ten plus two dots, so a 12-character title shows 10 characters followed by "..".
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else {
            if (title.length() > 10) {
                title = title.substring(0, 10) + "..";
            }
        }
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColorResources(int id) {
        // Takes a color resource id, unlike setTitleColor, which takes a color value.
        titleView.setTextColor(context.getResources().getColor(id));
    }

    public void setTitleBackground(int colorRes) {
        // Colors the whole inflated bar, not only the title.
        parentLayout.setBackgroundColor(context.getResources().getColor(colorRes));
    }
}
