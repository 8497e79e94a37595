/*
 * Drives the sign-up form for becoming a service provider, in personal or company mode chosen by a
 * boolean intent extra. Picker screens return the region, category, map point and home region
 * through onActivityResult. Photo picks arrive in getPicData, which saves each image under a fixed
 * file name chosen by pickTarget. ID-card photos go to a remote OCR endpoint on a background
 * thread, their parsed fields collect in idCardResult, and a main-thread Handler shows the result
 * screen. submit checks the form field by field, in personal mode cross-checking sex and age
 * against the OCR fields, and after a confirm dialog posts everything with the saved image files.
 */
package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.l1;
import com.valvoza.cropview.cropper.CropManager;
import com.valvoza.cropview.cropper.CropParams;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseSingleFileSubmitActivity;
import com.briveto.paigong.entity.BaiduAIResultEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiNewResultBaseEntity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.modules.independent.FenleiListActivity;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.utils.baiduai.AuthService;
import com.briveto.paigong.utils.baiduai.Base64Util;
import com.briveto.paigong.utils.baiduai.FileUtil;
import com.briveto.paigong.utils.baiduai.HttpUtil;
import com.briveto.paigong.utils.baiduai.SFZResultDialogActivity;
import com.briveto.paigong.views.TitleBar;

import e.h.b.d.a_2;
import e.j.a.e.g_2;
import e.j.a.e.h_2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getParams_2 and getPicData from BaseSingleFileSubmitActivity, which supply the crop
 * settings for a pick and receive the picked bitmap.
 */
public class RuzhuActicity extends BaseSingleFileSubmitActivity {

	private TitleBar titleBar;
	private EditText nameEdit, phoneEdit;
	private TextView typeTv,typeTv2,typeTv3;
	private EditText serviceNameEdit;
	private TextView provinceTv;
	private EditText addressEdit;

