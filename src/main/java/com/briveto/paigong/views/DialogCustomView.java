/*
 * Builds a prompt dialog body from a layout. The constructor inflates the layout into this view
 * and passes the texts and listeners to setDialogContent. That method looks up the child views,
 * shows the content as HTML, and shows or hides each button by whether its text is empty. Each
 * button's listener is wrapped, so a null listener leaves the button clickable but inert. setIcon
 * loads an image into the header icon after construction.
 */
package com.briveto.paigong.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.image.ImageLoader;

/**
 * 自定义提示框
 */
@SuppressLint("ViewConstructor")
public class DialogCustomView extends LinearLayout {
    /**
     * Child views found by initViews. They stay null until setDialogContent has run, and any id
     * missing from the layout leaves its field null.
     */
    TextView titleView;
    TextView noButton;
    TextView yesButton;
    LinearLayout parentLayout;
    LinearLayout btnLayout;
    View btnLayoutView;
    View btnMidView;
    ImageView headIcon;

    public DialogCustomView(Context context, String content, String noText,
                            final OnClickListener noListener, String yesText,
                            final OnClickListener yesListener) {
        super(context);
        // The layout is attached to this view, so the lookups in initViews search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_new, this);
        setDialogContent(content, noText, noListener, yesText, yesListener);
    }

    private void initViews() {
        btnLayoutView = findViewById(R.id.layout_dialog_custom_btn_view);
        btnMidView = findViewById(R.id.btn_mid_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        noButton = (TextView) findViewById(R.id.btn_no);
        yesButton = (TextView) findViewById(R.id.btn_yes);
        parentLayout = (LinearLayout) findViewById(R.id.layout_parent);
        btnLayout = (LinearLayout) findViewById(R.id.layout_dialog_custom_btn_layout);
        headIcon = (ImageView) findViewById(R.id.head_icon);
    }

    public void setDialogContent(String content, String noText,
                                 final OnClickListener noListener, String yesText,
                                 final OnClickListener yesListener) {
        // Views are looked up again on every call, so setDialogContent also works when called
        // again after construction.
        initViews();
        titleView.setText(Html.fromHtml(content));
        // The middle divider is made visible only when both buttons will show; with one button it
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(noText) && !TextUtils.isEmpty(yesText)) {
            if (btnMidView != null) {
                btnMidView.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(noText)) {
            noButton.setVisibility(VISIBLE);
            noButton.setText(noText);
            noButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener turns the click into a no-op instead of failing.
                    if (noListener != null) {
                        noListener.onClick(view);
                    }
                }
            });
        } else {
            noButton.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(yesText)) {
            yesButton.setVisibility(VISIBLE);
            yesButton.setText(yesText);
            yesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (yesListener != null) {
                        yesListener.onClick(view);
                    }
                }
            });
        } else {
            yesButton.setVisibility(GONE);
        }

        // With neither text, the whole button row and its companion view are hidden, leaving only
        // the content.
        if (TextUtils.isEmpty(noText) && TextUtils.isEmpty(yesText)) {
            btnLayout.setVisibility(GONE);
            btnLayoutView.setVisibility(GONE);
        }

        // Swallow clicks on the dialog body so they do not reach the views behind it
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void setIcon(int res) {
        // Does nothing when the layout has no head icon view.
        if (headIcon != null) {
            ImageLoader.loadResource(getContext(), res, headIcon);
        }
    }
}
