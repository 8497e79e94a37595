/*
 * Order confirmation screen for cart items passed in the launching intent. On start it joins the
 * cart ids, asks for the default address (whose reply loads postage), adds one OrderActShopView
 * per cart entry and refreshes the user's balance. The goods total and the postage are kept apart
 * and shown as their sum in totalMoneyText, and that text is the amount sent to the server. Paying
 * by WeChat or Alipay first charges that amount and then opens password entry, while balance
 * payment opens password entry directly. The password result runs a password check and then pay(),
 * which deletes the cart entries and opens the result screen.
 */
package com.briveto.paigong.modules.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.base.BasePayActivity;
import com.briveto.paigong.entity.AddressBaseEntity;
import com.briveto.paigong.entity.AddressListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.GWCResultBaseEntity;
import com.briveto.paigong.entity.GWCResultEntity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.entity.PostageEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalFloatClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.interfaces.OnPasswordInputFinish;
import com.briveto.paigong.modules.independent.ChargeTypeDialogActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AnimUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.PasswordView;
import com.briveto.paigong.views.TitleBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SHGOrderConfirmActivity extends BasePayActivity {

    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;
    private LinearLayout goodsContainer;
    private LinearLayout addressLayout;//地址容器
    private LinearLayout chooseAddressHint;//选择地址提示
    private TextView totalMoneyText;
    private TextView cancelText;
    private ScrollView parentScroll;
    private LinearLayout contentLayout;
    private TextView balanceText;
    private TextView postageText;
    TitleBar titleBar;
    /**
     * Taken from the "INTENT_ENTITY" extra; its list_gwc drives both cartIds and the item views.
     */
    GWCResultEntity cartResult;
    CheckBox wechatCheck;
    CheckBox alipayCheck;
    CheckBox balanceCheck;
    PasswordView passwordView;
    AddressBaseEntity address;
    /**
     * Set from the default address or from the address manager result; submitting is refused while
     * it is empty.
     */
    String addressId;
    String payPassword;
    /**
     * Stays empty until the user info refresh returns; an empty value blocks balance payment.
     */
    String balance = "";
    /**
     * Comma-joined cart ids, built once in collectCartIds and sent with the postage, order and
     * delete requests.
     */
    String cartIds = "";

    /**
     * Sum of the item line totals without postage; the displayed total is totalAmount plus
     * postage.
     */
    float totalAmount = 0f;
    float postage = 0f;

    /**
     * 创建商品view的方法
     */
    private OrderActShopView createShopView(GWCResultBaseEntity shopEntity) {
        // The callback is set before setData so the initial report reaches updateTotal. At that
        // moment the view is not yet in the container, so addShopViews sums again once all views
        // are added.
        OrderActShopView view = new OrderActShopView(SHGOrderConfirmActivity.this);
        view.setCallBack(new NormalFloatClickListener() {
            @Override
            public void click(float money) {
                updateTotal();
            }
        });
        view.setData(shopEntity);
        return view;
    }

    /**
     * 获取虚拟控件的方法
     */
    private void bindViews() {
        receiverName = (TextView) this.findViewById(R.id.layout_shg_order_confirm_address_name);
        receiverPhone = (TextView) this.findViewById(R.id.layout_shg_order_confirm_address_phone);
        receiverAddress = (TextView) this.findViewById(R.id.layout_shg_order_confirm_address_dizhi);
        goodsContainer = (LinearLayout) this.findViewById(R.id.layout_shg_order_confirm_goods_p);
        addressLayout = (LinearLayout) this.findViewById(R.id.layout_shg_order_confirm_address);
        chooseAddressHint = (LinearLayout) this.findViewById(R.id.layout_xxg_order_addr_choose_hint);
        totalMoneyText = (TextView) this.findViewById(R.id.layout_pay_confirm_money_more);
        cancelText = (TextView) this.findViewById(R.id.layout_pay_confirm_cancel);
        parentScroll = (ScrollView) this.findViewById(R.id.layout_shg_order_confirm_parent);
        contentLayout = (LinearLayout) this.findViewById(R.id.layout_shg_order_confirm_parent2);
        balanceText = (TextView) this.findViewById(R.id.layout_pay_confirm_yue_tv);
        postageText = (TextView) this.findViewById(R.id.layout_pay_confirm_money_yunfei);

        wechatCheck = (CheckBox) this.findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        alipayCheck = (CheckBox) this.findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        balanceCheck = (CheckBox) this.findViewById(R.id.layout_pay_confirm_yue_checkbox);
        passwordView = (PasswordView) this.findViewById(R.id.layout_shg_order_confirm_pwd_layout);
        // The keypad callbacks are: forgot-password navigation, submit once the password is
        // complete, and hiding the keypad with an exit animation.
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void forgetPwd() {
                ActivityNavigator.openForgotPayPwd(SHGOrderConfirmActivity.this, true);
            }

            @Override
            public void inputFinish() {
                payPassword = passwordView.getStrPassword();
                // Address, password and cart ids are all required; if any is empty, a toast is
                // shown instead of submitting.
                if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(payPassword) || TextUtils.isEmpty(cartIds)) {
                    toast("请先完善订单信息!");
                } else {
                    submitOrder(totalMoneyText.getText().toString(), payPassword, cartIds, addressId);
                }

            }

            @Override
            public void outfo() {
                AnimUtils.playAnimation(passwordView, R.anim.anim_exit_toend, 400);
                passwordView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获得选择支付方法的方法
     */
    private void selectPayType(int type) {
        switch (type) {
            case 0://选中微信支付
                wechatCheck.setChecked(true);
                alipayCheck.setChecked(false);
                break;
            case 1://选中支付宝支付
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(true);
                break;
            default://余额支付
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(false);
                balanceCheck.setChecked(true);
                return;
        }
        balanceCheck.setChecked(false);
    }

    /**
     * 提交订单的方法
     */
    private void submitOrder(String money, String pwd, String shopId, String addressId) {
        // The progress shown here is dismissed in the response callback. On success, pay() opens
        // its own progress.
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildCheckPayPasswordRequest(money, pwd, shopId, this.addressId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                // The reply is parsed before the dialog is dismissed; a failed check shows the
                // server info in a confirm dialog.
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                DialogUtils.dismissProgress();
                if (base.success()) {
                    pay();
                } else {
                    DialogUtils.showConfirmDialog(SHGOrderConfirmActivity.this, "提交失败!" + base.info, "知道了", null);
                }
            }
        });
    }

    /**
     * 获得支付总部计算到页面的方法
     */
    private void updateTotal() {
        // Resets the sum and adds each child's getMontyMore, so the container must hold only
        // OrderActShopView. For example, items at 10×2 and 5×1 with postage 6 give totalAmount 25
        // and the text "31.0". With no children, the text is left unchanged.
        totalAmount = 0f;
        for (int i = 0; i < goodsContainer.getChildCount(); i++) {
            OrderActShopView child = (OrderActShopView) goodsContainer.getChildAt(i);
            totalAmount += child.getMontyMore();
            totalMoneyText.setText("" + (totalAmount + postage));
        }
    }

    /**
     * 获得购物车的id的方法
     */
    private void collectCartIds() {
        // A comma goes only between ids, so ids 7 and 9 give "7,9". The method appends to the
        // existing value and is called once from initViews.
        for (GWCResultBaseEntity item : cartResult.list_gwc) {
            if (!TextUtils.isEmpty(cartIds)) {
                cartIds += ",";
            }
            cartIds += item.id_gwc;
        }
        Log.e("orderdebug", "id_gwc : " + cartIds);
    }

    /**
     * 获得添加购买订单的方法
     */
    private void addShopViews() {
        for (GWCResultBaseEntity item : cartResult.list_gwc) {
            goodsContainer.addView(createShopView(item));
        }
        updateTotal();
    }

    /**
     * 支付 成功之后的动作
     */
    private void pay() {
        DialogUtils.showDefaultProgress(this);
        // Runs after the password check passes and deletes the paid cart entries for the current
        // user id. On success it opens the result screen with "1" and finishes this screen; on
        // failure it shows the server info.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDeleteCartRequest(UserSession.getInstance().getUid(), cartIds), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    toast("支付成功!");
                    ActivityNavigator.openPayResult(SHGOrderConfirmActivity.this, "1");
                    finish();
                } else {
                    toast(base.info);
                }
            }
        });
    }

    /**
     * 微信/支付宝支付: the total is paid onto the balance, then the order is paid from it as with 余额支付
     */
    private void chargeAndPay(String payType) {
        DialogUtils.showDefaultProgress(this);
        // Charges the displayed total, postage included. The reply's data decides the route:
        // WeChat goes through wx2Pay, anything else through Alipay with order_string.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(payType, totalMoneyText.getText().toString(), "商城支付"), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                PayResultEntity entity = GsonUtils.createGson().fromJson(result, PayResultEntity.class);
                if (!entity.success()) {
                    toast(entity.info);
                } else if (entity.data.useWechatPay()) {
                    wx2Pay(entity.data);
                } else {
                    alipay2pay(SHGOrderConfirmActivity.this, entity.data.order_string, isSuccess -> {
                        if (isSuccess) {
                            // Alipay success takes the same next step as WeChat success, opening
                            // password entry.
                            WxpaySucceed();
                        } else {
                            toast("支付失败或取消");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void WxpaySucceed() {
        // Opens password entry with request code 102, and onActivityResult turns its result into
        // submitOrder.
        ActivityNavigator.openPayInputForResult(SHGOrderConfirmActivity.this, "商城支付", totalMoneyText.getText().toString(), 102);
    }

    /**
     * 加载地址的方法
     */
    private void loadAddress() {
        // The reply is applied only while no address is set, so it never overwrites an address
        // already picked in the address manager. An empty receiver shows the choose hint and
        // reveals the content. Otherwise the address is filled in, addressId is stored and postage
        // is loaded, and loadPostage reveals the content when it succeeds.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDefaultAddressRequest(), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    BaseSingleResult res = GsonUtils.createGson().fromJson(result, AddressBaseEntity.class);
                    if (address == null && TextUtils.isEmpty(addressId)) {
                        address = (AddressBaseEntity) res.data;
                        if (TextUtils.isEmpty(address.receiver)) {
                            chooseAddressHint.setVisibility(View.VISIBLE);
                            addressLayout.setVisibility(View.GONE);
                            parentScroll.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            receiverName.setText("收货人: " + ((AddressBaseEntity) res.data).receiver);
                            receiverAddress.setText(((AddressBaseEntity) res.data).province_name + ((AddressBaseEntity) res.data).city_name + ((AddressBaseEntity) res.data).area_name + ((AddressBaseEntity) res.data).detail);
                            receiverPhone.setText(((AddressBaseEntity) res.data).tel);
                            chooseAddressHint.setVisibility(View.GONE);
                            addressLayout.setVisibility(View.VISIBLE);
                            addressId = ((AddressBaseEntity) res.data).id;
                            loadPostage();
                        }
                    }

                } else {
                    toast(base.info);
                }
            }
        });
    }

    /**
     * 加载邮费的方法
     */
    private void loadPostage() {
        // Needs addressId and cartIds. On success it stores postage and redraws the total from the
        // current totalAmount. On failure postage keeps its previous value and the failure text is
        // shown.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSetCheckoutDefaultAddressRequest(addressId, cartIds), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    BaseSingleResult res = GsonUtils.createGson().fromJson(result, PostageEntity.class);
                    postageText.setText("(运费 " + ((PostageEntity) res.data).postage_total + "元)");
                    postage = Float.parseFloat(((PostageEntity) res.data).postage_total);
                    totalMoneyText.setText("" + (totalAmount + postage));
                    parentScroll.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);

                } else {
                    postageText.setText("(运费 获取运费失败!)");
                    toast(base.info);
                }
            }
        });
    }

    /**
     * 加载余额的方法
     */
    private void loadBalance() {
        // Clearing isFirst makes onResume reload the balance on later resumes. The callback reads
        // the cached user from preferences whatever the success flag says.
        isFirst = false;
        UserSession.getInstance().refreshUserInfo(new NormalBooleanInterface() {
            @Override
            public void click(boolean success) {
                balance = AppPreferences.getInstance().getUser().money;
                balanceText.setText("余额支付(当前:" + AppPreferences.getInstance().getUser().money + ")");
                isFirst = false;
            }
        });
    }

    /**
     * 初始化title的方法
     */
    private void initTitle() {
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitle("确认订单");
    }

    /**
     * 初始化view的方法
     */
    private void initViews() {
        // collectCartIds must run before loadAddress, because the postage request chained from its
        // reply sends cartIds. The items are summed before postage is known, and postage is added
        // when loadPostage replies.
        cartResult = (GWCResultEntity) this.getIntent().getExtras().get("INTENT_ENTITY");
        collectCartIds();
        loadAddress();
        addShopViews();
        loadBalance();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address picked in the manager replaces the current one and reloads postage for it.
        if (resultCode == RESULT_OK && requestCode == ActivityNavigator.REQUEST_CODE_ADDRESS_MANAGE) {
            AddressListEntity entity = (AddressListEntity) data.getExtras().get("INTENT_ENTITY");
            addressId = entity.id;
            receiverName.setText("收货人: " + entity.receiver);
            receiverAddress.setText(entity.province_name + entity.city_name + entity.area_name + entity.detail);
            receiverPhone.setText(entity.tel);
            chooseAddressHint.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            loadPostage();
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            payPassword = data.getStringExtra("INTENT_KEY");
            if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(payPassword) || TextUtils.isEmpty(cartIds)) {
                toast("请先完善订单信息!");
            } else {
                submitOrder(totalMoneyText.getText().toString(), payPassword, cartIds, addressId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shg_order_confirm);
        isTransfer = true;
        initTitle();
        bindViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first load, the balance is refreshed on each return to this screen, for
        // example after charging.
        if (!isFirst) {
            loadBalance();
        }
    }

    /**
     * onClick的方法
     */
    public void SHGOrderConfirmClick(View view) {
        // Dispatches on the clicked view's id; both the address block and its hint open the
        // address manager.
        int id = view.getId();
        switch (id) {
            case R.id.layout_shg_order_confirm_address://选地址
            case R.id.layout_xxg_order_addr_choose_hint://选地址提示
                ActivityNavigator.openAddressManageForResult(SHGOrderConfirmActivity.this);
                break;
            case R.id.layout_pay_confirm_wechat://微信支付
                selectPayType(0);
                break;
            case R.id.layout_pay_confirm_alipay://支付宝支付
                selectPayType(1);
                break;
            case R.id.layout_pay_confirm_yue://余额支付
                selectPayType(2);
                break;
            case R.id.layout_pay_confirm_pay://去支付
                // The checks run in order: order info, balance loaded, balance sufficient, WeChat
                // client installed. The first that fails stops with a message.
                if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(cartIds)) {
                    toast("请先完善订单信息!");
                    return;
                }
                if (balanceCheck.isChecked() && TextUtils.isEmpty(balance)) {
                    toast("正在获取余额,请稍后再试");
                    return;
                }
                // When balance is selected and totalAmount exceeds the balance parsed as a number,
                // a dialog offers the charge screen instead of paying.
                if (balanceCheck.isChecked() && totalAmount > Double.parseDouble(balance)) {
                    DialogUtils.showCustomDialog(SHGOrderConfirmActivity.this, "余额不足，是否前往充值?", "充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SHGOrderConfirmActivity.this, ChargeTypeDialogActivity.class));
                        }
                    }, "算了", null, true);
                    return;
                }

                if (wechatCheck.isChecked() && !ShareHelper.getInstance().isClientInstalled(this, SHARE_MEDIA.WEIXIN)) {
                    toastLong("检测微信客户端失败，请您检查客户端是否已正确安装或更新至最新版本");
                    return;
                }

                // WeChat or Alipay goes through chargeAndPay, balance goes straight to password
                // entry, and with nothing selected a toast asks the user to choose a payment
                // method.
                if (wechatCheck.isChecked() || alipayCheck.isChecked()) {
                    chargeAndPay(wechatCheck.isChecked() ? "wxpay" : "alipay");
                } else if (balanceCheck.isChecked()) {
                    ActivityNavigator.openPayInputForResult(SHGOrderConfirmActivity.this, "商城支付", totalMoneyText.getText().toString(), 102);
                } else {
                    AppUtils2.showShortToast("请选择支付方式");
                }
                break;

        }

    }
}
