/*
 * Collects a service-provider sign-up form in either personal or company mode and submits it as
 * one add-shop network request. A boolean intent extra picks the mode. Category, region,
 * native-place and map pickers report back through onActivityResult, keyed by request codes 7 to
 * 12. Pictures arrive through getPicData or through an ID-card camera result, and each is saved
 * under a fixed file name for its imageType slot. ID-card sides are sent to the Baidu OCR SDK on a
 * worker thread, and the recognized fields are merged into the shared idCardResult, which fills
 * the form and is later checked against it; a Handler carries OCR progress back to the UI.
 * submitRuzhu validates in a fixed order, asks for confirmation, sends the request, and then
 * refreshes the user session before closing.
 */
package com.briveto.paigong.modules.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.blankj.utilcode.util.l1;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseSingleFileSubmitActivity;
import com.briveto.paigong.entity.BaiduAIResultEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiNewResultBaseEntity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.modules.independent.FenleiListActivity;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.utils.baiduai.SFZResultDialogActivity;
import com.briveto.paigong.views.TitleBar;

import e.h.b.d.a_2;
import e.j.a.e.h_2;
import e.j.a.e.g_2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPicData and getParams_2 override hooks of BaseSingleFileSubmitActivity, and needCrop is
 * inherited from it, so image picking and cropping are driven by that base class and only the
 * per-slot handling lives here.
 */
public class RuzhuPersonActicity extends BaseSingleFileSubmitActivity {
    /**
     * Read from the intent in initViews; it chooses which image layouts are visible, which
     * validation branch submitRuzhu runs, which files are attached and whether the request type is
     * "2" (personal) or "1" (company).
     */
    boolean isPersonal = false;

    private TitleBar titleBar;
    private EditText nameEdit, phoneEdit;
    private TextView typeText, typeText2, typeText3;
    private EditText serviceNameEdit;
    private TextView provinceText;
    private EditText addressEdit;

    private ImageView compLogoImage, businessLicenseImage;
    private LinearLayout compPicLayout;
    private ImageView personLogoImage, idCardFrontImage, idCardFrontHint, idCardBackImage, idCardBackHint;
    private LinearLayout personPicLayout;

    private TextView latlngText;

    private CheckBox idCardCheckBox;

    /**
     * Must be set before any chooser opens, because getPicData and getParams_2 read it later to
     * decide the target slot, the file name and the crop parameters.
     */
    int imageType;   //0 公司logo,个人logo  1营业执照,身份证正面  2身份证反面

    /**
     * Each slot keeps one fixed file name, so a new pick overwrites the earlier picture;
     * submitRuzhu and recognizeIdCard reopen the same names through PhotoHelper.getPicFile.
     */
    String compLogoFileName = "filedata_0" + ".png";//公司/个人logo图
    /**
     * Slot 1 is shared by the business licence and the ID-card front because only one of them is
     * shown for a given mode.
     */
    String businessOrFrontFileName = "filedata_1" + ".png";//营业执照图片  身份证正面
    String idCardBackFileName = "filedata_2" + ".png";//身份证反面图

    /**
     * Created lazily by saveOcrResult or parseOcrJson and then reused, so front and back scans add
     * up in one object; the Handler's reset messages and submitRuzhu's checks read this same
     * instance.
     */
    BaiduAIResultEntity idCardResult;//身份证信息

