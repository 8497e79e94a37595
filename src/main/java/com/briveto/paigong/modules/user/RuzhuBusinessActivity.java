/*
 * Runs the merchant sign-up screen, and the screen for editing an existing merchant's details. It
 * collects the shop name, contact, phone, description, region, map location, business type, both
 * sides of an ID card (read through the Baidu OCR SDK) and logo or licence images. onCreate reads
 * the register flag and binds the views. It then either preselects a type or loads the existing
 * shop through UserSession and NetworkRequester. Each image pick records its slot in
 * pendingPickType and is saved under a fixed file name, and ID sides are recognised on a worker
 * thread that reports back through ocrHandler. submit validates the form and hands a
 * SubmitConfirmListener to resolveShopType, which may first fetch child type ids before the
 * confirm dialog appears.
 */
package com.briveto.paigong.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.FWSDetailEntity;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.utils.baiduai.SFZResultDialogActivity;
import com.briveto.paigong.views.TitleBar;

import e.j.a.e.g_2;
import e.j.a.e.h_2;

import java.io.File;
import java.util.ArrayList;

/**
 * 《商家入驻》
 * <p/>
 * 《商家信息》
 */

public class RuzhuBusinessActivity extends BaseSingleFileSubmitActivity {

    /**
     * Filled from the "key" extra in onCreate: true for a new registration, false for editing an
     * existing shop. The title, the ID and image checks in submit, the confirm wording and which
     * request SubmitClickListener sends all depend on it.
     */
    boolean isRegister = true;

    private TitleBar titleBar;

    // 服务商信息
    private EditText shopNameEdit;
    private EditText contactNameEdit;
    private EditText phoneEdit;
    private LinearLayout businessTypeLayout;
    private RadioGroup typeRadioGroup;
    private RadioButton individualRadio;
    private RadioButton enterpriseRadio;
    private CheckBox constructionCheck;
    private CheckBox decorationCheck;
    private CheckBox laborCheck;
    private CheckBox otherCheck;
    private EditText descriptionEdit;
    private LinearLayout provinceChooseLayout;
    private TextView provinceText;
    private LinearLayout latlngChooseLayout;
    private LinearLayout personIdLayout;
    private TextView latlngText;
    private EditText addressEdit;

    // 身份认证
    private ImageView idFrontImage;
    private ImageView idFrontSampleImage;
    private ImageView idBackImage;
    private ImageView idBackSampleImage;

    // 企业信息
    private ImageView logoImage;
    private ImageView licenseImage;
    private ImageView licenseSampleImage;

    // 提交
    private Button okButton;

    /**
     * Which image slot the next picked picture belongs to: 0 logo, 1 ID front, 2 ID back, 3
     * licence, as set in RuzhuBusinessClick; -1 until the first pick.
     */
    int pendingPickType = -1;
    /**
     * These two flags are set only when a new picture is picked in getPicData. Images shown by
     * loadShopInfo leave them false, so submit sends only newly picked logo and licence files.
     */
    boolean hasLogo = false;
    boolean hasLicense = false;
    /**
     * Existing shop record loaded in edit mode; null in register mode. submit needs it for the
     * shop id, and loadShopTypes uses its need_type to tick the saved type.
     */
    FWSDetailEntity shopDetail;

    /**
     * Fixed names mean a new pick for a slot overwrites the previous file, and submit reads the
     * same names back through PhotoHelper.getPicFile.
     */
    String logoFileName = "filedata_0.png";
    String idFrontFileName = "filedata_1.png";
    String idBackFileName = "filedata_2.png";
    String licenseFileName = "filedata_3.png";

    /**
     * Region ids and names come either from the province picker result or from the loaded shop
     * record. submit requires all three ids before it goes on.
     */
    String provinceId, cityId, areaId, provinceName, cityName, areaName;

    /**
     * Map location. It is set by the map picker result or loaded in edit mode, and submit replaces
     * it with the saved location preference whenever that preference has both lat and lng.
     */
    LatlngEntity latlng;

    /**
     * One entity is shared by the front and back scans, so each side's fields survive a later scan
     * of the other side; it stays null until the first OCR result arrives.
     */
    BaiduAIResultEntity idCardEntity;
    /**
     * Type list from loadShopTypes; resolveShopType reads the ids at positions 0 to 3 to match the
     * four checkboxes.
     */
    ShopFenleiListEntity shopTypeList;

