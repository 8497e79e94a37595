/*
 * Shows one cart line item with plus and minus buttons for its quantity. Any change to the
 * quantity text recomputes the line total as unit price times count and reports it through the
 * registered float callback. The buttons also post an edit-cart request carrying the new count.
 * setData must run before any press or text change, because every total reads shop_price from the
 * stored entity.
 */
package com.briveto.paigong.modules.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.entity.GWCResultBaseEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalFloatClickListener;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.views.RoundCornerImageView;

public class OrderActShopView extends LinearLayout {

    private TextView titleText;
    private TextView specText;
    private TextView moneyText;
    private TextView numsText;
    private RoundCornerImageView goodsImage;
    LayoutInflater inflater;
    View rootView;
    GWCResultBaseEntity shopEntity;
    /**
     * Last computed line total, always rebuilt as price times count rather than accumulated.
     */
    float totalMoney = 0;
    /**
     * Quantity shown to the user; every total computation parses it as an integer, so it must hold
     * digits.
     */
    TextView countText;
    RelativeLayout addButton;
    RelativeLayout minusButton;
    /**
     * Receives the line total after each change; may be null, so every call site checks it first.
     */
    NormalFloatClickListener clickListener;

    public OrderActShopView(Context context) {
        super(context);
        init();
    }

    public OrderActShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderActShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this LinearLayout, so the lookups
        // below search inside this view.
        rootView = inflater.inflate(R.layout.act_shop_area, this);
        titleText = (TextView) rootView.findViewById(R.id.layout_xxg_order_title);
        moneyText = (TextView) rootView.findViewById(R.id.layout_xxg_order_money);
        numsText = (TextView) rootView.findViewById(R.id.layout_xxg_order_nums);
        specText = (TextView) rootView.findViewById(R.id.layout_xxg_order_guige);
        goodsImage = (RoundCornerImageView) rootView.findViewById(R.id.layout_xxg_order_img);
        countText = (TextView) rootView.findViewById(R.id.layout_shgorder_confirm_sysc);
        addButton = (RelativeLayout) rootView.findViewById(R.id.layout_shgorder_confirm_sysc_jia);
        minusButton = (RelativeLayout) rootView.findViewById(R.id.layout_shgorder_confirm_sysc_jian);
    }


    /**
     * Steps the count by one, with a floor of 1. For example, with price "12.5", count 2 and plus,
     * the count becomes 3 and the total 37.5. With count 1 and minus, the step gives 0, which is
     * below 1, so "1" is shown and the total is price times 1.
     */
    private void changeCount(boolean increase) {
        int nowNumbers = Integer.parseInt(countText.getText().toString());
        if (increase) {//+
            nowNumbers = nowNumbers + 1;
            // setText on countText also fires the TextWatcher, which recomputes the total and
            // calls the callback, so the listener hears of each press twice.
            countText.setText("" + nowNumbers);
            numsText.setText("x" + nowNumbers);
            totalMoney = Float.parseFloat(shopEntity.shop_price) * nowNumbers;
        } else {
            nowNumbers = nowNumbers - 1;
            if (nowNumbers < 1) {
                countText.setText("1");
                numsText.setText("x1");
                totalMoney = Float.parseFloat(shopEntity.shop_price) * 1;
            } else {
                countText.setText("" + nowNumbers);
                numsText.setText("x" + nowNumbers);
                totalMoney = Float.parseFloat(shopEntity.shop_price) * nowNumbers;
            }

        }
        // Sends the count read back from the view, after the watcher has run; a null callback
        // means the response is not handled here.
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildEditCartRequest(shopEntity.id_gwc, countText.getText().toString()), null);
        if (clickListener != null) {
            clickListener.click(totalMoney);
        }
    }

    /**
     * The inflater must exist before initViews, and the views before bindListeners, which
     * dereferences the buttons.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(true);
            }
        });
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(false);
            }
        });
        countText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty count or "0" is reset to "1". That setText re-enters this watcher, and
                // the inner pass computes with "1" before the outer pass continues.
                if (TextUtils.isEmpty(countText.getText().toString()) || countText.getText().toString().equals("0")) {
                    countText.setText("1");
                }
                totalMoney = Float.parseFloat(shopEntity.shop_price) * Integer.parseInt(countText.getText().toString());
                if (clickListener != null) {
                    clickListener.click(totalMoney);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取总金额的方法
     */
    public float getMontyMore() {
        // Recomputes from the current text instead of returning the cached field, so the result is
        // current even if no change event has fired.
        totalMoney = Float.parseFloat(shopEntity.shop_price) * Integer.parseInt(countText.getText().toString());
        return totalMoney;
    }

    public void setCallBack(NormalFloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * shopEntity is stored first because the countText.setText below fires the watcher, which
     * reads shop_price. Set the callback beforehand to receive the initial total.
     */
    public void setData(GWCResultBaseEntity shopEntity) {
        this.shopEntity = shopEntity;
        titleText.setText(shopEntity.shop_name);
        moneyText.setText("￥" + shopEntity.shop_price);
        numsText.setText("x" + shopEntity.shop_nums);
        specText.setText(shopEntity.shop_color + "," + shopEntity.shop_guige);
        countText.setText(shopEntity.shop_nums);
        String url;
        // A name containing both "static" and "uploads" is used as is. Otherwise it is prefixed,
        // so "a.jpg" becomes "/static/uploads/a.jpg" before it is normalized.
        if (shopEntity.shop_img.contains("static") && shopEntity.shop_img.contains("uploads")) {
            url = RequestFactory.normalizeUrl("" + shopEntity.shop_img);
        } else {
            url = RequestFactory.normalizeUrl("/static/uploads/" + shopEntity.shop_img);
        }

        ImageLoader.loadUrl(AppUtils2.getAppContext(), url, goodsImage);
        totalMoney = Float.parseFloat(shopEntity.shop_price) * Integer.parseInt(countText.getText().toString());
        if (clickListener != null) {
            clickListener.click(totalMoney);
        }
    }
}
