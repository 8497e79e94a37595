/*
 * Payment password screen built from layout_paypwd. It shows a title, an amount and optional bill
 * details above six dots and a digit keypad. Every key, including the delete button, goes through
 * one click listener that appends to or trims inputText. updateDots then shows one dot per entered
 * digit and, at six digits, passes the text to the PayInputListener. The forgot and close views
 * also report through that listener, which stays null until setClickListener is called.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.R;

public class PayInputView extends RelativeLayout {

    public View backLayout;
    public TextView titleView;
    public TextView moneyView;
    public LinearLayout headLayout;
    public TextView headTextOne;
    public TextView headTextTwo;
    
    public ImageView dotView1;
    public ImageView dotView2;
    public ImageView dotView3;
    public ImageView dotView4;
    public ImageView dotView5;
    public ImageView dotView6;
    /**
     * The six dots in left-to-right order, filled in initViews so that updateDots can index them.
     */
    ImageView[] dotViews = new ImageView[6];

    public TextView forgotView;

    public TextView subtitleView;
    public TextView key0;
    public TextView key1;
    public TextView key2;
    public TextView key3;
    public TextView key4;
    public TextView key5;
    public TextView key6;
    public TextView key7;
    public TextView key8;
    public TextView key9;
    public TextView keyFunc;
    public RelativeLayout deleteButton;
    ImageView closeButton;
    View backClickView;

    /**
     * Shared by all digit keys, keyFunc and the delete button; an id without a case, such as
     * keyFunc's, does nothing.
     */
    OnClickListener keyListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_paypwd_btn_0:
                    setInput("0");
                    break;
                case R.id.layout_paypwd_btn_1:
                    setInput("1");
                    break;
                case R.id.layout_paypwd_btn_2:
                    setInput("2");
                    break;
                case R.id.layout_paypwd_btn_3:
                    setInput("3");
                    break;
                case R.id.layout_paypwd_btn_4:
                    setInput("4");
                    break;
                case R.id.layout_paypwd_btn_5:
                    setInput("5");
                    break;
                case R.id.layout_paypwd_btn_6:
                    setInput("6");
                    break;
                case R.id.layout_paypwd_btn_7:
                    setInput("7");
                    break;
                case R.id.layout_paypwd_btn_8:
                    setInput("8");
                    break;
                case R.id.layout_paypwd_btn_9:
                    setInput("9");
                    break;
                case R.id.layout_paypwd_btn_delete:
                    deleteLast();
                    break;
            }
        }
    };

    /**
     * Digits entered so far, never more than six.
     */
    String inputText = "";

    public PayInputView(Context context) {
        super(context);
        // Each constructor inflates the layout and wires the keys the same way.
        initListeners();
    }

    public PayInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public PayInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void deleteLast() {
        // Does nothing when no digits are entered; otherwise drops the last digit and refreshes
        // the dots.
        if (TextUtils.isEmpty(inputText) || inputText.length() == 0) {
            return;
        }
        inputText = inputText.substring(0, inputText.length() - 1);
        updateDots();
    }

    private void initViews() {
        // Inflates with this view as parent, so the layout's views become children and
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_paypwd, this);
        backLayout = findViewById(R.id.layout_paypwd_back);
        titleView = (TextView) findViewById(R.id.layout_paypwd_title);
        moneyView = (TextView) findViewById(R.id.layout_paypwd_money);

        headLayout = (LinearLayout) findViewById(R.id.layout_paypwd_head_gd);
        headTextOne = (TextView) findViewById(R.id.layout_paypwd_head_gd1);
        headTextTwo = (TextView) findViewById(R.id.layout_paypwd_head_gd2);

        dotView1 = (ImageView) findViewById(R.id.layout_paypwd_tv1);
        dotView2 = (ImageView) findViewById(R.id.layout_paypwd_tv2);
        dotView3 = (ImageView) findViewById(R.id.layout_paypwd_tv3);
        dotView4 = (ImageView) findViewById(R.id.layout_paypwd_tv4);
        dotView5 = (ImageView) findViewById(R.id.layout_paypwd_tv5);
        dotView6 = (ImageView) findViewById(R.id.layout_paypwd_tv6);
        subtitleView = (TextView) findViewById(R.id.layout_paypwd_title2);

        dotViews[0] = dotView1;
        dotViews[1] = dotView2;
        dotViews[2] = dotView3;
        dotViews[3] = dotView4;
        dotViews[4] = dotView5;
        dotViews[5] = dotView6;

        forgotView = (TextView) findViewById(R.id.layout_paypwd_forgot);

        key1 = (TextView) findViewById(R.id.layout_paypwd_btn_1);
        key2 = (TextView) findViewById(R.id.layout_paypwd_btn_2);
        key3 = (TextView) findViewById(R.id.layout_paypwd_btn_3);
        key4 = (TextView) findViewById(R.id.layout_paypwd_btn_4);
        key5 = (TextView) findViewById(R.id.layout_paypwd_btn_5);
        key6 = (TextView) findViewById(R.id.layout_paypwd_btn_6);
        key7 = (TextView) findViewById(R.id.layout_paypwd_btn_7);
        key8 = (TextView) findViewById(R.id.layout_paypwd_btn_8);
        key9 = (TextView) findViewById(R.id.layout_paypwd_btn_9);
        keyFunc = (TextView) findViewById(R.id.layout_paypwd_btn_f1);
        key0 = (TextView) findViewById(R.id.layout_paypwd_btn_0);
        deleteButton = (RelativeLayout) findViewById(R.id.layout_paypwd_btn_delete);

        closeButton = (ImageView) findViewById(R.id.layout_paypwd_close);
        // Same id as backLayout. Setting even an empty click listener makes the view clickable, so
        // it consumes taps instead of letting them reach views underneath.
        backClickView = findViewById(R.id.layout_paypwd_back);
        forgotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onForgetClick();
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCloseClick();
                }
            }
        });
        backClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initListeners() {
        // Must run first, or the key fields would still be null when the listeners are attached.
        initViews();
        key0.setOnClickListener(keyListener);
        key1.setOnClickListener(keyListener);
        key2.setOnClickListener(keyListener);
        key3.setOnClickListener(keyListener);
        key4.setOnClickListener(keyListener);
        key5.setOnClickListener(keyListener);
        key6.setOnClickListener(keyListener);
        key7.setOnClickListener(keyListener);
        key8.setOnClickListener(keyListener);
        key9.setOnClickListener(keyListener);
        keyFunc.setOnClickListener(keyListener);
        deleteButton.setOnClickListener(keyListener);
    }

    private void updateDots() {
        // All dots are hidden first, so a deletion also removes a dot; then the first
        // inputText.length() dots are shown again.
        dotViews[0].setVisibility(GONE);
        dotViews[1].setVisibility(GONE);
        dotViews[2].setVisibility(GONE);
        dotViews[3].setVisibility(GONE);
        dotViews[4].setVisibility(GONE);
        dotViews[5].setVisibility(GONE);

        if (inputText.length() > 0) {
            dotViews[0].setVisibility(VISIBLE);
        }
        if (inputText.length() > 1) {
            dotViews[1].setVisibility(VISIBLE);
        }
        if (inputText.length() > 2) {
            dotViews[2].setVisibility(VISIBLE);
        }
        if (inputText.length() > 3) {
            dotViews[3].setVisibility(VISIBLE);
        }
        if (inputText.length() > 4) {
            dotViews[4].setVisibility(VISIBLE);
        }
        if (inputText.length() > 5) {
            dotViews[5].setVisibility(VISIBLE);
        }
        // inputText is not cleared after the callback. setInput refuses a seventh digit, so the
        // callback fires again only after a digit is deleted and retyped.
        if (inputText.length() == 6) {
            if (clickListener != null) {
                clickListener.onPasswordComplete(inputText);
            }
        }
    }

    private void setInput(String code) {
        // A digit past the sixth is dropped without refreshing the dots.
        if (inputText.length() < 6) {
            inputText += code;
            updateDots();
        }
    }

    public void hideSubtitle() {
        subtitleView.setVisibility(View.GONE);
    }

    PayInputListener clickListener;

    public void showBillInfo(String billNo, String billCount) {
        headLayout.setVisibility(VISIBLE);
        // The values pass through Html.fromHtml together with the labels, so any markup they
        // contain is rendered.
        headTextOne.setText(Html.fromHtml("续单工单 : " + billNo));
        headTextTwo.setText(Html.fromHtml("共续单 : " + billCount));
    }

    public void showSubtitle() {
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void setTitleAndMoney(String title, String price) {
        titleView.setText(title);
        // Puts the ￥ sign before the price string as given, with no number formatting.
        moneyView.setText("￥" + price);
    }

    public void setClickListener(PayInputListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callbacks for a complete six-digit entry, the forgot link and the close button.
     */
    public interface PayInputListener {
        void onPasswordComplete(String pwd);

        void onForgetClick();

        void onCloseClick();
    }
}