    /**
     * Set from request code 8; the region IDs and names come from code 9 and latlng from map code
     * 7 or from saved location preferences at submit time.
     */
    FenleiNewResultEntity categoryResult;
    String provinceId, cityId, areaId;
    String provinceName, cityName, areaName;
    LatlngEntity latlng;

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity;
     * recognizeIdCard posts to it from its worker thread. Message 101 is sent when recognition
     * starts, 102 one second after a result, and 103 or 104 when the front or back scan lacks the
     * expected field count.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {

                h_2.b(RuzhuPersonActicity.this, "验证中..");
            } else if (msg.what == 102) {
                g_2.v();
                // The result dialog opens only if some OCR result has been stored.
                if (idCardResult != null) {
                    SFZResultDialogActivity.start(RuzhuPersonActicity.this, idCardResult);
                }
            } else if (msg.what == 103) {
                // A failed front scan puts back the placeholder picture and hides the overlay. It
                // also empties the typed name, sex, ethnic group and age, along with the stored
                // front-side fields, so submitRuzhu no longer finds values from an earlier scan.
                idCardFrontImage.setImageResource(R.mipmap.sfz1);
                idCardFrontHint.setVisibility(View.GONE);
                nameEdit.setText("");
                sexText.setText("");
                ethnicText.setText("");
                realAgeEdit.setText("");

                if (idCardResult != null) {
                    idCardResult.name = "";
                    idCardResult.sexy = "";
                    idCardResult.minzu = "";
                    idCardResult.birth = "";
                    idCardResult.zhuzhi = "";
                    idCardResult.code = "";
                }
            } else if (msg.what == 104) {
                // A failed back scan resets only the back placeholder and the three back-side
                // fields; front data stays.
                idCardBackImage.setImageResource(R.mipmap.sfz2);
                idCardBackHint.setVisibility(View.GONE);

                if (idCardResult != null) {
                    idCardResult.qianfariqi = "";
                    idCardResult.shixiaoriqi = "";
                    idCardResult.qianfajiguan = "";
                }
            }
        }
    };
    EditText workAgeEdit;

    /**
     * Filled from request code 12; in personal mode submitRuzhu requires nativeProvinceId before
     * it goes on.
     */
    String nativeProvinceId, nativeCityId, nativeAreaId;
    String nativeProvinceName, nativeCityName, nativeAreaName;

    TextView sexText, nativePlaceText, ethnicText;
    EditText realAgeEdit;
    LinearLayout realInfoLayout;

    /**
     * Shared by the hardware back key and the title bar back button; the second button's listener
     * is empty, so only "退出" finishes the activity.
     */
    private void showExitConfirm() {

        DialogUtils.showCustomDialog(RuzhuPersonActicity.this, "未保存的信息将丢失,确定继续返回吗？", "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "点错了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true);
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The CropManager singleton is bound to this activity before the layout is set;
        // showImageSourceDialog's gallery option later calls openGallery on the same singleton.
        com.valvoza.cropview.cropper.CropManager.getInstance().init(this);
        setContentView(R.layout.layout_ruzhu_p);
        findView();

        initViews();
    }

    /**
     * The empty override drops every orientation request made on this activity, including any made
     * by the base classes.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    /**
     * Must run before initViews, which toggles the visibility of layouts looked up here.
     */
    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("入驻接单");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

        workAgeEdit = (EditText) findViewById(R.id.layout_register_edt_gongling);

        nameEdit = (EditText) findViewById(R.id.layout_register_edt_name);
        phoneEdit = (EditText) findViewById(R.id.layout_register_edt_phone);

        typeText = (TextView) findViewById(R.id.layout_register_type_tv);
        typeText2 = (TextView) findViewById(R.id.layout_register_type_tv2);
        typeText3 = (TextView) findViewById(R.id.layout_register_type_tv3);
        serviceNameEdit = (EditText) findViewById(R.id.layout_register_edt_fuwushang);
        provinceText = (TextView) findViewById(R.id.layout_register_province_tv);
        addressEdit = (EditText) findViewById(R.id.layout_register_edt_address);

        compLogoImage = (ImageView) findViewById(R.id.layout_register_comp_logo);
        businessLicenseImage = (ImageView) findViewById(R.id.layout_register_comp_yyzz);
        compPicLayout = (LinearLayout) findViewById(R.id.layout_register_comp_pic);

        personLogoImage = (ImageView) findViewById(R.id.layout_register_person_logo);
        idCardFrontImage = (ImageView) findViewById(R.id.layout_register_person_sfz1);
        idCardBackImage = (ImageView) findViewById(R.id.layout_register_person_sfz2);
        idCardFrontHint = (ImageView) findViewById(R.id.layout_register_person_sfz1_sy);
        idCardBackHint = (ImageView) findViewById(R.id.layout_register_person_sfz2_sy);
        personPicLayout = (LinearLayout) findViewById(R.id.layout_register_person_pic);

        latlngText = (TextView) findViewById(R.id.layout_register_latlng_tv);

        idCardCheckBox = (CheckBox) findViewById(R.id.layout_register_type_idcard_checkbox);

        realAgeEdit = (EditText) findViewById(R.id.layout_register_real_age);
        sexText = (TextView) findViewById(R.id.layout_register_real_sexy_tv);
        nativePlaceText = (TextView) findViewById(R.id.layout_register_real_jiguan_tv);
        ethnicText = (TextView) findViewById(R.id.layout_register_real_minzu_tv);
        realInfoLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_realinfo);
    }

    private void initViews() {
        // A missing extra defaults to false, which puts the screen in company mode.
        isPersonal = getIntent().getBooleanExtra("INTENT_KEY", false);

        personPicLayout.setVisibility(isPersonal ? View.VISIBLE : View.GONE);
        compPicLayout.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        realInfoLayout.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        AppPreferences.getInstance().getLocation();
    }

    boolean idCardUploaded = false;
    boolean compLogoChosen = false, licenseChosen = false, personLogoChosen = false, spareFlag = false;

    /**
     * Each check shows a message and returns at the first failure, so the order of checks decides
     * which message the user sees. The age-correction dialog calls this method again after fixing
     * the age, so the whole validation repeats from the start.
     */
    private void submitRuzhu() {
        String fuwushang_name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fuwushang_name)) {
            Toast.makeText(RuzhuPersonActicity.this, "请输入服务商名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Commas are removed from the name, e.g. "A,B" is sent as "AB".
        if (fuwushang_name.contains(",")) {
            fuwushang_name = fuwushang_name.replaceAll(",", "");
        }
        String workAge = workAgeEdit.getText().toString();
        if (TextUtils.isEmpty(workAge)) {
            l1.b("请输入工龄!");
            return;
        }
        // The phone is trimmed but not checked here; an empty value is sent as is.
        String phone = phoneEdit.getText().toString().trim();
        if (categoryResult == null || categoryResult.list.size() == 0) {
            Toast.makeText(RuzhuPersonActicity.this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }

        String skill = serviceNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            Toast.makeText(RuzhuPersonActicity.this, "请输入技能描述", Toast.LENGTH_SHORT).show();
            return;
        }

        final String address_detail = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address_detail)) {
            Toast.makeText(RuzhuPersonActicity.this, "请输入您的详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three region IDs are set together from request code 9, so one empty ID means no
        // region has been chosen yet.
        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
            Toast.makeText(RuzhuPersonActicity.this, "请选择省市区!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A saved location with both lat and lng replaces latlng, even one picked on the map; the
        // map choice is kept only when preferences lack a location, and a fixed coordinate pair is
        // used when neither exists.
        LocationEntity locationEntity = AppPreferences.getInstance().getLocation();
        if (locationEntity != null && !TextUtils.isEmpty(locationEntity.lat) && !TextUtils.isEmpty(locationEntity.lng)) {
            latlng = new LatlngEntity(locationEntity.lat, locationEntity.lng);
        } else if (latlng == null) {
            latlng = new LatlngEntity("39.92725166058695", "116.44976866349924");
        }

        String realAge = realAgeEdit.getText().toString();
        String sex = sexText.getText().toString();
        String name = "", code = "", sexy = "", ethnic = "";
        if (isPersonal) {
            if (TextUtils.isEmpty(realAge)) {
                toast("请输入年龄");
                return;
            } else if (Integer.parseInt(realAge) > 100) {
                toast("请输入正确的年龄!");
                return;
            } else if (TextUtils.isEmpty(sex)) {
                toast("请选择性别");
                return;
            } else {
                // "男" maps to "1"; any other chosen text maps to "2".
                sexy = "男".equals(sex) ? "1" : "2";
            }
            if (TextUtils.isEmpty(nativeProvinceId)) {
                toast("请选择籍贯");
                return;
            }
            if (idCardResult == null) {
                toast("请上传身份证信息!");
                return;
            }
            // Each entity check returns an error message or an empty string, and a non-empty
            // message is shown as is.
            if (!TextUtils.isEmpty(idCardResult.checkSFZIsRight())) {
                toast(idCardResult.checkSFZIsRight());
                return;
            }
            if (!TextUtils.isEmpty(idCardResult.checkSFZIsRight2())) {
                toast(idCardResult.checkSFZIsRight2());
                return;
            }

            // The chosen sex must equal the OCR gender text exactly; fillPersonInfo copies that
            // same text into sexText after a scan.
            if (!sex.equals(idCardResult.sexy)) {
                toast("性别信息不匹配!");
                return;
            }

            ethnic = ethnicText.getText().toString();
            if (TextUtils.isEmpty(ethnic)) {
                toast("民族信息为空!请检查信息是否完整!");
                return;
            }
            // The birth value has to be present because the next step parses its first four
            // characters as the year.
            if (TextUtils.isEmpty(idCardResult.birth)) {
                toast("请上传身份证信息！");
                return;
            }

            // The age is the current year minus the birth year, and month and day are ignored, so
            // everyone born in the same year gets the same age.
            final int parseInt = TimeUtils.currentYear() - Integer.parseInt(idCardResult.birth.substring(0, 4));
            // The prompt appears only when the ages differ and the ID age is under 100. Confirming
            // writes the ID age into the field and runs submitRuzhu again, which then passes this
            // check. The return ends the current run either way. When the ID age is 100 or more, a
            // mismatch is not checked.
            if (parseInt != Integer.parseInt(realAge) && parseInt < 100) {
                AlertHelper.showConfirmDialog(RuzhuPersonActicity.this, "您输入的年龄为:" + realAge + ",您的身份证年龄为:" + parseInt + ",是否修改年龄为身份证年龄?", "修改", new a_2() {
                    @Override
                    public void onBtnClick() {
                        realAgeEdit.setText(parseInt + "");
                        toast("已修改年龄为:" + parseInt);
                        submitRuzhu();
                    }
                }, false);
                return;
            }

        } else {
            // In company mode only the logo is required; the licence is optional.
            if (!compLogoChosen) {
                toast("请上传企业标识或门头照");
                return;
            }
        }

        final ArrayList<File> files = new ArrayList<>();
        // In personal mode both ID-side files are attached by name without checking any chosen
        // flag; in company mode the licence is attached only if one was picked.
        if (isPersonal) {
            files.add(PhotoHelper.getPicFile(businessOrFrontFileName));//身份证
            files.add(PhotoHelper.getPicFile(idCardBackFileName));//身份证 反面
        } else {
            if (licenseChosen) {
                files.add(PhotoHelper.getPicFile(businessOrFrontFileName));//营业执照
            }
        }

        // The ID name and number come from the OCR result, while the typed name goes into the
        // request as the service-provider name.
        if (isPersonal) {
            name = idCardResult.name;
            code = idCardResult.code;
        }

        // Local values are copied into finals so the anonymous click listener below can capture
        // them.
        final String finalFuwushangName = fuwushang_name;
        final String finalSexy = sexy;
        final String finalEthnic = ethnic;
        final String finalName = name;
        final String finalCode = code;
        final String finalRealAge = realAge;

        final String is_show;
        if (idCardCheckBox.isChecked()) {
            is_show = "1";
        } else {
            is_show = "0";
        }

        // Nothing is sent until "入驻" is tapped; the cancel button has no listener.
        DialogUtils.showCustomDialog(this, "确定入驻为 " + (isPersonal ? "个人" : "公司") + "服务商吗?", "入驻", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showDefaultProgress(RuzhuPersonActicity.this);
                // The logo file is attached only when personLogoChosen is true and is null
                // otherwise; isPersonal chooses type "2" or "1".
                NetworkRequester.getInstance().request(RequestFactory.buildAddShopRequest(categoryResult, finalFuwushangName, provinceId,
                        cityId, areaId, address_detail, latlng.lng, latlng.lat,
                        phone, isPersonal ? "2" : "1", skill, personLogoChosen ? PhotoHelper.getPicFile(compLogoFileName) : null, files,
                        nativeProvinceId, nativeProvinceName, nativeCityId, nativeCityName, nativeAreaId, nativeAreaName, finalRealAge, finalSexy, finalName, finalCode, finalEthnic, is_show, workAge), new NormalStringInterface() {
                    @Override
                    public void click(String string) {
                        // On success the progress dialog stays open until the user-info refresh
                        // calls back, then the server message is shown and the activity finishes;
                        // on failure the user stays on the form with the message.
                        final Base base = GsonUtils.createGson().fromJson(string, Base.class);
                        if (base.success()) {
                            UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                                @Override
                                public void click(boolean integer) {
                                    DialogUtils.dismissProgress();
                                    toast(base.info);
                                    finish();
                                }
                            });
                        } else {
                            DialogUtils.dismissProgress();
                            toast(base.info);
                        }
                    }
                });
            }
        }, "点错了", null, true);
    }

    /**
     * Dispatches taps by view id. Picker branches start activities whose results onActivityResult
     * handles: 8 for categories, 9 for region, 7 for map, 12 for native place, while 10 and 11 are
     * ignored there.
     */
    public void RuzhuClick(View v) {
        switch (v.getId()) {
            case R.id.layout_register_type_choose:
                // An existing selection is passed so the list can start from it; otherwise a new
                // empty entity is passed.
                ActivityNavigator.openFenleiNewListForResult(RuzhuPersonActicity.this, categoryResult == null || categoryResult.list.size() == 0 ? new FenleiNewResultEntity() : categoryResult, 8);
                break;
            case R.id.layout_register_type_choose2:
                startActivityForResult(new Intent(RuzhuPersonActicity.this, FenleiListActivity.class), 10);
                break;
            case R.id.layout_register_type_choose3:
                startActivityForResult(new Intent(RuzhuPersonActicity.this, FenleiListActivity.class), 11);
                break;
            case R.id.layout_register_province_choose:
                ActivityNavigator.openProvinceListForResult(RuzhuPersonActicity.this);
                break;
            case R.id.layout_register_comp_yyzz:
                // The licence uses the generic chooser, while the ID sides use
                // showImageSourceDialog, which also offers the ID-card camera.
                imageType = 1;
                PhotoHelper.showPhotoChooser(this, true);
                break;
            case R.id.layout_register_person_sfz1:
                imageType = 1;
                showImageSourceDialog(getThisActivity(), true);
                break;
            case R.id.layout_register_person_sfz2:
                imageType = 2;
                showImageSourceDialog(getThisActivity(), false);
                break;
            case R.id.layout_register_comp_logo:
            case R.id.layout_register_person_logo:
                imageType = 0;
                PhotoHelper.showPhotoChooser(this, true);
                break;
            case R.id.layout_register_btn_ok:
                submitRuzhu();
                break;
            case R.id.layout_register_latlng_choose:
                // A region must be chosen first because the map screen is seeded with its names
                // and IDs; the area ID is not passed.
                if (TextUtils.isEmpty(provinceId)) {
                    toast("请先选择城市!");
                    return;
                }
                LocationEntity locationEntity = new LocationEntity();
                locationEntity.str_province = provinceName;
                locationEntity.str_city = cityName;
                locationEntity.str_area = areaName;
                locationEntity.id_province = provinceId;
                locationEntity.id_city = cityId;

                MapChooseActivity.start(RuzhuPersonActicity.this, locationEntity, 7);
                break;
            case R.id.layout_register_type_idcard:
                // Tapping the row toggles the checkbox, whose state becomes is_show at submit.
                idCardCheckBox.setChecked(!idCardCheckBox.isChecked());
                break;
            case R.id.layout_register_real_sexy:
                PickerDialogs.showListDialog(RuzhuPersonActicity.this, "选择性别", new String[]{"男", "女"}, new NormalStringInterface() {
                    @Override
                    public void click(String string) {
                        sexText.setText(string);
                    }
                });
                break;
            case R.id.layout_register_real_jiguan:
                // The boolean extra is passed to the province list, and its result comes back
                // under request code 12 as the native place.
                startActivityForResult(new Intent(RuzhuPersonActicity.this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 12);
                break;
        }
    }

    /**
     * Joins the selected entries' names (b true) or their parent_id2 values (b false) with commas
     * and no trailing comma, e.g. entries A, B and C give "A,B,C". With no selection it shows a
     * message and returns "".
     */
    public String getCategoryNames(boolean b) {
        String names = "";
        if (categoryResult == null || categoryResult.list.size() == 0) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return names;
        }
        for (int i = 0; i < categoryResult.list.size(); i++) {
            FenleiNewResultBaseEntity entity = categoryResult.list.get(i);
            names += b ? entity.name : entity.parent_id2;
            if (i != categoryResult.list.size() - 1) {
                names += ",";
            }
        }
        return names;
    }

    @Override
    protected void getPicData(Bitmap bitmap) {
        super.getPicData(bitmap);
        // This default name is kept only if imageType is outside 0 to 2.
        String picName = "filedata.png";//其他图片
        switch (imageType) {
            case 0:
                picName = compLogoFileName;
                // Slot 0 sets personLogoChosen in personal mode and compLogoChosen in company
                // mode; submitRuzhu reads them differently.
                if (isPersonal) {
                    personLogoImage.setImageBitmap(bitmap);
                    personLogoChosen = true;
                } else {
                    compLogoImage.setImageBitmap(bitmap);
                    compLogoChosen = true;
                }
                break;
            case 1:
                picName = businessOrFrontFileName;
                if (isPersonal) {
                    ImageLoader.loadBitmap(getThisActivity(), bitmap, idCardFrontImage);
                    // The overlay shown here is hidden again by Handler message 103 when the front
                    // scan fails.
                    idCardFrontHint.setVisibility(View.VISIBLE);
                } else {
                    licenseChosen = true;
                    businessLicenseImage.setImageBitmap(bitmap);
                }
                break;
            case 2:
                picName = idCardBackFileName;
                if (isPersonal) {
                    ImageLoader.loadBitmap(getThisActivity(), bitmap, idCardBackImage);
                    idCardBackHint.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The file must be saved before the OCR thread starts, because recognizeIdCard reopens it
        // by name.
        PhotoHelper.saveImage(bitmap, picName);
        final String finalPicName = picName;

        if (imageType == 1 || imageType == 2) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    recognizeIdCard(finalPicName, imageType == 1);
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 9) {
            // All six region fields are replaced together from the returned ProvinceResultEntity,
            // and the label joins the parts with spaces.
            ProvinceResultEntity provinceResultEntity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            provinceText.setText(provinceResultEntity.str_provicne + " " + provinceResultEntity.str_city + " " + provinceResultEntity.str_area);
            provinceId = provinceResultEntity.id_provicne;
            provinceName = provinceResultEntity.str_provicne;
            cityId = provinceResultEntity.id_city;
            cityName = provinceResultEntity.str_city;
            areaId = provinceResultEntity.id_area;
            areaName = provinceResultEntity.str_area;
            Log.e("debuglog", provinceId + " : " + provinceName + cityId + " : " + cityName);
        } else if (resultCode == RESULT_OK && requestCode == 8) {
            // Replaces the whole selection; an empty list makes getCategoryNames show its prompt
            // and set an empty label.
            categoryResult = (FenleiNewResultEntity) data.getExtras().get("INTENT_ENTITY");
            typeText.setText(getCategoryNames(true));
        } else if ((resultCode == RESULT_OK && requestCode == 10) || (resultCode == RESULT_OK && requestCode == 11)) {
            // 这两个分类选择的结果不做处理
        } else if (resultCode == RESULT_OK && requestCode == 7) {
            // The map's address is shown, but submitRuzhu may still replace these coordinates with
            // the saved location.
            latlng = (LatlngEntity) data.getExtras().get("INTENT_ENTITY");
            Log.e("debuglog", latlng.lat + ":" + latlng.lng);
            latlngText.setText(latlng.address);
        } else if (resultCode == RESULT_OK && requestCode == 12) {//籍贯选择
            ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            // Unlike the region label, the native-place parts are joined without spaces.
            nativePlaceText.setText(entity.str_provicne + entity.str_city + entity.str_area);
            nativeProvinceId = entity.id_provicne;
            nativeProvinceName = entity.str_provicne;
            nativeCityId = entity.id_city;
            nativeCityName = entity.str_city;
            nativeAreaId = entity.id_area;
            nativeAreaName = entity.str_area;
        } else if (resultCode == 17) {//拍照成功
            String path = com.wildma.idcardcamera.camera.c_2.a(data);
            // An empty path skips the save, the preview and the OCR.
            if (!TextUtils.isEmpty(path)) {

                String picName = "";
                Bitmap bitmap = null;
                final boolean isZheng;
                if (requestCode == 1) {
                    isZheng = true;
                    bitmap = BitmapFactory.decodeFile(path);
                    picName = businessOrFrontFileName;
                    if (isPersonal) {
                        ImageLoader.loadBitmap(getThisActivity(), bitmap, idCardFrontImage);
                        idCardFrontHint.setVisibility(View.VISIBLE);
                    } else {
                        // In company mode a camera result under code 1 is treated as the licence,
                        // the same as getPicData's slot 1.
                        licenseChosen = true;
                        businessLicenseImage.setImageBitmap(bitmap);
                    }
                } else if (requestCode == 2) {
                    isZheng = false;
                    bitmap = BitmapFactory.decodeFile(path);
                    picName = idCardBackFileName;
                    if (isPersonal) {
                        ImageLoader.loadBitmap(getThisActivity(), bitmap, idCardBackImage);
                        idCardBackHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For any other request code the bitmap stays null and the name stays empty,
                    // and recognition still runs as a front scan.
                    isZheng = true;
                }
                // Saved under the slot's file name so the OCR thread and submitRuzhu read the same
                // picture.
                PhotoHelper.saveImage(bitmap, picName);
                final String finalPicName = picName;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        recognizeIdCard(finalPicName, isZheng);
                    }
                }).start();
            }
        }
    }

    @Override
    public com.valvoza.cropview.cropper.CropParams getParams_2() {
        if (needCrop) {
            if (imageType == 0) {
                return new com.valvoza.cropview.cropper.CropParams(1, 1);
            }
            return new com.valvoza.cropview.cropper.CropParams(-2, -2);
        }
        return new com.valvoza.cropview.cropper.CropParams(0, 0);
    }

    /**
     * Static, so it relies only on the activity it is given. It stops if external storage is not
     * mounted, and on API 23 and later it stops if a permission is missing. Otherwise it offers
     * the ID camera (request code 1 for the front, 2 for the back) or the CropManager gallery.
     */
    public static void showImageSourceDialog(final android.support.v7.app.AppCompatActivity activity, final boolean isFront) {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "请插入内存卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // If any of the three permissions is denied, a dialog points to the app settings page;
            // no runtime permission request is made here.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                DialogUtils.showDialog(activity, "请前往设置界面授予" + AppUtils2.getAppContext().getResources().getString(R.string.app_name) + "相机/读写手机存储权限", "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openAppSettings(activity);
                    }
                });
                return;
            }
        }
        DialogUtils.showCustomDialog(activity, "请选择图片加载方式", "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.wildma.idcardcamera.camera.c_2.a(activity).a(isFront ? 1 : 2);
            }
        }, "图库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.valvoza.cropview.cropper.CropManager.getInstance().openGallery();
            }
        }, true);
    }

    /**
     * Fills the form straight from an SDK result only when it has exactly six words, the
     * front-side count; the age is the current year minus the first four birthday characters, and
     * "族" is removed from the ethnic text.
     */
    private void fillPersonInfoFromResult(IDCardResult result) {
        if (result != null && result.getWordsResultNumber() == 6) {
            nameEdit.setText(result.getName().getWords());
            int age = TimeUtils.currentYear() - Integer.parseInt(result.getBirthday().getWords().substring(0, 4));
            realAgeEdit.setText("" + age);
            sexText.setText(result.getGender().getWords());
            ethnicText.setText(result.getEthnic().getWords().replaceAll("族", ""));
        }
    }

    /**
     * Fills the form only when checkSFZIsRight returns an empty message. Focus is cleared before
     * each field is set, and an ID age of 100 or more leaves the age field empty.
     */
    private void fillPersonInfo(BaiduAIResultEntity entity) {
        if (entity == null) return;
        String checkSFZError = entity.checkSFZIsRight();
        if (TextUtils.isEmpty(checkSFZError)) {
            nameEdit.clearFocus();
            nameEdit.setText(entity.name);

            final int parseInt = TimeUtils.currentYear() - Integer.parseInt(entity.birth.substring(0, 4));

            realAgeEdit.clearFocus();
            if (parseInt < 100) {
                realAgeEdit.setText(parseInt + "");
            } else {
                realAgeEdit.setText("");
            }
            sexText.setText(entity.sexy);
            ethnicText.setText(entity.minzu.replaceAll("族", ""));
        }
    }

    /**
     * 识别身份证
     *
     * @param fileName 图片名称
     * @param isFront  是否为正面
     */
    private void recognizeIdCard(String fileName, final boolean isFront) {
        handler.sendEmptyMessage(101);
        File file = PhotoHelper.getPicFile(fileName);
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);

        // 设置身份证正反面
        param.setIdCardSide(isFront ? IDCardParams.ID_CARD_SIDE_FRONT : IDCardParams.ID_CARD_SIDE_BACK);

        param.setDetectDirection(false);

        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                Log.e("debuglog", "on result succes :" + result.toString());
                saveOcrResult(result, isFront);
                // The merged entity is passed, so a back-side scan also refills front fields that
                // were stored earlier.
                fillPersonInfo(idCardResult);
                Log.e("debuglog", result.toString());
                if (isFront) {
                    // A front scan must yield six fields and a back scan three; a different count
                    // posts a reset, and because it is queued after fillPersonInfo it clears what
                    // that call filled.
                    if (result == null || result.getWordsResultNumber() != 6) {
                        handler.sendEmptyMessage(103);
                    }
                } else {
                    if (result == null || result.getWordsResultNumber() != 3) {
                        handler.sendEmptyMessage(104);
                    }
                }
                // Sent last with a one-second delay, so any 103 or 104 reset is handled before the
                // result dialog opens.
                handler.sendEmptyMessageDelayed(102, 1000);
            }

            @Override
            public void onError(OCRError error) {
                // The SDK error text is shown in a dialog and logged; this path posts no Handler
                // message.
                DialogUtils.showDialog(RuzhuPersonActicity.this.getThisActivity(), "on result error :" + error.toString(), "知道", null);
                Log.e("debuglog", "on result error :" + error.toString());
            }
        });
    }

    /**
     * is_zheng records the side of the latest scan. A full result copies that side's fields and
     * sets image_status to "normal". A short or null result sets "cantcheck" and clears only that
     * side, so the other side's data survives and the sides can be scanned in either order.
     */
    private void saveOcrResult(IDCardResult result, boolean isFront) {
        if (idCardResult == null) {
            idCardResult = new BaiduAIResultEntity();
        }
        idCardResult.is_zheng = isFront;
        if (result != null) {
            if (isFront) {
                if (result.getWordsResultNumber() == 6) {//正面
                    idCardResult.image_status = "normal";
                    idCardResult.zhuzhi = result.getAddress().getWords();
                    idCardResult.birth = result.getBirthday().getWords();
                    idCardResult.name = result.getName().getWords();
                    idCardResult.code = result.getIdNumber().getWords();
                    idCardResult.sexy = result.getGender().getWords();
                    idCardResult.minzu = result.getEthnic().getWords();
                } else {
                    idCardResult.image_status = "cantcheck";
                    clearIdCardInfo(isFront);
                }
            } else {
                if (result.getWordsResultNumber() == 3) {
                    idCardResult.image_status = "normal";
                    idCardResult.shixiaoriqi = result.getExpiryDate().getWords();
                    idCardResult.qianfariqi = result.getSignDate().getWords();
                    idCardResult.qianfajiguan = result.getIssueAuthority().getWords();
                } else {
                    idCardResult.image_status = "cantcheck";
                    clearIdCardInfo(isFront);
                }
            }
        } else {
            idCardResult.image_status = "cantcheck";
            clearIdCardInfo(isFront);
            if (isFront) {
                idCardResult.name = "";
                idCardResult.sexy = "";
                idCardResult.minzu = "";
                idCardResult.birth = "";
                idCardResult.zhuzhi = "";
                idCardResult.code = "";
            } else {
                idCardResult.qianfariqi = "";
                idCardResult.shixiaoriqi = "";
                idCardResult.qianfajiguan = "";
            }

        }
    }

    /**
     * idCardResult must be non-null here; each caller creates it first when needed.
     */
    private void clearIdCardInfo(boolean isFront) {
        if (isFront) {
            idCardResult.name = "";
            idCardResult.sexy = "";
            idCardResult.minzu = "";
            idCardResult.birth = "";
            idCardResult.zhuzhi = "";
            idCardResult.code = "";
        } else {
            idCardResult.qianfariqi = "";
            idCardResult.shixiaoriqi = "";
            idCardResult.qianfajiguan = "";
        }

    }

    /**
     * Fills the shared entity from a raw JSON response with Chinese field keys and returns that
     * same instance. A missing key throws a JSONException, which is caught, so fields set before
     * the failing key keep their new values and the rest keep their old ones.
     */
    private BaiduAIResultEntity parseOcrJson(String json, boolean isFront) {
        if (idCardResult == null) {
            idCardResult = new BaiduAIResultEntity();
        }
        idCardResult.is_zheng = isFront;

        try {
            JSONObject base = new JSONObject(json);
            idCardResult.image_status = base.getString("image_status");
            idCardResult.log_id = base.getString("log_id");
            JSONObject words_result = new JSONObject(base.getString("words_result"));
            if (isFront) {
                idCardResult.zhuzhi = new JSONObject(words_result.getString("住址")).getString("words");
                idCardResult.birth = new JSONObject(words_result.getString("出生")).getString("words");
                idCardResult.name = new JSONObject(words_result.getString("姓名")).getString("words");
                idCardResult.code = new JSONObject(words_result.getString("公民身份号码")).getString("words");
                idCardResult.sexy = new JSONObject(words_result.getString("性别")).getString("words");
                idCardResult.minzu = new JSONObject(words_result.getString("民族")).getString("words");
            } else {
                idCardResult.shixiaoriqi = new JSONObject(words_result.getString("失效日期")).getString("words");
                idCardResult.qianfajiguan = new JSONObject(words_result.getString("签发机关")).getString("words");
                idCardResult.qianfariqi = new JSONObject(words_result.getString("签发日期")).getString("words");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return idCardResult;
    }
}
