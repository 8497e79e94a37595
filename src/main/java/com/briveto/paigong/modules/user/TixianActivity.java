/*
 * Withdraws account balance to a chosen bank card. initView wires the views and calls loadBalance,
 * which fills the shared balance field; a text watcher then compares every edit of the amount
 * against that balance to show the over-limit error and toggle the submit button. Choosing a card
 * comes back through onActivityResult with request code 7 and sets bankCardId. Submit runs
 * confirmWithdraw, whose dialog opens a password input screen, and a RESULT_OK result with request
 * code 102 then calls submitWithdraw.
 */
package com.briveto.paigong.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.YHKListEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 提现
 */
public class TixianActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 银行名
	 */
	private TextView bankNameText;
	/**
	 * 选择银行卡
	 */
	private LinearLayout bankLayout;
	/**
	 * 输入金额
	 */
	private EditText amountEdit;
	/**
	 * 最多提现金额
	 */
	private TextView maxText;

	/**
	 * 超出余额提示
	 */
	private TextView errorText;

	/**
	 * 全部提现
	 */
	private TextView allText;
	/**
	 * 提交申请
	 */
	private Button submitButton;
	/**
	 * Id of the chosen card, set only in onActivityResult; confirmWithdraw stops with a toast
	 * while it is empty.
	 */
	String bankCardId;
	/**
	 * Amount text, written by the text watcher and by confirmWithdraw, and later sent by
	 * submitWithdraw when the password result arrives.
	 */
	String amount;

	/**
	 * Balance as a string, null until loadBalance's callback runs; while it is empty the watcher
	 * keeps submit disabled.
	 */
	String balance;

	public static void start(Activity act) {
		Intent intent = new Intent(act, TixianActivity.class);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tixian);
		initView();
	}

	private void initView() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("提现");
		bankNameText = findViewById(R.id.layout_tixian_bankname);
		bankLayout = findViewById(R.id.layout_yue_yhk_layout);
		amountEdit = findViewById(R.id.layout_mineyue_tixian_edt);
		maxText = findViewById(R.id.layout_mineyue_tixian_max);
		errorText = findViewById(R.id.layout_mineyue_tixian_error);
		allText = findViewById(R.id.layout_mineyue_tixian_edt_all);
		submitButton = findViewById(R.id.layout_mineyue_tixian_btn);
		bankLayout.setOnClickListener(this);
		allText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		amountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				amount = amountEdit.getText().toString();
				// If the input is empty or the balance has not loaded yet, the watcher hides the
				// error and disables submit instead of comparing.
				if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(balance)) {
					errorText.setVisibility(View.GONE);
					submitButton.setEnabled(false);
					return;
				}
				// Text that is not a number, such as a lone ".", keeps submit off. Example:
				// amount "120.5" against balance "100" shows the error and disables submit.
				double entered;
				try {
					entered = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					errorText.setVisibility(View.GONE);
					submitButton.setEnabled(false);
					return;
				}
				if (entered > Double.parseDouble(balance)) {
					errorText.setVisibility(View.VISIBLE);
					submitButton.setEnabled(false);
					return;
				}
				// An amount within the balance, e.g. 80 against 100, clears the error and enables
				// submit; the 30 minimum is only checked later in confirmWithdraw.
				errorText.setVisibility(View.GONE);
				submitButton.setEnabled(true);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		loadBalance();
	}

	private void loadBalance() {
		//fetch user info
		UserSession.getInstance().fetchUserInfo(false, new NormalBooleanInterface() {
			@Override
			public void click(boolean param) {
				// Reads the balance from the user stored in preferences; the callback's boolean is
				// not checked.
				balance = AppPreferences.getInstance().getUser().money;
				maxText.setText(balance);
				isFirst = false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//选择了银行卡
		if (resultCode == RESULT_OK && requestCode == 7) {
			// Request code 7 is the bank list's result: the chosen card arrives as an extra under
			// INTENT_ENTITY, and its display name and id are kept.
			YHKListEntity yhkListEntity = (YHKListEntity) data.getExtras().get("INTENT_ENTITY");
			bankNameText.setText(yhkListEntity.getAllShowName());
			bankCardId = yhkListEntity.id;
		} else if (resultCode == RESULT_OK && 102 == requestCode) {
			String s = data.getStringExtra("INTENT_KEY");//得到的字段 onActivityResult 返回的数据
			// Sends the amount saved at confirm time, with the returned string as payPassword.
			submitWithdraw(amount, s);
		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_mineyue_tixian_edt_all:
				// Fills the field with the full stored balance. setText fires the text watcher, so
				// the error and button states update, and the cursor then moves to the end.
				amountEdit.setText(AppPreferences.getInstance().getUser().money);
				if (amountEdit.length() > 0) {
					amountEdit.setSelection(amountEdit.getText().toString().length());
				}
				break;
			case R.id.layout_yue_yhk_layout:
				ActivityNavigator.openYHKListForResult(getThisActivity());
				break;
			case R.id.layout_mineyue_tixian_btn:
				confirmWithdraw();
				break;
		}
	}


	/**
	 * 提现申请
	 *
	 * @param amount
	 */
	private void submitWithdraw(String amount, String payPassword) {
		// The response is parsed into Base. On success the field is cleared, which through the
		// watcher disables submit, and a dialog whose button finishes the activity is shown. On
		// failure the server's info is toasted.
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAddWithdrawRequest(bankCardId, amount, payPassword), new NormalStringInterface() {
			@Override
			public void click(String param) {
				Base base = GsonUtils.createGson().fromJson(param, Base.class);
				if (base.success()) {
					amountEdit.setText("");
					DialogUtils.showDialog(getThisActivity(), "提现申请已提交，预计24小时内到账。", "知道了", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else {
					toast(base.info);
				}
			}
		});
	}

	/**
	 * 显示确认框
	 */
	private void confirmWithdraw() {

		amount = amountEdit.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			toast("请输入提现金额");
			return;
		}

		// Checks run in the order empty, minimum, card; for example "25" toasts the 30 minimum and
		// stops before the card is checked.
		if (Double.parseDouble(amount) < 30) {
			toast("提现金额不得少于30元");
			return;
		}

		if (TextUtils.isEmpty(bankCardId)) {
			toast("请选择提现银行卡");
			return;
		}
		DialogUtils.showCustomDialog(getThisActivity(), "确定提现吗?", "提现", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the password input with the amount as text; submission continues only when
				// a RESULT_OK result with request code 102 reaches onActivityResult.
				ActivityNavigator.openPayInputWithLogin(getThisActivity(), "余额提现", amount + "", true);
			}
		}, "点错了", null, true);
	}
}
