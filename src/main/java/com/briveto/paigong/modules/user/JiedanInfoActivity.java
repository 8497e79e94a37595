/*
 * Lets a logged-in service provider view and edit its shop profile. It refreshes the user, loads
 * the shop detail into the form, and lets pickers and child screens update fields through
 * onActivityResult. Saving runs a chain of requests in strict order: the shop edit, an area lookup
 * by name, the address and coordinate update, then an optional logo upload. Each step starts only
 * from the previous step's success callback. The shared finishAfterSave flag decides whether a
 * fully successful chain closes the screen.
 */
package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvoza.cropview.cropper.CropManager;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseSingleFileSubmitActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.CityResultEntity;
import com.briveto.paigong.entity.FWSDetailEntity;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiNewResultBaseEntity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * getPicData is overridden from the base class; toast, used throughout, is not defined here and
 * comes from the base class chain.
 */
public class JiedanInfoActivity extends BaseSingleFileSubmitActivity {
    private TitleBar titleBar;
    private TextView shopNameTv;
    private TextView phoneTv;
    private TextView fwsTypeTv;
    private TextView typeTv;
    private TextView typeTv2;
    private TextView typeTv3;
    private EditText introEdt;
    private TextView provinceTv;
    private TextView latlngTv;
    private EditText addressEdt;
    private ImageView logoIv;
    private ScrollView scrollView;
    private CheckBox idcardCheckbox;

    EditText ageEdt;

    TextView sexTv;
    TextView jiguanTv;
    LinearLayout realInfoLayout;
    //以下参数用于提交修改
    FWSDetailEntity shopDetail;//原始信息

    boolean needRealInfo = false;//类型为2时需填写年龄、性别、籍贯
    boolean logoChanged = false;//logo是否改变

