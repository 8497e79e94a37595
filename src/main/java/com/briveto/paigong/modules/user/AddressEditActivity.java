/*
 * Edits an existing shipping address or adds a new one, depending on ADDRESS_ISMANAGE_EXTRA, which
 * means edit when it is true or absent. onCreate reads the intent first and stops if that closed
 * the screen. It then binds the views and, in edit mode, fills them from the passed entity. Region
 * ids come from that entity or from the picker result with request code 9. The save button checks
 * the form, and submitAddress posts an add or edit request, optionally followed by a set-default
 * request. Saving and deleting each set RESULT_OK and finish once the server reports success.
 */
package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.AddressListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseStringDataResult;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.interfaces.NormalEmptyInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

import e.j.a.c.c_2;
import e.j.a.e.g_2;
import e.j.a.e.h_2;

import k.d.l.f_2;

public class AddressEditActivity extends BaseActivity {

    EditText nameEdit;

    EditText phoneEdit;

    TextView regionText;

    EditText detailEdit;

    CheckBox defaultCheckBox;

    Button saveButton;

    LinearLayout deleteLayout;

    private AddressListEntity addressEntity;

    /**
     * After readIntent the two flags are always opposite, and editMode is true when the extra is
     * missing.
     */
    private boolean editMode = true;
    private boolean addMode = false;

    /**
     * Only provinceId is checked before saving; city and area ids are sent as they stand, empty or
     * not.
     */
    private String provinceId, cityId, areaId;

