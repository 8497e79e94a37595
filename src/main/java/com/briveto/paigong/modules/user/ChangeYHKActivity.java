/*
 * Lets the user add a bank card, or view and unbind an existing one, with the mode taken from the
 * boolean extra "INTENT_KEY" (true or absent means add). onCreate runs initTitle, which picks the
 * layout and wires the title bar, before initViews, which looks up the form fields. In add mode,
 * the title bar's right button and the submit view both call submitBankCard, which validates the
 * form, asks for confirmation and posts an add or edit request. In view mode, the card is loaded
 * by the "INTENT_ID" extra into cardEntity, and the unbind button needs that before it will call
 * deleteCard.
 */
package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.base.CommonResultStrInterface;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.YHKEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.BankCardNumEditText;
import com.briveto.paigong.views.TitleBar;

/**
 * 银行卡的修改
 */

public class ChangeYHKActivity extends BaseActivity {

    TitleBar titleBar;
    /**
     * Filled only by loadCardDetail on success, so it stays null in add mode and until the detail
     * response arrives.
     */
    YHKEntity cardEntity;
    private EditText nameEdit;
    private EditText bankNameEdit;
    private EditText addressEdit;
    private BankCardNumEditText cardNumEdit;
    /**
     * Id of the card being viewed, read from "INTENT_ID" in view mode and reused as the card id of
     * the edit request.
     */
    String cardId;
    /**
     * Mode flag, overwritten from the intent in initTitle; true selects the add layout and add
     * request, false the view layout and edit request.
     */
    boolean isNewCard = true;

    /**
     * 获取表格信息
     */
    private void findViews() {
        nameEdit = (EditText) findViewById(R.id.layout_change_yhk_name);
        bankNameEdit = (EditText) findViewById(R.id.layout_change_yhk_edt);
        addressEdit = (EditText) findViewById(R.id.layout_change_yhk_khfhdz);
        cardNumEdit = (BankCardNumEditText) findViewById(R.id.layout_change_yhk_yhzh);
    }

    /**
     * 删除该银行卡信息
     */