	private ImageView compLogo, compLicenseImage, compLicenseSyImage;// 营业执照
	private LinearLayout compPicLayout;
	private ImageView personLogo, personIdFrontImage, personIdBackImage;
	private LinearLayout personPicLayout;
	private TextView latlngTv;///地图选择
	private CheckBox idCardCheckBox;
	EditText realAgeEdit,workYearsEdit;
	TextView realSexyTv;
	TextView realOriginTv;
	LinearLayout realInfoLayout;
	/**
	 * Set by RuzhuClick just before the photo chooser opens and read later by getParams_2 and
	 * getPicData, so every pick path must set it first.
	 */
	int pickTarget;// 0 头像 1-营业执照/身份证正面 2-身份证反面
	/**
	 * Read once from the intent in initViews. It decides which photo layout is visible, which
	 * preview getPicData updates and which checks submit runs.
	 */
	boolean isPersonal = false;
	/**
	 * Both logo slots save to this one name, so submit sends this file as the logo in either mode.
	 */
	String compLogoFileName = "filedata_0.png";
	/**
	 * The same name holds the business licence in company mode and the ID card front in personal
	 * mode, so one slot serves both.
	 */
	String licenseFileName = "filedata_1.png";
	String idCardFileName = "filedata_2.png";
	/**
	 * One shared object that parseIdCardResult fills from both card sides in turn; submit requires
	 * it in personal mode.
	 */
	BaiduAIResultEntity idCardResult;
	FenleiNewResultEntity categoryResult;
	/**
	 * Filled only by the result for request code 9; submit needs all three ids, and the map picker
	 * needs provinceId.
	 */
	String provinceId,cityId,areaId;
	String provinceName,cityName,areaName;
	/**
	 * Filled by the result for request code 7; submit sends its lng and lat.
	 */
	LatlngEntity latlng;
	/**
	 * The home region, filled by the result for request code 12; personal mode requires
	 * originProvinceId.
	 */
	String originProvinceId,originCityId;
	String originProvinceName,originCityName;
	/**
	 * Dispatches by the clicked view's id, so one handler covers every row of the form.
	 */
	public void RuzhuClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.layout_register_type_choose://分类主页
				FenleiNewResultEntity entity = new FenleiNewResultEntity();
				// Reopens the category list with the earlier selection when one exists, otherwise
				// with an empty entity; the choice comes back under request code 8.
				if(categoryResult != null && categoryResult.list.size() != 0){
					entity = categoryResult;
				}
				ActivityNavigator.openFenleiNewListForResult(this, entity, 8);
				break;
			case R.id.layout_register_type_choose2:
				intent = new Intent(this, FenleiListActivity.class);
				startActivityForResult(intent, 10);
				break;
			case R.id.layout_register_type_choose3:
				intent = new Intent(this, FenleiListActivity.class);
				startActivityForResult(intent, 11);
				break;
			case R.id.layout_register_province_choose:
				ActivityNavigator.openProvinceListForResult(this);
				break;
			case R.id.layout_register_comp_logo:
			// Both logo views share target 0, and getPicData uses isPersonal to choose which
			// preview shows the image.
			case R.id.layout_register_person_logo:
				pickTarget = 0;
				PhotoHelper.showPhotoChooser(this, true);
				break;
			case R.id.layout_register_comp_yyzz:
			case R.id.layout_register_person_sfz1:
				pickTarget = 1;
				PhotoHelper.showPhotoChooser(this, true);
				break;
			case R.id.layout_register_person_sfz2:
				pickTarget = 2;
				PhotoHelper.showPhotoChooser(this, true);
				break;
			case R.id.layout_register_btn_ok:
				submit();
				break;
			case R.id.layout_register_latlng_choose:
				// The map picker is seeded with the chosen region, so a region must be picked
				// first. Only the province and city ids are passed; the area goes by name only.
				if(TextUtils.isEmpty(provinceId)){
					toast("请先选择城市!");
					return;
				}
				LocationEntity le = new LocationEntity();
				le.str_province = provinceName;
				le.str_city = cityName;
				le.str_area = areaName;
				le.id_province = provinceId;
				le.id_city = cityId;
				MapChooseActivity.start(this, le, 7);
				break;
			case R.id.layout_register_real_sexy:
				// Writes the picked text straight into realSexyTv. submit later maps it to a code
				// and compares it with the OCR sex field.
				PickerDialogs.showListDialog(this, "选择性别", new String[]{"男","女"},
						new NormalStringInterface() {
							@Override
							public void click(String item) {
								realSexyTv.setText(item);
							}
						});
				break;
			case R.id.layout_register_real_jiguan:
				intent = new Intent(this, ProvinceListActivity.class);
				startActivityForResult(intent, 12);
				break;
			case R.id.layout_register_type_idcard:
				// Tapping the row toggles the checkbox; submit sends its state as addRealInfo.
				idCardCheckBox.setChecked(!idCardCheckBox.isChecked());
				break;
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * Both the back key and the title bar's back button lead here, so either one asks before
	 * leaving.
	 */
	private void confirmExit() {
		AlertHelper.showConfirmDialog(this, "未保存的信息将丢失,确定继续返回吗？", "退出",
				new a_2() {
					@Override
					public void onBtnClick() {
						finish();
					}
				}, true);
	}

	@Override
	public CropParams getParams_2() {
		if (needCrop) {
			if (pickTarget == 0) {
				return new CropParams(1, 1);
			} else {
				return new CropParams(-2, -2);
			}
		} else
			return new CropParams(0, 0);
	}


	boolean isUploading = false;
	/**
	 * Set in getPicData when a preview is filled and checked by submit; they are never reset, so
	 * choosing a replacement photo keeps them true.
	 */
	boolean hasCompLogo = false;
	boolean hasLicensePic = false;
	boolean hasPersonPhoto = false;
	boolean isSubmitted = false;