    /**
     * This needs setContentView to have run, since every lookup goes through the inflated layout.
     */
    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.layout_address_edit_name);
        phoneEdit = (EditText) findViewById(R.id.layout_address_edit_phone);
        regionText = (TextView) findViewById(R.id.layout_address_edit_choose_address);
        detailEdit = (EditText) findViewById(R.id.layout_address_edit_address_edt);
        defaultCheckBox = (CheckBox) findViewById(R.id.layout_address_edit_setdefault_checkbox);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_address_edit_delete_layout);
        saveButton = (Button) findViewById(R.id.layout_address_edit_ok);
    }

    private void deleteAddress(String addressId) {
        DialogUtils.showDefaultProgress(this);
        AlertHelper.showProgress(AddressEditActivity.this, "提交中..");
        // The server's info text is toasted for any reply. Only a success shows 删除成功, whose
        // callback sets RESULT_OK and finishes.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDeleteAddressRequest(addressId), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base results = GsonUtils.createGson().fromJson(string, Base.class);
                toast(results.info);
                if (results.success()) {
                    AlertHelper.showMessage(AddressEditActivity.this, "删除成功!", true, new NormalEmptyInterface() {
                        @Override
                        public void callback() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void submitAddress(String addressId, String username, String detail, String tel) {
        f_2 request;
        // The flag set in readIntent picks the request, and both kinds carry the current region
        // ids.
        if (addMode) {
            request = RequestFactory.buildAddAddressRequest(username, provinceId, cityId, areaId, detail, tel);
        } else {
            request = RequestFactory.buildEditAddressRequest(addressId, username, provinceId, cityId,
                    areaId, detail, tel);
        }
        h_2.b(AddressEditActivity.this, "提交中..");
        NetworkRequester.getInstance().postRequestWithoutActivity(request, new NormalStringInterface() {
            // This flag lives on the one listener that also receives the set-default reply. Once
            // it is true, that reply skips the branch below and no further request is posted.
            boolean defaultSent;

            @Override
            public void click(String string) {
                Base results = GsonUtils.createGson().fromJson(string, Base.class);
                // A saved address with 设为默认 ticked is made the default next (a new one by the id the
                // server answers); that answer then ends the screen as below.
                if (results.success() && defaultCheckBox.isChecked() && !defaultSent) {
                    defaultSent = true;
                    // The same response is parsed again as BaseStringDataResult to read the new
                    // address id from its data field.
                    String id = addMode ? GsonUtils.createGson().fromJson(string, BaseStringDataResult.class).data : addressId;
                    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSetDefaultAddressRequest(id), this);
                    return;
                }
                // Two kinds of failure reach this check: a failed save, or a failed set-default
                // after a successful save. Either one shows the server's info as a warning and
                // leaves the screen open.
                if (results.success()) {
                    g_2.a(AddressEditActivity.this, "提交成功!", g_2.m.SUCCESS).a(new c_2() {
                        @Override
                        public void onDismiss() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    g_2.a(AddressEditActivity.this, results.info, g_2.m.WARNING);
                }
            }
        });
    }

    private void readIntent() {
        editMode = getIntent().getBooleanExtra(ActivityNavigator.ADDRESS_ISMANAGE_EXTRA, true);
        addMode = !editMode;
        if (editMode) {
            // Edit mode needs an AddressListEntity under INTENT_ENTITY. If it is absent, a toast is
            // shown and the screen closes.
            addressEntity = (AddressListEntity) getIntent().getSerializableExtra("INTENT_ENTITY");
            if (addressEntity == null) {
                toast("数据错误！");
                finish();
                return;
            }
            // The province, city and area IDs are copied from the entity. A region picked in
            // onActivityResult replaces them.
            provinceId = addressEntity.province;
            cityId = addressEntity.city;
            areaId = addressEntity.area;
        }
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(editMode ? "编辑地址" : "新增地址");
    }

    private void initViews() {
        deleteLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        saveButton.setText(editMode ? "保存" : "保存添加");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order name, phone, region, detail. The first failure
                // toasts and returns, so nothing is posted.
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    toast("请输入姓名!");
                    return;
                }
                String tel = phoneEdit.getText().toString();
                if (!ValidationUtils.isValidPhone(tel)) {
                    toast("请输入正确的手机号码！");
                    return;
                }
                // In add mode provinceId stays null until a region is picked, so this blocks
                // saving without one.
                if (TextUtils.isEmpty(provinceId)) {
                    toast("地址信息错误请重新选择!");
                    return;
                }
                String detail = detailEdit.getText().toString();
                if (TextUtils.isEmpty(detail)) {
                    toast("请输入详细地址信息!");
                    return;
                }
                // Add mode passes an empty id, which submitAddress does not use when it builds the
                // add request.
                String addressId = addMode ? "" : addressEntity.id;
                submitAddress(addressId, name, detail, tel);
            }
        });
        if (editMode) {
            nameEdit.setText(addressEntity.username);
            phoneEdit.setText(addressEntity.tel);
            regionText.setText(addressEntity.province_name + addressEntity.city_name + addressEntity.area_name);
            detailEdit.setText(addressEntity.detail);
            defaultCheckBox.setChecked(addressEntity.isDefaultAddress());
            // Places the cursor after the prefilled name.
            nameEdit.setSelection(addressEntity.username.length());
        }
    }

    public void AddressEditClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address_edit_choose_address_layout:
                ActivityNavigator.openProvinceListForResult(this);
                break;
            case R.id.layout_address_edit_setdefault_layout:
                // The row toggles the checkbox, and its state is read only after a save succeeds.
                defaultCheckBox.setChecked(!defaultCheckBox.isChecked());
                break;
            case R.id.layout_address_edit_delete_layout:
                // The delete row is hidden in add mode, and this guard also stops a delete when
                // there is no entity to take an id from.
                if (!editMode) {
                    return;
                }
                DialogUtils.showConfirmDialog(this, "你确定要删除此收货地址吗?", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(addressEntity.id);
                    }
                });
                break;
        }
    }

    private String provinceName, cityName, areaName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current region untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                    ProvinceResultEntity info = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
                    // The region text is the three names joined with no separator, and the three
                    // ids replace those copied from the entity.
                    regionText.setText(info.str_provicne + info.str_city + info.str_area);
                    provinceId = info.id_provicne;
                    provinceName = info.str_provicne;
                    cityId = info.id_city;
                    cityName = info.str_city;
                    areaId = info.id_area;
                    areaName = info.str_area;
                // Case 9 falls through to default, which only breaks.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_address_edit);
        readIntent();
        // readIntent may already have called finish in edit mode with no entity. Continuing would
        // make initViews read the null addressEntity.
        if (isFinishing()) {
            return;
        }
        initTitle();
        bindViews();
        // initTitle can run before bindViews because it looks up the title bar itself. initViews
        // must come after bindViews.
        initViews();
    }

}