    /**
     * A side counts as readable only when OCR returns exactly 6 words for the front or 3 for the
     * back. For example, a front result with 5 words sets image_status to "cantcheck" and blanks
     * only the front fields, leaving any earlier back data untouched. A null result blanks the
     * side the same way.
     */
    private BaiduAIResultEntity buildIdCardEntity(IDCardResult idCardResult, boolean isZhengmian) {
        if (idCardEntity == null) {
            idCardEntity = new BaiduAIResultEntity();
        }

        idCardEntity.is_zheng = isZhengmian;

        if (idCardResult != null) {
            if (isZhengmian) {//正面
                if (idCardResult.getWordsResultNumber() == 6) {
                    idCardEntity.image_status = "normal";
                    idCardEntity.zhuzhi = idCardResult.getAddress().getWords();
                    idCardEntity.birth = idCardResult.getBirthday().getWords();
                    idCardEntity.name = idCardResult.getName().getWords();
                    idCardEntity.code = idCardResult.getIdNumber().getWords();
                    idCardEntity.sexy = idCardResult.getGender().getWords();
                    idCardEntity.minzu = idCardResult.getEthnic().getWords();
                } else {
                    idCardEntity.image_status = "cantcheck";
                    clearIdCardFields(isZhengmian);
                }
            } else {//反面
                if (idCardResult.getWordsResultNumber() == 3) {
                    idCardEntity.image_status = "normal";
                    idCardEntity.shixiaoriqi = idCardResult.getExpiryDate().getWords();
                    idCardEntity.qianfariqi = idCardResult.getSignDate().getWords();
                    idCardEntity.qianfajiguan = idCardResult.getIssueAuthority().getWords();
                } else {
                    idCardEntity.image_status = "cantcheck";
                    clearIdCardFields(isZhengmian);
                }
            }
        } else {
            idCardEntity.image_status = "cantcheck";
            clearIdCardFields(isZhengmian);

            if (isZhengmian) {//正面
                idCardEntity.name = "";
                idCardEntity.sexy = "";
                idCardEntity.minzu = "";
                idCardEntity.birth = "";
                idCardEntity.zhuzhi = "";
                idCardEntity.code = "";
            } else {//反面
                idCardEntity.qianfariqi = "";
                idCardEntity.shixiaoriqi = "";
                idCardEntity.qianfajiguan = "";
            }
        }
        return idCardEntity;
    }

    /**
     * Both the title bar back arrow and the system back key come here, so leaving always goes
     * through the confirm dialog before finish.
     */
    private void confirmExit() {
        AlertHelper.showConfirmDialog(getThisActivity(), "未保存的信息将丢失,确定继续返回吗？", "退出", new e.h.b.d.a_2() {
            @Override
            public void onBtnClick() {
                getThisActivity().finish();
            }
        }, true);
    }

    /**
     * The boolean goes in under "key", which onCreate reads back with a default of true, so a
     * start without the extra opens in register mode.
     */
    public static void startActivity2(Activity activity, boolean isRegister) {
        Intent it = new Intent(activity, RuzhuBusinessActivity.class);
        it.putExtra("key", isRegister);
        activity.startActivity(it);
    }

    /**
     * Picks one of two crop parameter sets from the inherited needCrop flag.
     */
    @Override
    public com.valvoza.cropview.cropper.CropParams getParams_2() {
        if (needCrop) {
            return new com.valvoza.cropview.cropper.CropParams(-2, -2);
        } else {
            return new com.valvoza.cropview.cropper.CropParams(0, 0);
        }
    }