    private void deleteCard(String accountNum) {
        // The progress dialog is dismissed first thing in the callback, before the response is
        // parsed.
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildDelWithdrawMethodRequest(accountNum), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                // On success the screen closes after the toast; on failure it stays open and shows
                // the server's info text.
                if (base.success()) {
                    toast("删除成功");
                    finish();
                } else {
                    toast(base.info);
                }
            }
        });
    }

    /**
     * 提交银行卡信息的方法
     */
    private void submitBankCard() {
        // Checks run in the order name, bank name, card number, and the first failure shows its
        // toast and stops, so nothing is sent until all three pass.
        final String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("请输入持卡人姓名");
            return;
        }

        final String bankName = bankNameEdit.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            toast("请输入开户银行名称");
            return;
        }
        // Spaces are stripped before validation and sending, so "6222 0212 3456" becomes
        // "622202123456".
        final String cardNum = cardNumEdit.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(cardNum) || !AppUtils2.isValidCardNumber(cardNum)) {
            toast("请输入正确的银行账户");
            return;
        }
        // The confirmation text follows isNewCard: edit wording when false, add wording when true.
        String str =  !isNewCard ? "确定修改银行卡吗?" : "确定新增银行卡吗?";
        DialogUtils.showCustomDialog(this, str, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after the user confirms; isNewCard picks between the add request and
                // the edit request, the edit one also taking cardId, and both get an empty string
                // as their last argument.
                NetworkRequester.getInstance().postRequestWithoutActivity(isNewCard ? RequestFactory.buildAddWithdrawMethodRequest(name, cardNum, bankName, "") :
                                RequestFactory.buildEditWithdrawMethodRequest(cardId, name, cardNum, bankName, ""),
                        new NormalStringInterface() {
                            @Override
                            public void click(String result) {
                                // The server's info text is toasted whether or not the call
                                // succeeded, and the screen closes only on success.
                                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                                toast(base.info);
                                if (base.success()) {
                                    finish();
                                }
                            }
                        });
            }
        }, "点错了", null, true);

    }

    /**
     * 加载银行卡详细信息的方法
     */
    private void loadCardDetail(String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildWithdrawMethodInfoRequest(id),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        DialogUtils.dismissProgress();
                        // The response is parsed twice: first as Base to read the success flag,
                        // then as YHKEntity for the card fields.
                        Base base = GsonUtils.createGson().fromJson(result, Base.class);
                        if (base.success()) {
                            YHKEntity yhkEntity = GsonUtils.createGson().fromJson(result, YHKEntity.class);
                            // Stored so the unbind button can read the account number later.
                            cardEntity = yhkEntity;
                            Log.e("devlog", "success");

                            // 这里显示个人信息
                            nameEdit.setText(yhkEntity.data.account_name);
                            bankNameEdit.setText(yhkEntity.data.getName());
                            cardNumEdit.setText(yhkEntity.data.account_num);
                        } else {
                            toast(base.info);
                        }
                    }
                });
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Defaults to true, so a caller that omits the extra gets the add screen; the layout
        // differs by mode, and setContentView must come before any findViewById here or in
        // initViews.
        isNewCard = getIntent().getBooleanExtra("INTENT_KEY", true);
        setContentView(isNewCard ? R.layout.layout_change_yhk : R.layout.layout_change_yhk_false);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("-");
        if (!isNewCard) {
            titleBar.setRightBtnText("解绑");
            titleBar.setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unbinding is ignored until loadCardDetail has stored a card with an account
                    // number, for example when tapped before the response arrives.
                    if (cardEntity == null || cardEntity.data.account_num == null) {
                        return;
                    }
                    DialogUtils.showCustomDialog(ChangeYHKActivity.this, "确定要解绑此银行卡吗？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCard(cardEntity.data.account_num);

                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, true);
                }
            });
        }

        // Both branches replace the "-" title set above; view mode also starts loading the card,
        // and add mode binds the right button to submit.
        if (!isNewCard) {
            titleBar.setTitle("查看银行卡");
            cardId = getIntent().getStringExtra("INTENT_ID");
            // Its callback fills nameEdit, bankNameEdit and cardNumEdit, which initViews looks up
            // right after initTitle returns.
            loadCardDetail(cardId);
        } else {
            titleBar.setTitle("新增银行卡");
            titleBar.setRightBtnText("提交");
            titleBar.setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitBankCard();

                }
            });
        }
    }


    /**
     * 初始化布局中的控件
     */
    private void initViews() {
        findViews();

        cardNumEdit.setNumChangeCallBack(new CommonResultStrInterface() {
            @Override
            public void result(String... numOfFour) {
                if ("23".equals(numOfFour[0]))
                    return;

            }
        });



        // In add mode the holder name is prefilled from the stored user's realname and locked;
        // with no realname the field stays editable.
        if (isNewCard) {
            nameEdit.setEnabled(true);
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getUser().realname) ) {
                nameEdit.setText(AppPreferences.getInstance().getUser().realname);
                nameEdit.setEnabled(false);
            }
        }
        // Shown in either mode when the session is not a shop account; "去认证" opens
        // RuzhuDialogActivity, and this screen stays open behind it.
        if (!UserSession.getInstance().isShop()) {
            DialogUtils.showCustomDialog(getThisActivity(), "您还没有实名认证，请先认证后再绑定银行卡", "去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getThisActivity(), RuzhuDialogActivity.class);
                    startActivity(intent);
                }
            }, "知道了", null, false);
        }
    }

    /**
     * 开户行地址帮助与提交按钮的点击方法
     */
    public void ChangeYHKClick(View v) {
        // Ids other than the help and submit views fall through and do nothing; submit runs the
        // same validation path as the add-mode title button.
        switch (v.getId()) {
            case R.id.layout_change_yhk_khfhdz_help:
                DialogUtils.showDialog(this, "提示：开户分行地址，可登录相关银行APP或网站，在账户信息中查看开户行。或可直接拨打相关银行客服", "知道了", null);
                break;
            case R.id.layout_change_yhk_submit:
                submitBankCard();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle must run first because it calls setContentView, which initViews depends on for
        // findViewById.
        initTitle();
        initViews();
    }
}