	@Override
	protected void getPicData(Bitmap bmp) {
		super.getPicData(bmp);
		String name;
		// For example, in personal mode a tap on the back ID image sets target 2, so the bitmap
		// fills personIdBackImage and is saved as idCardFileName. An unknown target still saves,
		// to a generic name.
		switch (pickTarget) {
			case 0:
				name = compLogoFileName;
				if (isPersonal) {
					hasPersonPhoto= true;
					personLogo.setImageBitmap(bmp);
				} else {
					hasCompLogo = true;
					compLogo.setImageBitmap(bmp);}
				break;
			case 1:
				name = licenseFileName;
				if (!isPersonal) {
					hasLicensePic = true;
					compLicenseImage.setImageBitmap(bmp);
					compLicenseSyImage.setVisibility(View.VISIBLE);
				} else {
					personIdFrontImage.setImageBitmap(bmp);
				}
				break;
			case 2:
				name = idCardFileName;
				if (isPersonal) {
					personIdBackImage.setImageBitmap(bmp);
				}
				break;
			default:
				name = "filedata.png";
				break;
		}
		// The save must happen before the OCR thread starts, because uploadIdCard reads the image
		// back from disk by this name.
		PhotoHelper.saveImage(bmp, name);

		// Targets 1 and 2 start OCR off the main thread because the HTTP call blocks; pickTarget
		// == 1 marks the front side.
		if (pickTarget == 1 || pickTarget == 2)
			new Thread(new Runnable() {
				@Override
				public void run() {
					uploadIdCard(name, pickTarget == 1);
				}
			}).start();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch also requires RESULT_OK, so a cancelled picker leaves the earlier choice
		// untouched.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 9) {
			ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
			// Shows province, city and area separated by spaces; the ids and names are kept apart
			// for submit and the map picker.
			provinceTv.setText(entity.str_provicne + " " + entity.str_city + " " + entity.str_area);
			provinceId = entity.id_provicne;
			provinceName = entity.str_provicne;
			cityId = entity.id_city;
			cityName = entity.str_city;
			areaId = entity.id_area;
			areaName = entity.str_area;
			Log.e("ruzhu",provinceId + " : " + provinceName + cityId + " : " + cityName );
		}else if (resultCode == RESULT_OK && requestCode == 8) {///主分类
			categoryResult = (FenleiNewResultEntity) data.getExtras().get("INTENT_ENTITY");
			// Shows the chosen category names joined with commas, such as "A,B" for two entries.
			typeTv.setText(joinCategoryNames(true));
		}else if (resultCode == RESULT_OK && requestCode == 10 || resultCode == RESULT_OK && requestCode == 11) {///其他页面
		} else if(resultCode == RESULT_OK && requestCode == 7){
			// Only the address text is shown; lng and lat stay in latlng for submit.
			latlng = (LatlngEntity) data.getExtras().get("INTENT_ENTITY");
			latlngTv.setText(latlng.address);
		}else if (resultCode == RESULT_OK && requestCode == 12) {
			ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
			// The home region shows province and city joined with no separator.
			realOriginTv.setText(entity.str_provicne + entity.str_city);
			originProvinceId = entity.id_provicne;
			originProvinceName = entity.str_provicne;
			originCityId = entity.id_city;
			originCityName = entity.str_city;
		}
	}

	/**
	 * Binds every view field and sets up the title bar; it must run before initViews, which uses
	 * these fields.
	 */
	private void findView() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("入驻接单");
		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});
		nameEdit = (EditText) findViewById(R.id.layout_register_edt_name);
		phoneEdit = (EditText) findViewById(R.id.layout_register_edt_phone);
		typeTv = (TextView) findViewById(R.id.layout_register_type_tv);
		typeTv2 = (TextView) findViewById(R.id.layout_register_type_tv2);
		typeTv3 = (TextView) findViewById(R.id.layout_register_type_tv3);
		serviceNameEdit = (EditText) findViewById(R.id.layout_register_edt_fuwushang);
		provinceTv = (TextView) findViewById(R.id.layout_register_province_tv);
		addressEdit = (EditText) findViewById(R.id.layout_register_edt_address);
		compLogo = (ImageView) findViewById(R.id.layout_register_comp_logo);
		compLicenseImage = (ImageView) findViewById(R.id.layout_register_comp_yyzz);
		compLicenseSyImage = (ImageView) findViewById(R.id.layout_register_comp_yyzz_sy);
		compPicLayout = (LinearLayout) findViewById(R.id.layout_register_comp_pic);
		personLogo = (ImageView) findViewById(R.id.layout_register_person_logo);
		personIdFrontImage = (ImageView) findViewById(R.id.layout_register_person_sfz1);
		personIdBackImage = (ImageView) findViewById(R.id.layout_register_person_sfz2);
		personPicLayout = (LinearLayout) findViewById(R.id.layout_register_person_pic);
		latlngTv = (TextView) findViewById(R.id.layout_register_latlng_tv);
		idCardCheckBox = (CheckBox) findViewById(R.id.layout_register_type_idcard_checkbox);
		realAgeEdit = (EditText) findViewById(R.id.layout_register_real_age);
		workYearsEdit = (EditText) findViewById(R.id.layout_register_edt_gongling);
		realSexyTv = (TextView) findViewById(R.id.layout_register_real_sexy_tv);
		realOriginTv = (TextView) findViewById(R.id.layout_register_real_jiguan_tv);
		realInfoLayout = (LinearLayout) findViewById(R.id.layout_ruzhu_realinfo);
	}

	private void initViews() {
		// With no extra the default false selects company mode.
		isPersonal = getIntent().getBooleanExtra("INTENT_KEY", false);
		personPicLayout.setVisibility(isPersonal ? View.VISIBLE : View.GONE);
		compPicLayout.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
		realInfoLayout.setVisibility(isPersonal ?  View.VISIBLE : View.GONE);


		AppPreferences.getInstance().getLocationChose();
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so messages posted by
	 * the upload thread run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 101)
				h_2.b(RuzhuActicity.this, "验证中..");
			else if (msg.what == 102) {
				g_2.v();
				if (idCardResult != null)
					SFZResultDialogActivity.start(RuzhuActicity.this, idCardResult);
			}
		}
	};

	/**
	 * @param isFront  true - 正面 false - 反面
	 */
	private void uploadIdCard(String fileName, boolean isFront) {
		handler.sendEmptyMessage(101);

		File file = PhotoHelper.getPicFile(fileName);
		String filePath = file.getAbsolutePath();
		Log.e("ruzhu", "filepath is " + filePath);

		try {
			byte[] imgData = FileUtil.readBytes(filePath);
			String imgStr = Base64Util.encode(imgData);
			// Builds a form body such as "id_card_side=front&image=<url-encoded base64>"; only the
			// image value needs encoding.
			String param = (isFront ? "id_card_side=front" : "id_card_side=back") + "&" +
					URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(imgStr, "UTF-8");

			// The access token is fetched again on every call.
			String result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard",
					AuthService.getAccessToken(), param);
			// Message 102 is queued a second before it runs, and parsing finishes in that window,
			// so the result screen usually sees the fresh fields.
			handler.sendEmptyMessageDelayed(102, 1000);
			System.out.println(result);
			Log.e("ruzhu", "result is :" + result);
			BaiduAIResultEntity bae = parseIdCardResult(result, isFront);
			Log.e("ruzhu", bae.toString());
			if (isFront) {
				// submit shows any non-empty string from checkSFZIsRight as an error, so here it
				// marks a bad front scan and resets the preview to the sfz1 image.
				if (!TextUtils.isEmpty(bae.checkSFZIsRight())) {
					personIdFrontImage.setImageResource(R.mipmap.sfz1);
				}
			} else {
				if (!TextUtils.isEmpty(bae.checkSFZIsRight2())) {
					personIdBackImage.setImageResource(R.mipmap.sfz2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the progress dialog, unless the close is already queued above.
			if (!handler.hasMessages(102))
				handler.sendEmptyMessage(102);
		}
	}

	/**
	 * Returns the shared idCardResult, creating it on first use, so fields from the front and back
	 * scans accumulate in one object. is_zheng records only the side parsed last.
	 */
	private BaiduAIResultEntity parseIdCardResult(String result, boolean isFront) {
		if (idCardResult == null)
			idCardResult = new BaiduAIResultEntity();
		idCardResult.is_zheng = isFront;
		try {
			JSONObject jobj = new JSONObject(result);
			idCardResult.image_status = jobj.getString("image_status");
			idCardResult.log_id = jobj.getString("log_id");
			// words_result is read as a string and parsed again. Each field under it is an object
			// whose "words" member holds the recognised text.
			String wordsTemp = jobj.getString("words_result");
			JSONObject jobjTemp = new JSONObject(wordsTemp);
			// The keys are the Chinese field labels of the OCR reply: the front carries address,
			// birth, name, ID number, sex and ethnicity; the back carries the validity and issuing
			// details.
			if (isFront) {
				//住址
				String zhuzhi = jobjTemp.getString("住址");
				JSONObject jobjTemp2 = new JSONObject(zhuzhi);
				idCardResult.zhuzhi = jobjTemp2.getString("words");

				//出生
				String birth = jobjTemp.getString("出生");
				jobjTemp2 = new JSONObject(birth);
				idCardResult.birth = jobjTemp2.getString("words");

				//姓名
				String name = jobjTemp.getString("姓名");
				jobjTemp2 = new JSONObject(name);
				idCardResult.name = jobjTemp2.getString("words");

				//公民身份号码
				String code = jobjTemp.getString("公民身份号码");
				jobjTemp2 = new JSONObject(code);
				idCardResult.code = jobjTemp2.getString("words");

				//性别
				String sexy = jobjTemp.getString("性别");
				jobjTemp2 = new JSONObject(sexy);
				idCardResult.sexy = jobjTemp2.getString("words");

				//民族
				String minzu = jobjTemp.getString("民族");
				jobjTemp2 = new JSONObject(minzu);
				idCardResult.minzu = jobjTemp2.getString("words");
			} else {
				//失效日期
				String shixiao = jobjTemp.getString("失效日期");
				JSONObject jobjTemp2 = new JSONObject(shixiao);
				idCardResult.shixiaoriqi = jobjTemp2.getString("words");

				//签发机关
				String qianfajiguan = jobjTemp.getString("签发机关");
				jobjTemp2 = new JSONObject(qianfajiguan);
				idCardResult.qianfajiguan = jobjTemp2.getString("words");

				//签发日期
				String qianfariqi = jobjTemp.getString("签发日期");
				jobjTemp2 = new JSONObject(qianfariqi);
				idCardResult.qianfariqi = jobjTemp2.getString("words");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return idCardResult;
	}

	/**
	 * Validates in a fixed order and returns at the first missing value with a toast, so the user
	 * fixes one field at a time.
	 */
	private void submit() {
		//姓名
		String name = nameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			Toast.makeText(this,"请输入服务商名",Toast.LENGTH_SHORT).show();
			return;
		}else {
			name.replaceAll(",","");
		}
		String workYearsStr = workYearsEdit.getText().toString();
		if(TextUtils.isEmpty(workYearsStr)){
			l1.b("请输入工龄!");
			return;
		}

		//手机号
		String usertel = phoneEdit.getText().toString().trim();
		if(TextUtils.isEmpty(usertel)){
			Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show();
			return;
		}
		// A category list picked under request code 8 must exist and be non-empty.
		if(categoryResult == null || categoryResult.list.size() == 0){
			Toast.makeText(this,"请选择分类",Toast.LENGTH_SHORT).show();
			return;
		}

		//服务商描述
		String serviceName = serviceNameEdit.getText().toString().trim();
		if(TextUtils.isEmpty(serviceName)){
			Toast.makeText(this,"请输入服务商描述",Toast.LENGTH_SHORT).show();
			return;
		}
		//详细地址
		String address = addressEdit.getText().toString().trim();
		if(TextUtils.isEmpty(address)){
			Toast.makeText(this,"请输入您的详细地址",Toast.LENGTH_SHORT).show();
			return;
		}
		// All three region ids are required, even though the map picker needs only the province.
		if(TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)){
			Toast.makeText(this,"请选择省市区!",Toast.LENGTH_SHORT).show();
			return;
		}
		//经纬度
		if(latlng == null){
			Toast.makeText(this,"请选择您的经纬度信息",Toast.LENGTH_SHORT).show();
			return;
		}
		String realAge = realAgeEdit.getText().toString();
		String realSexy;
		String realSexyTemp = realSexyTv.getText().toString();
		//真实信息上传
		ArrayList<File> files = new ArrayList<>();
		String realName;
		String realCarNo;
		if(isPersonal){
			if(TextUtils.isEmpty(realAge)){
				toast("请输入年龄");
				return;
			}
			if(TextUtils.isEmpty(realSexyTemp)){
				toast("请选择性别");
				return;
			}
			// "男" maps to "1"; any other picked text maps to "2".
			if("男".equals(realSexyTemp)){
				realSexy = "1";
			}else
				realSexy = "2";
			if(TextUtils.isEmpty(originProvinceId)){
				toast("请选择籍贯");
				return;
			}
			if(!hasPersonPhoto){
				toast("请上传个人照片");
				return;
			}
			if(idCardResult == null){
				toast("请上传身份证信息!");
				return;
			}else {
				if(!TextUtils.isEmpty(idCardResult.checkSFZIsRight())){
					toast(idCardResult.checkSFZIsRight());
					return;
				}else if(!TextUtils.isEmpty(idCardResult.checkSFZIsRight2())){
					toast(idCardResult.checkSFZIsRight2());
					return;
				}
				// Compares the picked text with the OCR sex field, so both must use the same
				// characters.
				if(!realSexyTemp.equals(idCardResult.sexy)){
					toast("性别信息不匹配!");
					return;
				}
				if(TextUtils.isEmpty(idCardResult.birth)){
					toast("请上传身份证信息！");
					return;
				}
				// birth reads yyyyMMdd. A birthday still to come this year takes a year off.
				long now = System.currentTimeMillis();
				// Both sides are zero-padded four-digit month-day strings, so string order matches
				// calendar order: "0301" compared with "0615" is negative and one year is taken
				// off.
				String today = TimeUtils.formatTime(now, TimeUtils.FORMAT_MONTH) + TimeUtils.formatTime(now, TimeUtils.FORMAT_DAY);
				final int idCardAge = TimeUtils.currentYear() - Integer.parseInt(idCardResult.birth.substring(0,4))
						- (today.compareTo(idCardResult.birth.substring(4, 8)) < 0 ? 1 : 0);
				// A matching age falls through to building the upload.
				if(idCardAge == Integer.parseInt(realAge)){
				}else {
					AlertHelper.showConfirmDialog(this, "您输入的年龄为:" + realAge + ",您的身份证年龄为:" + idCardAge + ",是否修改年龄为身份证年龄?", "修改",
							new a_2() {
								@Override
								public void onBtnClick() {
									realAgeEdit.setText(idCardAge + "");
									toast("已修改年龄为:" + idCardAge);
									// Runs submit again with the corrected age; this time the ages
									// match and the flow carries on to the confirm dialog.
									submit();
								}
							}, false);
					return;
				}

			}
			// Personal mode sends the ID front, saved under the licence name, then the back.
			files.add(PhotoHelper.getPicFile(licenseFileName));
			files.add(PhotoHelper.getPicFile(idCardFileName));
			realName = idCardResult.name;
			realCarNo = idCardResult.code;
		}else {
			if (!hasCompLogo) {
				toast("请上传企业标识或门头照");
				return;
			}
			realSexy = "";
			realName = "";
			realCarNo = "";
		}

		// In company mode the licence is optional and is sent only if one was picked.
		if(!isPersonal && hasLicensePic){
			files.add(PhotoHelper.getPicFile(licenseFileName));
		}
		String addRealInfo = idCardCheckBox.isChecked() ? "1" : "0";
		String alertTitle = "确定入驻为 " + (isPersonal ? "个人" : "公司" ) + "服务商吗?";
		// Nothing is sent until the user confirms in this dialog.
		DialogUtils.showCustomDialog(RuzhuActicity.this, alertTitle, "入驻", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showDefaultProgress(RuzhuActicity.this);
				NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(
						RequestFactory.buildAddShopRequest(categoryResult,name,provinceId, cityId,areaId,address,
								latlng.lng,
								latlng.lat,
								usertel,isPersonal ? "2" : "1",//服务商类型
								serviceName,
								PhotoHelper.getPicFile(compLogoFileName),files,originProvinceId, originProvinceName, originCityId, originCityName,
								"","",realAge,realSexy,realName,realCarNo,"",addRealInfo,workYearsStr),
						new NormalStringInterface() {
							@Override
							public void click(String str) {
								final Base base = GsonUtils.createGson().fromJson(str, Base.class);
								// On success the cached user info is refreshed first; the progress
								// is dismissed and the screen closes only after that fetch calls
								// back, whatever its outcome.
								if (base.success()) {
									UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
										@Override
										public void click(boolean success) {
											DialogUtils.dismissProgress();
											RuzhuActicity.this.toast(base.info);
											RuzhuActicity.this.finish();
										}
									});
								} else {
									// On failure the form stays open with its data, so the user
									// can retry.
									DialogUtils.dismissProgress();
									RuzhuActicity.this.toast(base.info);
								}
							}
						});
			}
		}, "点错了", null,true);


	}

	/**
	 * Joins one field of every selected category with commas: the name when isTypeMain is true,
	 * otherwise parent_id2. An empty selection shows a toast and returns "".
	 */
	public String joinCategoryNames(boolean isTypeMain){
		if(categoryResult == null || categoryResult.list.size() == 0){
			Toast.makeText(RuzhuActicity.this,"请选择分类",Toast.LENGTH_SHORT).show();
			return "";
		}
		String categoryName = "";
		for(int i = 0; i < categoryResult.list.size(); i++){
			FenleiNewResultBaseEntity baseEntity = categoryResult.list.get(i);
			categoryName += (isTypeMain ? baseEntity.name : baseEntity.parent_id2);
			if(i != categoryResult.list.size() - 1){
				categoryName += ",";
			}
		}
		return categoryName;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CropManager.getInstance().init(this);
		setContentView(R.layout.layout_ruzhu);
		findView();
		initViews();
	}
}
