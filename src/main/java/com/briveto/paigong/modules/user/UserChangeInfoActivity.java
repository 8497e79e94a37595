/*
 * Edits one user field chosen by the integer mode from the intent: 0 is industry, 1 is real name,
 * and any other value is mobile number. onCreate reads the intent, sets the title, binds the
 * views, and shows only that mode's edit text, prefilled with the passed string. On submit,
 * industry or name is stored in a field and sent by refresh as an edit-user-info request, and
 * success triggers a user info refetch. A valid mobile number is instead handed to the
 * change-mobile screen.
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 用户信息Activity
 */
public class UserChangeInfoActivity extends BaseActivity {

	/**
	 * Defaults to 0 when the intent has no INTENT_KEY, so the screen then edits industry.
	 */
	int mode = 0;

	/**
	 * Current value to edit; all three edit texts receive it, though only one is visible.
	 */
	String extraString;

	EditText nicknameEdit;
	EditText nameEdit;
	EditText mobileEdit;
	TextView titleText;

	TitleBar titleBar;

	String draftA = "";
	String draftB = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_changenickname);
		//read intent
		readIntent();
		initTitle();
		bindViews();
		initViews();

	}


	private void readIntent() {
		mode = getIntent().getIntExtra("INTENT_KEY", 0);
		extraString = getIntent().getStringExtra("INTENT_STRING");

		Log.e(AppConstants.TAG, mode + " : " + extraString);
	}

	private void initTitle() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(mode == 0 ? "修改所属行业" : mode == 1 ? "修改姓名" : "修改手机号");
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.layout_changenickname_title);
		nicknameEdit = (EditText) findViewById(R.id.layout_changenickname_edt);
		nameEdit = (EditText) findViewById(R.id.layout_changenickname_edt2);
		mobileEdit = (EditText) findViewById(R.id.layout_changenickname_edt3);
	}

	private void initViews() {
		nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
		titleText.setText(mode == 0 ? "所属行业" : mode == 1 ? "姓名" : "手机号");
		nicknameEdit.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		nicknameEdit.setText(extraString);

		nameEdit.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		nameEdit.setText(extraString);

		mobileEdit.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		mobileEdit.setText(extraString);
		// Moves the cursor to the end of the prefilled text. Null or empty text skips this step,
		// because setSelection past the text length would throw.
		if (!TextUtils.isEmpty(extraString)) {
			mobileEdit.setSelection(extraString.length());
			nicknameEdit.setSelection(extraString.length());
			nameEdit.setSelection(extraString.length());
		}
	}


	public void ChangeNickNameClick(View view){

		switch (view.getId()) {

			case R.id.layout_changenickname_btn_submit:
				submit();
				break;
		}
	}

	String newMobile;
	String newName;
	String industry;

	private void submit() {
		String name = nicknameEdit.getText().toString();
		// The local named industry holds the name field's text. Each mode reads only its own
		// field, and the mobile mode also requires ValidationUtils.isValidPhone.
		String industry = nameEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();

		if (mode == 0) {
			if (!TextUtils.isEmpty(name)) {
				updateIndustry(name);
			} else {
				toast("请输入要修改的所属行业");
			}
		} else if (mode == 1) {
			if (!TextUtils.isEmpty(industry)) {
				updateName(industry);
			} else {
				toast("请输入要修改的姓名");
			}
		} else {
			if (!TextUtils.isEmpty(mobile) && ValidationUtils.isValidPhone(mobile)) {
				updateMobile(mobile);
			} else {
				toast("请输入正确的手机号码");
			}
		}


	}

	private void updateIndustry(String name) {
		industry = name;
		refresh();
	}

	private void updateName(String industry) {
		newName = industry;
		refresh();
	}

	/**
	 * Hands the number to the change-mobile screen; no edit request is sent from this screen.
	 */
	private void updateMobile(String mobile) {
		newMobile = mobile;
		ActivityNavigator.openUserChangeMobile(this, mobile);
	}

	private void refresh(){
		DialogUtils.showDefaultProgress(this);
		// Both the field name and the value follow mode: 0 sends industry with the stored
		// industry, and any other mode sends realname with newName. The mobile mode never gets
		// here, because updateMobile does not call refresh.
		NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEditUserInfoRequest(
				mode == 0 ? "industry" : "realname", mode == 0 ? industry : newName), new NormalStringInterface() {
			@Override
			public void click(String string) {
				DialogUtils.dismissProgress();
				Base base = GsonUtils.createGson().fromJson(string, Base.class);
				toast(base.info);
				if (base.success()) {
					// The server's info is toasted in every case, but user info is refetched, with
					// true and no callback, only after success.
					UserSession.getInstance().fetchUserInfo(true, null);
				}
			}
		});
	}
}