    /**
     * Stays null until the category screen returns code 8, and is handed to buildEditShopRequest
     * as is, so a save before any category pick passes null.
     */
    FenleiNewResultEntity fenleiResult;
    LatlngEntity latlng;
    /** Set by a map pick, so submit() sends that coordinate. A new region clears it. */
    boolean mapPicked;
    /**
     * Seeded from the server on load and replaced by the region picker (code 9); areaName is the
     * value the save chain looks up to decide whether the address is accepted.
     */
    String provinceId, cityId, areaId, provinceName, cityName, areaName;
    /**
     * The user is refreshed first because the shop id used in the detail request comes from the
     * stored user; the progress dialog is dismissed on every branch that ends the load.
     */
    private void initViews() {

        DialogUtils.showDefaultProgress(this);
        UserSession.getInstance().refreshUserInfo(new NormalBooleanInterface() {
            @Override
            public void click(boolean loginOk) {
                if (loginOk) {
                    Log.e("zhuxu", "shop id is : " + AppPreferences.getInstance().getUser().shop_id);
                    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopDetailRequest(AppPreferences.getInstance().getUser().shop_id), new NormalStringInterface() {
                        @Override
                        public void click(String data) {
                            DialogUtils.dismissProgress();
                            Base base = GsonUtils.createGson().fromJson(data, Base.class);
                            // The reply is parsed twice: once as Base to test success, then as the
                            // full detail entity.
                            if (base.success()) {
                                FWSDetailEntity result = GsonUtils.createGson().fromJson(data, FWSDetailEntity.class);
                                //类型11、12转到企业入驻页面
                                if (result.data.type.equals("11") || result.data.type.equals("12")) {
                                    RuzhuBusinessActivity.startActivity2(getThisActivity(), false);
                                    getThisActivity().finish();
                                    return;
                                }
                                provinceId = result.data.province;
                                provinceName= result.data.province_name;
                                cityId = result.data.city;
                                cityName= result.data.city_name;
                                areaId = result.data.area;
                                areaName= result.data.area_name;
                                shopDetail = result.data;
                                shopNameTv.setText(result.data.shop_name);
                                phoneTv.setText(result.data.tel);
                                // Only type "1" is labelled as an enterprise provider; every other
                                // type, including "2", shows the personal label.
                                fwsTypeTv.setText("1".equals(result.data.type) ? "企业服务商" : "个人服务商");
                                // For example, need_type_name of ["Plumbing", "Wiring", "Locks"]
                                // shows "Plumbing等3项"; an empty list shows "未选择分类".
                                typeTv.setText(result.data.need_type_name.size() != 0 ? result.data.need_type_name.get(0) + "等" + result.data.need_type_name.size() + "项" : "未选择分类");
                                introEdt.setText(result.data.intro);
                                provinceTv.setText(result.data.province_name + result.data.city_name + result.data.area_name);
                                addressEdt.setText(result.data.address);

                                ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(result.data.pic),logoIv);
                                // Only type "2" reveals the age, sex and native-place block, and
                                // submit validates those fields only in that case.
                                needRealInfo = "2".equals(result.data.type);
                                realInfoLayout.setVisibility(needRealInfo ? View.VISIBLE : View.GONE);
                                ageEdt.setText(result.data.age);
                                sexTv.setText(result.data.getSexStr());
                                jiguanTv.setText(result.data.getJGStr());
                                // Only the native province and city ids come from the server; the
                                // native area id and all three names stay null until the code 12
                                // picker fills them.
                                nativeProvinceId=result.data.native_province_id;
                                nativeCityId=result.data.native_city_id;
                                // The server pair is put in the latitude, longitude order
                                // LatlngEntity takes, so a save without a map pick still has a
                                // coordinate unless a saved location choice replaces it.
                                latlng = new LatlngEntity(result.data.weidu, result.data.jingdu);
                                // With an address already on file, the coordinate prompt is hidden
                                // but keeps its space, since INVISIBLE is used rather than GONE.
                                if (latlng!=null&&!TextUtils.isEmpty(result.data.address)){
                                    latlngTv.setVisibility(View.INVISIBLE);
                                }
                                idcardCheckbox.setChecked(result.data.hasZJ());
                                // The form stays hidden until this point, so a failed load leaves
                                // the user on an empty screen with the error toast.
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                AppUtils2.showShortToast(base.info);
                            }
                        }
                    });
                } else {
                    DialogUtils.dismissProgress();
                    Toast.makeText(JiedanInfoActivity.this, "获取账户信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must run before initViews, whose callbacks write into these views.
     */
    private void findView() {
        titleBar=findViewById(R.id.title_bar);
        titleBar.setTitle("个人信息");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaveDialog();
            }
        });
        titleBar.setRightBtnText("我的主页");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openFuwushangDetail(JiedanInfoActivity.this, AppPreferences.getInstance().getUser().shop_id);
            }
        });
        scrollView=findViewById(R.id.layout_jiedan_info_scrollview);

        shopNameTv=(TextView)findViewById(R.id.layout_register_edt_name);
        phoneTv=(TextView)findViewById(R.id.layout_register_edt_phone);
        fwsTypeTv=findViewById(R.id.layout_register_tv_fwstype);
        typeTv=findViewById(R.id.layout_register_type_tv);
        typeTv2=findViewById(R.id.layout_register_type_tv2);
        typeTv3=findViewById(R.id.layout_register_type_tv3);
        introEdt=findViewById(R.id.layout_register_edt_fuwushang);
        provinceTv=findViewById(R.id.layout_register_province_tv);
        latlngTv=findViewById(R.id.layout_register_latlng_tv);
        addressEdt=findViewById(R.id.layout_register_edt_address);
        logoIv=findViewById(R.id.layout_register_comp_logo);
        ageEdt = findViewById(R.id.layout_register_real_age);
        sexTv = findViewById(R.id.layout_register_real_sexy_tv);
        jiguanTv = findViewById(R.id.layout_register_real_jiguan_tv);
        realInfoLayout=findViewById(R.id.layout_ruzhu_realinfo);
        idcardCheckbox=findViewById(R.id.layout_register_type_idcard_checkbox);
    }
    /**
     * Dispatches clicks by view id; the request codes used here are the ones onActivityResult
     * branches on.
     */
    public void JiedanInfoClick(View view){
        switch (view.getId()){
            case R.id.layout_register_btn_ok:
                submit();
                break;
            case R.id.layout_register_comp_logo:
                PhotoHelper.showPhotoChooser(this, true);
                break;
            case R.id.layout_register_address_choose:
            case R.id.layout_register_latlng_choose:
                // The map screen needs a region to centre on, so it is refused until a province id
                // and name exist, from the load or from the region picker.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(provinceName))
                    toast("请先选择城市!");
                else {
                    LocationEntity entity = new LocationEntity();
                    entity.str_province = provinceName;
                    entity.str_city = cityName;
                    entity.str_area = areaName;
                    entity.id_province = provinceId;
                    entity.id_city = cityId;
                    MapChooseActivity.start(this, entity, 7);
                }
                break;
            case R.id.layout_register_province_choose:
                // Opens the same province list as the native-place picker; only the request code
                // (9 here, 12 there) tells onActivityResult which fields to overwrite.
                startActivityForResult(new Intent(this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 9);
                break;
            case R.id.layout_register_type_choose:
                // With no categories picked yet, the list is seeded from the shop's current need
                // types; otherwise the last pick is reopened so it can be edited.
                ActivityNavigator.openFenleiNewListForResult(this, (fenleiResult==null||fenleiResult.list.size()==0)?new FenleiNewResultEntity(shopDetail.getNeedTypeList()):fenleiResult,8);
                break;
            case R.id.layout_register_type_choose2:
                // Codes 10 and 11 are accepted in onActivityResult but ignored, so these two rows
                // change nothing.
                ActivityNavigator.openFenleiListNoKey(this, 10);
                break;
            case R.id.layout_register_type_choose3:
                ActivityNavigator.openFenleiListNoKey(this, 11);
                break;
            case R.id.layout_register_real_sexy:
                PickerDialogs.showListDialog(this, "选择性别", new String[]{"男", "女"}, new NormalStringInterface() {
                    @Override
                    public void click(String data) {
                        sexTv.setText(data);
                    }
                });
                break;
            case R.id.layout_register_real_jiguan:
                startActivityForResult(new Intent(this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 12);
                break;
            case R.id.layout_register_type_idcard:
                // The row toggles the checkbox so the whole row is clickable, not just the box.
                idcardCheckbox.setChecked(!idcardCheckbox.isChecked());
                break;

        }
    }
    /**
     * Joins the picked categories with commas, using names for display or parent_id2 values
     * otherwise. For example, entries named A and B give "A,B" with no trailing comma; a null or
     * empty pick gives "".
     */
    public String joinCategories(boolean isForShow){
        String shows="";
        if (fenleiResult!=null&&fenleiResult.list.size()!=0){
            for (int i=0;i<fenleiResult.list.size();i++){
                FenleiNewResultBaseEntity fen = fenleiResult.list.get(i);
                shows+=(isForShow?fen.name:fen.parent_id2);
                if (i!=fenleiResult.list.size()-1){
                    shows+=",";
                }
            }
        }
        return shows;
    }

    /**
     * Shared by the title bar back button and the system back key, so unsaved edits are never
     * dropped without a prompt.
     */
    public void showLeaveDialog() {

        DialogUtils.showCustomDialog(this, "确定离开此界面吗?未保存的信息将会丢失!", "保存并离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the save chain to close the screen, overriding a false left by an earlier
                // category auto-save.
                finishAfterSave=true;
                submit();
            }
        }, "离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crop helper is set up before the layout so the logo photo chooser can use it.
        CropManager.getInstance().init(this);
        setContentView(R.layout.layout_jiedan_info);
        findView();
        initViews();
    }

    /**
     * Native-place ids and names go to buildEditShopRequest. Province and city may come from the
     * load, but area and the names are set only by the code 12 picker.
     */
    String nativeProvinceId, nativeCityId, nativeAreaId, nativeProvinceName, nativeCityName, nativeAreaName;
    /**
     * Validates the form, settles the coordinate, then starts the save chain. Any failed check
     * returns before the progress dialog appears, so nothing needs dismissing.
     */
    private void submit() {
        final String phone = phoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        final String intro = introEdt.getText().toString().trim();
        if (TextUtils.isEmpty(intro)) {
            Toast.makeText(this, "请输入服务商描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // A map pick is kept. Otherwise a saved location choice with both lat and lng takes
        // precedence over the server value, and the fixed coordinate below is used only when
        // neither exists.
        LocationEntity location = AppPreferences.getInstance().getLocationChose();
        if (!mapPicked && location != null && !TextUtils.isEmpty(location.lat) && !TextUtils.isEmpty(location.lng)) {
            latlng = new LatlngEntity(location.lat, location.lng);
        } else {
            // A region change nulls latlng, so with no saved location choice this fixed coordinate
            // is what gets sent.
            if (latlng == null) latlng = new LatlngEntity("39.92725166058695", "116.44976866349924");
        }
        final String address = addressEdt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入您的详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String age = ageEdt.getText().toString();
        String sex = sexTv.getText().toString();
        String sex2="";
        // Age, sex and native place are required only for type 2 providers; for others, sex2 stays
        // "" and the typed values are still sent.
        if (needRealInfo) {
            if (TextUtils.isEmpty(age)) {
                toast("请输入年龄");
                return;
            }
            if (TextUtils.isEmpty(sex)) {
                toast("请选择性别");
                return;
            }
            // Any sex text other than "男" maps to "2", which matches the picker's only other
            // option.
            sex2=sex.equals("男")?"1":"2";
            if (TextUtils.isEmpty(nativeProvinceId)) {
                toast("请选择籍贯");
                return;
            }
        }
        // The checkbox state is sent as "1" or "0".
        String idcard = idcardCheckbox.isChecked() ? "1" : "0";
        DialogUtils.showDefaultProgress(this);


        Log.e("zhuxu", sex + " your sex is " + sex2);
        // This first request carries phone, categories, personal and native-place data and the
        // intro. The address and coordinate go in the later request, and the logo in the last.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditShopRequest(shopDetail.id, phone,fenleiResult,age,sex2, nativeProvinceId,nativeCityId,nativeAreaId,nativeProvinceName,nativeCityName,nativeAreaName, intro,idcard), new NormalStringInterface() {
            @Override
            public void click(String data) {
                Base base = GsonUtils.createGson().fromJson(data, Base.class);
                if (base.success()) {
                    // Uses the current areaName, address and latlng, so the address update sees
                    // the coordinate chosen above.
                    checkAreaAndUpdateLocation(areaName,address, latlng);

                } else {
                    // The flag is reset to its default so the next save closes the screen unless
                    // the category result clears it again.
                    finishAfterSave=true;
                    DialogUtils.dismissProgress();
                    AppUtils2.showShortToast(base.info);
                }
            }
        });
    }

    /**
     * Asks the server whether the area name is known before writing the address. An unknown area
     * stops the chain with a dialog, and the address and logo are left unsaved.
     */
    private void checkAreaAndUpdateLocation(final String areaName, final String address, final LatlngEntity ll) {
        NetworkRequester.getInstance().postRequestWithoutActivity(com.briveto.paigong.modules.independent.RequestFactory.buildAreaIdRequest(areaName), new NormalStringInterface() {
            @Override
            public void click(String data) {
                Base b = GsonUtils.createGson().fromJson(data, Base.class);
                if (b.success()) {
                    //地址已收录
                    CityResultEntity result = GsonUtils.createGson().fromJson(data, CityResultEntity.class);
                    // Coordinates are turned into strings and passed longitude first, matching
                    // updateLocation's parameter order.
                    updateLocation(areaName, address,
                            ll.lng + "",
                            ll.lat + "", AppPreferences.getInstance().getUser().shop_id);
                } else {
                    //地址未收录
                    finishAfterSave=true;
                    // Like every failing step, this resets finishAfterSave and dismisses the
                    // progress dialog started in submit.
                    DialogUtils.dismissProgress();
                    DialogUtils.showDialog(JiedanInfoActivity.this, "很抱歉，您的地址系统未收录，请手动选择或联系客服", "知道了", null);
                }
            }
        });
    }

    //完成地址修改
    protected void updateLocation(String areaName, String address, String lng, String lat, String shopId) {
        // The shop id is read from the stored user rather than shopDetail, matching the detail
        // request made on load.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditShopAddressRequest(areaName,address,lng,lat,shopId), new NormalStringInterface() {
            @Override
            public void click(String data) {
                Log.e("zhuxu", "change location success");
                Base b = GsonUtils.createGson().fromJson(data, Base.class);
                if (b.success()) {
                    //修改LOGO
                    updateLogo();
                } else {
                    //修改失败
                    finishAfterSave=true;
                    DialogUtils.dismissProgress();
                    toast(b.info);
                }
            }
        });
    }

    //完成地址修改后,修改Logo
    private void updateLogo() {
        // The logo is uploaded only after a new picture was picked; the file is read by the same
        // name getPicData saved it under.
        if (logoChanged){
            NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEditShopPicRequest(AppPreferences.getInstance().getUser().shop_id, PhotoHelper.getPicFile(logoFileName)), new NormalStringInterface() {
                @Override
                public void click(String data) {
                    DialogUtils.dismissProgress();
                    Base base = GsonUtils.createGson().fromJson(data, Base.class);
                    if (base.success()) {
                        //修改成功
                        toast("更新成功!");
                        if (finishAfterSave)
                        finish();
                    } else {
                        toast(base.info);
                    }
                            // Runs on success and failure alike, so every save that reaches the
                            // upload leaves the flag back at its default.
                            finishAfterSave=true;
                }
            });
        }else {//logo没变,跳过logo字段
            DialogUtils.dismissProgress();
            toast("更新成功!");
            if (finishAfterSave)
            finish();
            // The reset comes after the finish check, so a category auto-save keeps the screen
            // open yet the next save behaves normally.
            finishAfterSave=true;
        }
    }

    @Override
    protected void getPicData(Bitmap b) {
        super.getPicData(b);
        logoIv.setImageBitmap(b);
        PhotoHelper.saveImage(b, logoFileName);
        logoChanged = true;
    }

    /**
     * Shared by getPicData when saving and updateLogo when uploading, so both refer to the same
     * file.
     */
    String logoFileName = "logopic.png";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new region clears the coordinate and any map pick and shows the coordinate prompt
        // again, because the old point may lie outside the new area.
        if (resultCode == RESULT_OK && requestCode == 9) {
            ProvinceResultEntity result = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            provinceId=result.id_provicne;
            provinceName=result.str_provicne;
            cityId=result.id_city;
            cityName=result.str_city;
            areaId = result.id_area;
            areaName=result.str_area;
            provinceTv.setText(result.str_provicne+","+result.str_city+","+result.str_area);
            latlng=null;
            mapPicked = false;
            latlngTv.setVisibility(View.VISIBLE);
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            // Picking categories saves at once without closing the screen: the flag is cleared
            // first, then submit runs the full chain.
            fenleiResult = (FenleiNewResultEntity) data.getExtras().get("INTENT_ENTITY");
            typeTv.setText(joinCategories(true));
            finishAfterSave=false;
            submit();
        }else if (resultCode == RESULT_OK && requestCode == 10) {
            //不处理
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            //不处理
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            // Only the native-place fields change; the residence region used by the save chain is
            // untouched.
            ProvinceResultEntity result = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            jiguanTv.setText(result.str_provicne+result.str_city+result.str_area);
            nativeProvinceId=result.id_provicne;
            nativeProvinceName=result.str_provicne;
            nativeCityId=result.id_city;
            nativeCityName=result.str_city;
            nativeAreaId = result.id_area;
            nativeAreaName=result.str_area;
        } else if (resultCode == RESULT_OK && requestCode == 7) {//地图选点
            // The map result brings the address along, filling the address field and replacing any
            // typed text.
            latlng = (LatlngEntity) data.getExtras().get("INTENT_ENTITY");
            mapPicked = true;
            addressEdt.setText(latlng.address);
            latlngTv.setVisibility(View.INVISIBLE);

        }

    }
    /**
     * True by default so the leave dialog's save closes the screen; only the category result
     * clears it, and each end of the save chain sets it back.
     */
    boolean finishAfterSave =true;
    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }
}