    /**
     * Routes a picked or cropped picture to the slot named by pendingPickType, shows it and saves
     * it under that slot's file name. For example, pendingPickType 3 sets hasLicense, shows the
     * bitmap in licenseImage and saves it as filedata_3.png.
     */
    @Override
    protected void getPicData(Bitmap bitmap) {
        super.getPicData(bitmap);
        // Used only when pendingPickType matches none of the four slots, such as -1 before any
        // pick.
        String fileName = "filedata.png";

        switch (pendingPickType) {
            case 0:
                fileName = logoFileName;

                hasLogo = true;
                logoImage.setImageBitmap(bitmap);
                break;
            case 1:
                fileName = idFrontFileName;

                idFrontImage.setImageBitmap(bitmap);

                break;
            case 2:
                fileName = idBackFileName;

                idBackImage.setImageBitmap(bitmap);
                break;
            case 3:
                fileName = licenseFileName;

                hasLicense = true;
                licenseImage.setImageBitmap(bitmap);
                licenseSampleImage.setVisibility(View.VISIBLE);
                break;
        }

        // The save has to happen before recognition starts, because recognizeIdCard reads the
        // image back from this file name.
        PhotoHelper.saveImage(bitmap, fileName);

        // Only the two ID sides go to OCR. The recognition call runs on a new thread, and its
        // results reach the UI through ocrHandler.
        if (pendingPickType == 1 || pendingPickType == 2) {
            final String fileNameCopy = fileName;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    recognizeIdCard(fileNameCopy, pendingPickType == 1);
                }
            }).start();

        }
    }

    /**
     * The body is empty, so any call that asks this activity for a screen orientation has no
     * effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    /**
     * Handles three kinds of returned result: the map picker, the region picker, and the ID camera
     * (result code 17).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 7 is the one RuzhuBusinessClick passes to MapChooseActivity.start; the
        // address text shown here is later joined into the submitted address.
        if (resultCode == RESULT_OK && requestCode == 7) {
            latlng = (LatlngEntity) intent.getExtras().get("INTENT_ENTITY");

            latlngText.setText(latlng.address);

        } else if (resultCode == RESULT_OK && requestCode == 9) {
            // 选择省市
            ProvinceResultEntity entity = (ProvinceResultEntity) intent.getExtras().get("INTENT_ENTITY");
            // The shown text joins province, city and area with spaces, while the ids and names
            // are kept for submit and for the map picker.
            provinceText.setText(entity.str_provicne + " " + entity.str_city + " " + entity.str_area);
            provinceId = entity.id_provicne;
            provinceName = entity.str_provicne;
            cityId = entity.id_city;
            cityName = entity.str_city;
            areaId = entity.id_area;
            areaName = entity.str_area;

            Log.e("devlog", provinceId + " : " + provinceName + cityId + " : " + cityName);

        } else if (resultCode == 17) {
            // 身份证拍摄返回
            String filepath = com.wildma.idcardcamera.camera.c_2.a(intent);

            // Request codes 1 and 2 are the isFront ? 1 : 2 value passed when the camera was
            // opened in showImageSourceDialog, so they select the front or back slot.
            if (!TextUtils.isEmpty(filepath)) {
                String fileName = "";
                Bitmap bitmap = null;
                boolean iszhengmian = true;
                if (requestCode == 1) {//正面
                    fileName = idFrontFileName;
                    iszhengmian = true;
                    bitmap = BitmapFactory.decodeFile(filepath);
                    ImageLoader.loadBitmap(getThisActivity(), bitmap, idFrontImage);
                    idFrontSampleImage.setVisibility(View.VISIBLE);
                } else if (requestCode == 2) {//反面
                    fileName = idBackFileName;
                    iszhengmian = false;

                    bitmap = BitmapFactory.decodeFile(filepath);

                    ImageLoader.loadBitmap(getThisActivity(), bitmap, idBackImage);
                    idBackSampleImage.setVisibility(View.VISIBLE);
                }

                // Saved under the side's fixed name so that recognizeIdCard and submit can find
                // the same file.
                PhotoHelper.saveImage(bitmap, fileName);

                final String fileNameCopy = fileName;
                final boolean iszhengmianCopy = iszhengmian;
                // The side flag and file name are copied into finals so that the worker thread
                // sees the values chosen here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        recognizeIdCard(fileNameCopy, iszhengmianCopy);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The order matters: isRegister must be read before findView, because findView sets the title
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crop manager is initialised with this activity before any gallery pick can be opened
        // through it.
        com.valvoza.cropview.cropper.CropManager.getInstance().init(this);
        setContentView(R.layout.layout_ruzhu_business);

        isRegister = this.getIntent().getBooleanExtra("key", true);

        findView();
        initViews();

        // In register mode the type labels are prepared and the first box is ticked as a default;
        // in edit mode loadShopInfo fills the whole form from the server.
        if (isRegister) {
            updateTypeLabels();

            constructionCheck.setChecked(true);
        } else {
            loadShopInfo();
        }
    }

    /**
     * Binds every view and wires the type controls. Switching between individual and enterprise
     * refreshes the checkbox labels through updateTypeLabels.
     */
    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(isRegister ? "商家入驻" : "商家信息");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        shopNameEdit = (EditText) findViewById(R.id.layout_ruzhu_business_edt_businessname);
        contactNameEdit = (EditText) findViewById(R.id.layout_ruzhu_business_edt_name);
        phoneEdit = (EditText) findViewById(R.id.layout_ruzhu_business_edt_phone);
        businessTypeLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_business_business_type);
        typeRadioGroup = (RadioGroup) findViewById(R.id.layout_ruzhu_business_type_p);
        individualRadio = (RadioButton) findViewById(R.id.layout_ruzhu_business_type_geti);
        enterpriseRadio = (RadioButton) findViewById(R.id.layout_ruzhu_business_type_qiye);
        constructionCheck = (CheckBox) findViewById(R.id.layout_ruzhu_business_type_child1);
        decorationCheck = (CheckBox) findViewById(R.id.layout_ruzhu_business_type_child2);
        laborCheck = (CheckBox) findViewById(R.id.layout_ruzhu_business_type_child3);
        otherCheck = (CheckBox) findViewById(R.id.layout_ruzhu_business_type_child4);
        descriptionEdit = (EditText) findViewById(R.id.layout_ruzhu_business_edt_fuwushang);
        provinceChooseLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_business_province_choose);
        provinceText = (TextView) findViewById(R.id.layout_ruzhu_business_province_tv);
        latlngChooseLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_business_latlng_choose);
        personIdLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_business_person_sfz_p);
        latlngText = (TextView) findViewById(R.id.layout_ruzhu_business_latlng_tv);
        addressEdit = (EditText) findViewById(R.id.layout_ruzhu_business_edt_address);
        idFrontImage = (ImageView) findViewById(R.id.layout_ruzhu_business_person_sfz1);
        idFrontSampleImage = (ImageView) findViewById(R.id.layout_ruzhu_business_person_sfz1_sy);
        idBackImage = (ImageView) findViewById(R.id.layout_ruzhu_business_person_sfz2);
        idBackSampleImage = (ImageView) findViewById(R.id.layout_ruzhu_business_person_sfz2_sy);
        logoImage = (ImageView) findViewById(R.id.layout_ruzhu_business_comp_logo);
        licenseImage = (ImageView) findViewById(R.id.layout_ruzhu_business_comp_yyzz);
        licenseSampleImage = (ImageView) findViewById(R.id.layout_ruzhu_business_comp_yyzz_sy);

        okButton = (Button) findViewById(R.id.layout_ruzhu_business_btn_ok);

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTypeLabels();
            }
        });
        // With individual selected, a click unticks the other three boxes but keeps the clicked
        // box's new state, so none may end up ticked. With enterprise selected, selectOnlyCheckBox
        // forces exactly the clicked box on.
        constructionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (individualRadio.isChecked()) {
                    decorationCheck.setChecked(false);
                    laborCheck.setChecked(false);
                    otherCheck.setChecked(false);
                } else {
                    selectOnlyCheckBox(constructionCheck);
                }
            }
        });
        decorationCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (individualRadio.isChecked()) {
                    constructionCheck.setChecked(false);
                    laborCheck.setChecked(false);
                    otherCheck.setChecked(false);
                } else {
                    selectOnlyCheckBox(decorationCheck);
                }
            }
        });
        laborCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (individualRadio.isChecked()) {
                    decorationCheck.setChecked(false);
                    constructionCheck.setChecked(false);
                    otherCheck.setChecked(false);
                } else {
                    selectOnlyCheckBox(laborCheck);
                }
            }
        });
        otherCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (individualRadio.isChecked()) {
                    decorationCheck.setChecked(false);
                    laborCheck.setChecked(false);
                    constructionCheck.setChecked(false);
                } else {
                    selectOnlyCheckBox(otherCheck);
                }
            }
        });
    }

    /**
     * The OK button is the only entry point to submit.
     */
    private void initViews() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Dispatches taps on the region, map, ID and image views by view id. Each image case first
     * records its slot in pendingPickType so that the result can be routed later.
     */
    public void RuzhuBusinessClick(View v) {
        switch (v.getId()) {
            case R.id.layout_ruzhu_business_province_choose:// 选择省市列表
                ActivityNavigator.openProvinceListForResult(getThisActivity());
                break;

            case R.id.layout_ruzhu_business_latlng_choose:// 定位
                // The map picker gets the chosen province and city, so a region has to be picked
                // first; with no provinceId the tap only shows a toast.
                if (TextUtils.isEmpty(provinceId)) {
                    toast("请先选择城市!");
                    return;
                }

                LocationEntity en = new LocationEntity();
                en.str_province = provinceName;
                en.str_city = cityName;
                en.str_area = areaName;
                en.id_province = provinceId;
                en.id_city = cityId;
                // The 7 passed here is the request code that onActivityResult checks for the map
                // result.
                MapChooseActivity.start(getThisActivity(), en, 7);
                break;

            case R.id.layout_ruzhu_business_person_sfz1:
                // ID sides go through showImageSourceDialog, which offers the ID camera or the
                // gallery. The logo and licence cases below go straight to PhotoHelper's chooser.
                pendingPickType = 1;
                showImageSourceDialog(getThisActivity(), true);
                break;

            case R.id.layout_ruzhu_business_person_sfz2:
                pendingPickType = 2;
                showImageSourceDialog(getThisActivity(), false);
                break;

            case R.id.layout_ruzhu_business_comp_logo:
                pendingPickType = 0;
                PhotoHelper.showPhotoChooser(getThisActivity(), true);
                break;

            case R.id.layout_ruzhu_business_comp_yyzz:
                pendingPickType = 3;
                PhotoHelper.showPhotoChooser(getThisActivity(), true);
                break;
        }
    }

    /**
     * Enforces a single ticked box when enterprise is selected; it does nothing in individual
     * mode.
     */
    private void selectOnlyCheckBox(CheckBox checkBox) {
        if (!individualRadio.isChecked()) {
            constructionCheck.setChecked(false);
            decorationCheck.setChecked(false);
            laborCheck.setChecked(false);
            otherCheck.setChecked(false);

            checkBox.setChecked(true);
        }
    }

    // 上传身份证照片
    public static void showImageSourceDialog(final android.support.v7.app.AppCompatActivity activity, final boolean isFront) {
        // 检查是否存在SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // From API 23, camera, write and read storage must all be granted. If any is denied,
            // the dialog sends the user to the app settings instead of asking for the permission
            // in the app.
            if (Build.VERSION.SDK_INT >= 23) {// 动态管理权限 6.0应用权限及高版本请求
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED // 相机权限
                        || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED // 内存读写权限
                        || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                    String permissionStr = "请前往设置界面授予" + AppUtils2.getAppContext().getResources().getString(R.string.app_name) + "相机/读写手机存储权限";
                    DialogUtils.showConfirmDialog((Activity) activity, permissionStr, "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openAppSettings(activity);
                        }
                    });
                } else {
                    // The camera option opens the ID camera with request code 1 for the front or 2
                    // for the back, which onActivityResult reads back. The gallery option goes
                    // through the crop manager set up in onCreate.
                    DialogUtils.showCustomDialog((Activity) activity, "请选择图片加载方式", "拍照", new View.OnClickListener() {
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
            } else {
                // 拍照 （调用拍照身份证）
                DialogUtils.showCustomDialog((Activity) activity, "请选择图片加载方式", "拍照", new View.OnClickListener() {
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
        } else {
            // Without mounted external storage, neither option is offered.
            Toast.makeText(activity, "请插入内存卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a worker thread that getPicData or onActivityResult starts; UI work goes through
     * ocrHandler. The picture is read back from its saved file, the side is sent as "front" or
     * "back", direction detection is turned off and image quality is set to 20.
     */
    private void recognizeIdCard(String fileName, final boolean iszhengmian) {

        // Message 101 shows the "验证中.." progress on the UI thread before the OCR request goes out.
        ocrHandler.sendEmptyMessage(101);

        File tempf = PhotoHelper.getPicFile(fileName);
        final IDCardParams param = new IDCardParams();
        param.setImageFile(tempf);
        param.setIdCardSide(iszhengmian ? "front" : "back");
        param.setDetectDirection(false);
        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                Log.e("devlog", "on result succes :" + result.toString());

                // The result is stored in the shared idCardEntity first, so that message 102 can
                // show it and fill the contact name.
                buildIdCardEntity(result, iszhengmian);

                Log.e("devlog", result.toString());

                if (iszhengmian) {//正面
                    if (result == null || result.getWordsResultNumber() != 6) {
                        //非身份证请再次上传
                        ocrHandler.sendEmptyMessage(103);
                    }
                } else {
                    if (result == null || result.getWordsResultNumber() != 3) {
                        //非身份证请再次上传
                        ocrHandler.sendEmptyMessage(104);
                    }
                }

                // Message 102 is sent after a one second delay, whether or not the word count
                // matched; it closes the progress and shows whatever the entity now holds.
                ocrHandler.sendEmptyMessageDelayed(102, 1000);
            }

            @Override
            public void onError(OCRError error) {
                // The progress is closed through the handler so that the call runs on the thread
                // the handler is bound to.
                ocrHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss loading
                        g_2.v();
                    }
                });
                DialogUtils.showConfirmDialog(getThisActivity(), "on result error :" + error.toString(), "知道", null);

                Log.e("devlog", "on result error :" + error.toString());
            }
        });
    }

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity and its
     * handleMessage runs there, which lets the OCR callbacks update views.
     */
    Handler ocrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // show loading
                    h_2.b(getThisActivity(), "验证中..");
                    break;

                // After OCR, the result screen opens and the recognised name fills the contact
                // field. That matters because submit refuses an empty contact name and tells the
                // user to use ID recognition.
                case 102:
                    // dismiss loading
                    g_2.v();

                    // 展示识别结果
                    if (idCardEntity != null) {
                        SFZResultDialogActivity.start(getThisActivity(), idCardEntity);

                        // 通过身份证给用户名赋值
                        contactNameEdit.setText(idCardEntity.name);
                    }

                    break;
            }
        }
    };

    /**
     * Blanks only the fields of the given side; idCardEntity must already exist, which
     * buildIdCardEntity makes sure of before calling.
     */
    private void clearIdCardFields(boolean iszhengmian) {
        if (iszhengmian) {
            idCardEntity.name = "";
            idCardEntity.sexy = "";
            idCardEntity.minzu = "";
            idCardEntity.birth = "";
            idCardEntity.zhuzhi = "";
            idCardEntity.code = "";
        } else {
            idCardEntity.qianfariqi = "";
            idCardEntity.shixiaoriqi = "";
            idCardEntity.qianfajiguan = "";
        }
    }

    // 上传门头照，没有图片时直接提交完成
    void uploadLogo(File file) {
        // Called after the server accepts the add or edit request. With no logo picked, the flow
        // ends here with the success toast and finish.
        if (file == null) {
            DialogUtils.dismissProgress();
            toast("提交成功");
            getThisActivity().finish();
            return;
        }

        Log.e(AppConstants.LOG_TAG, file.length() / 1024.0 + "kB  :  " + file.toString());
        // The logo is uploaded with the edit-avatar request, which is why loadShopInfo reads it
        // back from the user's pic field.
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEditUserAvatarRequest(file), new NormalStringInterface() {
            @Override
            public void click(String value) {
                Base base = GsonUtils.createGson().fromJson(value, Base.class);
                if (base.success()) {
                    // User info is refreshed before finishing, whatever the refresh result, so the
                    // cached user holds the new picture.
                    UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean result) {
                            DialogUtils.dismissProgress();
                            toast("提交成功");
                            getThisActivity().finish();
                        }
                    });
                } else {
                    DialogUtils.dismissProgress();
                    toast(base.info);
                }
            }
        });
    }

    // 《商家信息》加载商家信息
    private void loadShopInfo() {
        // User info is fetched first because the shop id used for the detail request comes from
        // the refreshed user stored in AppPreferences.
        DialogUtils.showDefaultProgress(getThisActivity());

        UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
            @Override
            public void click(boolean result) {
                if (result) {
                    Log.e("devlog", "shop id is : " + AppPreferences.getInstance().getUser().shop_id);
                    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopDetailRequest(AppPreferences.getInstance().getUser().shop_id), new NormalStringInterface() {
                        @Override
                        public void click(String value) {
                            DialogUtils.dismissProgress();

                            Base base = GsonUtils.createGson().fromJson(value, Base.class);

                            // On success the form is filled from the record. On failure the server
                            // message is shown and the form stays empty.
                            if (base.success()) {
                                BaseSingleResult<FWSDetailEntity> entity = GsonUtils.createGson().fromJson(value, FWSDetailEntity.class);

                                // 隐藏身份证上传
                                personIdLayout.setVisibility(View.GONE);

                                // Loading the region ids and names here lets submit pass its
                                // province, city and area check without the user picking a region
                                // again.
                                provinceId = entity.data.province;
                                provinceName = entity.data.province_name;
                                cityId = entity.data.city;
                                cityName = entity.data.city_name;
                                areaId = entity.data.area;
                                areaName = entity.data.area_name;
                                // Latitude and longitude are rebuilt from the stored weidu and
                                // jingdu; the address text is attached just below when the stored
                                // address holds a map part.
                                latlng = new LatlngEntity(entity.data.weidu, entity.data.jingdu);

                                provinceText.setText("" + entity.data.province_name + entity.data.city_name + entity.data.area_name);

                                String address = entity.data.address;
                                // The stored address has the form "detail,,,map address", as built
                                // in submit. For example, "A栋301,,,中山路1号" fills the address field
                                // with "A栋301" and the map text with "中山路1号"; "A栋301,,," leaves the
                                // map text empty. Without ",,," neither field is filled.
                                if (address.contains(",,,")) {
                                    String[] addressArr1 = address.split(",,,", -1);
                                    latlng.address = addressArr1[1];
                                    latlngText.setText(addressArr1[1]);
                                    addressEdit.setText(addressArr1[0]);
                                }

                                // shopDetail has to be set before updateTypeLabels runs in the
                                // individual branch, because loadShopTypes uses its need_type to
                                // tick the saved type.
                                phoneEdit.setText(entity.data.tel);
                                // 赋值类型判断
                                shopDetail = entity.data;

                                shopNameEdit.setText(entity.data.shop_name);

                                // 服务商姓名
                                contactNameEdit.setText(entity.data.realname);
                                // 服务商类型 11 独立服务商
                                if (entity.data.type.equals("11")) {
                                    // 独立服务商
                                    individualRadio.setChecked(true);
                                    // All boxes are cleared first. For an individual shop, the
                                    // saved type is ticked later by loadShopTypes once the server
                                    // labels arrive.
                                    constructionCheck.setChecked(false);
                                    decorationCheck.setChecked(false);
                                    laborCheck.setChecked(false);
                                    otherCheck.setChecked(false);
                                    updateTypeLabels();
                                } else {
                                    // 企业
                                    enterpriseRadio.setChecked(true);
                                    // For an enterprise, the saved company_type text is compared
                                    // with the fixed enterprise labels; a value matching none
                                    // leaves every box unticked.
                                    constructionCheck.setChecked(false);
                                    decorationCheck.setChecked(false);
                                    laborCheck.setChecked(false);
                                    otherCheck.setChecked(false);
                                    if (TextUtils.equals(entity.data.company_type, "建筑公司")) {
                                        constructionCheck.setChecked(true);
                                    } else if (TextUtils.equals(entity.data.company_type, "装修公司")) {
                                        decorationCheck.setChecked(true);
                                    } else if (TextUtils.equals(entity.data.company_type, "劳务公司")) {
                                        laborCheck.setChecked(true);
                                    } else if (TextUtils.equals(entity.data.company_type, "其他")) {
                                        otherCheck.setChecked(true);
                                    }
                                }
                                // selectedTypeId is seeded here, but resolveShopType sets it again
                                // from the ticked box when an individual shop is submitted.
                                if (entity.data.need_type_name.size() != 0) {
                                    selectedTypeId = entity.data.id;
                                }

                                // The ID section is hidden above, so in edit mode submit does not
                                // ask for ID data.
                                descriptionEdit.setText(entity.data.intro);

                                // 获取logo
                                UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                                    @Override
                                    public void click(boolean result) {
                                        // The logo view shows the user's pic, refreshed through
                                        // this second user info fetch.
                                        if (result) {
                                            UserInfoEntity user = AppPreferences.getInstance().getUser();

                                            e.f.a.d_2.f(AppUtils2.getAppContext()).a(RequestFactory.normalizeUrl(user.pic)).a(ImageOptions.getPlainOptions()).a(logoImage);// 加载用户头像
                                        }
                                    }
                                });

                                // Only the first certificate is shown as the licence image.
                                // hasLicense stays false, so it is not uploaded again unless a new
                                // one is picked.
                                if (entity.data.certificates != null && entity.data.certificates.size() != 0) {
                                    ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(entity.data.certificates.get(0)), licenseImage);
                                }
                            } else {
                                AppUtils2.showShortToast(base.info);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getThisActivity(), "获取账户信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 更新类型标签
    private void updateTypeLabels() {
        // Individual types come from the server, while enterprise types use four fixed labels that
        // submit later sends as typeName.
        if (individualRadio.isChecked()) {
            loadShopTypes();
        } else {
            // 企业的类型选择为建筑公司，装修公司，劳务公司，其它
            constructionCheck.setText("建筑公司");
            decorationCheck.setText("装修公司");
            laborCheck.setText("劳务公司");
            otherCheck.setText("其它");
        }
    }

    // 加载商家类型
    private void loadShopTypes() {
        // Requests the top-level type list with argument "0" and fills the four checkbox labels
        // from its first four entries in order; entries after the fourth are ignored.
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest("0"), new NormalStringInterface() {
            @Override
            public void click(String value) {
                DialogUtils.dismissProgress();

                ShopFenleiListEntity listEntity = GsonUtils.createGson().fromJson(value, ShopFenleiListEntity.class);

                // The list is stored before the success check, so resolveShopType can read ids at
                // positions 0 to 3 that line up with the checkbox labels set below.
                RuzhuBusinessActivity.this.shopTypeList = listEntity;
                if (listEntity.success()) {
                    int index = 0;
                    for (ShopFenleiListEntity item : listEntity.data) {
                        if (index < 4) {
                            switch (index) {
                                case 0:
                                    constructionCheck.setText(item.type_name);
                                    break;

                                case 1:
                                    decorationCheck.setText(item.type_name);
                                    break;

                                case 2:
                                    laborCheck.setText(item.type_name);
                                    break;

                                case 3:
                                    otherCheck.setText(item.type_name);
                                    break;
                            }
                            index++;
                        } else {
                            break;
                        }
                    }

                    // In edit mode, the box whose position matches the saved need_type id is
                    // ticked. For example, with ids [a, b, c, d] and need_type c, laborCheck is
                    // ticked.
                    if (shopDetail != null) {
                        if (shopTypeList.data.get(0).id.equals(shopDetail.need_type)) {
                            AppUtils.debugLog(" is 1");
                            constructionCheck.setChecked(true);

                        } else if (shopTypeList.data.get(1).id.equals(shopDetail.need_type)) {
                            decorationCheck.setChecked(true);

                        } else if (shopTypeList.data.get(2).id.equals(shopDetail.need_type)) {
                            laborCheck.setChecked(true);

                        } else if (shopTypeList.data.get(3).id.equals(shopDetail.need_type)) {
                            otherCheck.setChecked(true);
                        }
                    }

                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

    /**
     * Server id of the chosen individual type. submit clears it for enterprises, and
     * SubmitClickListener reads it when building the request.
     */
    String selectedTypeId = "";

    /**
     * Checks the fields in a fixed order and stops at the first failure with a message. It then
     * builds the combined address and file list and hands a snapshot of the form to
     * resolveShopType.
     */
    private void submit() {
        final String shopName = shopNameEdit.getText().toString();

        if (TextUtils.isEmpty(shopName)) {
            l1.b("请输入服务商名");
            return;
        }

        final String contactName = contactNameEdit.getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            l1.b("请通过身份证识别姓名");

            return;
        }

        final String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            l1.b("请输入姓名电话号码");
            return;
        }

        final String description = descriptionEdit.getText().toString();
        if (TextUtils.isEmpty(description)) {
            l1.b("请输入商家描述");
            return;
        }

        // All three region ids are needed; they come from the province picker or from
        // loadShopInfo.
        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
            Toast.makeText(this, "请选择省市区!", Toast.LENGTH_SHORT).show();
            return;
        }

        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入您的详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // ",,," is the separator between the detailed address and the map address, so it is
        // removed from user input to keep loadShopInfo's split unambiguous.
        address = address.replaceAll(",,,", "");

        // A saved location with both lat and lng takes priority over the map-picked latlng;
        // without one, a latlng from the map or from the loaded record is required.
        LocationEntity locationEn = AppPreferences.getInstance().getLocationChose();
        if (locationEn != null && !TextUtils.isEmpty(locationEn.lat) && !TextUtils.isEmpty(locationEn.lng)) {
            latlng = new LatlngEntity(locationEn.lat, locationEn.lng);
        } else {
            if (latlng == null) {
                Toast.makeText(this, "请选择您的经纬度信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only registration requires the ID card entity and at least one of logo or licence; edit
        // mode hides the ID section and may send no new images.
        if (isRegister) {
            if (idCardEntity == null) {
                toast("请上传身份证信息!");
                return;
            }

            if (!hasLogo && !hasLicense) {
                toast("请上传企业标识或门头照");
                return;
            }
        }

        // The licence goes in a list that is sent as the request's extra files; it stays empty
        // when no new licence was picked.
        ArrayList<File> licensefs = new ArrayList<>();

        File licenseFile;
        if (hasLicense) {
            licenseFile = PhotoHelper.getPicFile(licenseFileName);
            if (licenseFile == null) {
                l1.b("营业执照为空，请重新选择!");
                return;
            }

            licensefs.add(licenseFile);
        }

        File logoFile = null;
        if (hasLogo) {
            logoFile = PhotoHelper.getPicFile(logoFileName);
            if (logoFile == null) {
                l1.b("门头照为空，请重新选择!");
            }
        }

        // For enterprises, typeName is the ticked checkbox label and must not be empty. For
        // individuals typeName stays "" and the type is sent through selectedTypeId and the child
        // id string instead.
        final boolean isIndividual = individualRadio.isChecked();
        String typeName = "";
        if (!isIndividual) {// 企业
            selectedTypeId = "";
            if (constructionCheck.isChecked()) {
                typeName = constructionCheck.getText().toString();
            } else if (decorationCheck.isChecked()) {
                typeName = decorationCheck.getText().toString();
            } else if (laborCheck.isChecked()) {
                typeName = laborCheck.getText().toString();
            } else if (otherCheck.isChecked()) {
                typeName = otherCheck.getText().toString();
            }
        }

        if (enterpriseRadio.isChecked()) {
            if (TextUtils.isEmpty(typeName)) {
                l1.b("请选择一个企业需求类型!");
                return;
            }
        }

        // Builds the stored address form. For example, address "A栋301" with map text "中山路1号" gives
        // "A栋301,,,中山路1号"; any ",,," inside the map text becomes "," first.
        String addressSpan = address + ",,," + latlngText.getText().toString().replaceAll(",,,", ",");// 详细地址，

        String shopId = "";
        // 更新信息
        if (!isRegister) {
            // Editing needs the loaded record's id, which goes into the edit request as shopId.
            if (shopDetail == null) {
                l1.b("获取服务商信息错误,请重试!");

                return;
            } else {
                shopId = shopDetail.id;
                if (TextUtils.isEmpty(shopId)) {
                    l1.b("获取服务商信息错误,请重试!");
                }
            }
        }

        AppUtils.debugLog("addressSpan is : ================ " + addressSpan);

        // The listener keeps the validated values, and resolveShopType calls it with the child
        // type id string (or "") to open the confirm dialog.
        resolveShopType(new SubmitConfirmListener(this, isIndividual, shopName, addressSpan, phone, description,
                logoFile, licensefs, contactName, typeName, shopId));
    }

    /**
     * Turns the ticked box into a type id and, when there is one, fetches its child ids before
     * calling the listener. Enterprises and individuals with no box ticked call the listener with
     * "" straight away.
     */
    private void resolveShopType(final NormalStringInterface listener) {
        if (enterpriseRadio.isChecked()) {
            if (listener != null) {
                listener.click("");
            }
        } else {
            // The box position maps to the same position in shopTypeList, whose first four entries
            // gave the labels in loadShopTypes.
            if (constructionCheck.isChecked()) {
                selectedTypeId = shopTypeList.data.get(0).id;
            } else if (decorationCheck.isChecked()) {
                selectedTypeId = shopTypeList.data.get(1).id;

            } else if (laborCheck.isChecked()) {
                selectedTypeId = shopTypeList.data.get(2).id;
            } else if (otherCheck.isChecked()) {
                selectedTypeId = shopTypeList.data.get(3).id;
            } else {
                selectedTypeId = "";
            }

            if (!TextUtils.isEmpty(selectedTypeId)) {
                fetchTypeIds(selectedTypeId, listener);
            } else {
                if (enterpriseRadio.isChecked()) {
                    l1.b("请选择一个分类!");

                } else {
                    if (listener != null) {
                        listener.click("");
                    }
                }
            }
        }
    }

    /**
     * Requests the child types of typeId and joins their ids with commas. For example, children
     * with ids 12, 15 and 19 give "12,15,19", which becomes the value passed to the confirm
     * dialog.
     */
    private void fetchTypeIds(String typeId, final NormalStringInterface listener) {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(typeId), new NormalStringInterface() {
            @Override
            public void click(String value) {
                DialogUtils.dismissProgress();

                ShopFenleiListEntity listEntity = GsonUtils.createGson().fromJson(value, ShopFenleiListEntity.class);
                if (listEntity.success()) {
                    // An empty child list stops the flow with a toast, so the confirm dialog does
                    // not appear.
                    if (listEntity.data.size() == 0) {
                        toast("未查询到数据!");
                        return;
                    }

                    String multyIds = "";
                    for (ShopFenleiListEntity item : listEntity.data) {
                        multyIds += (TextUtils.isEmpty(multyIds) ? "" : ",") + item.id;
                    }

                    if (listener != null) {
                        listener.click(multyIds);
                    }
                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

}
