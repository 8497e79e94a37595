/*
 * Loads an existing work order by the id passed under INTENT_KEY, fills the publish form with it,
 * and lets the user change it and send it back with the set-need request. onCreate runs findView,
 * then initViews, which starts loadDemandDetail, then registers the payment receiver; the detail
 * callback calls bindDetailToViews, which fixes the order kind (实时发布 add_type 1, 天工 2, 包工 3) and
 * decides which fields stay editable. Two text watchers keep the total price, and for need_status
 * "9" orders the prepayment, in step with unit price, days, people or quantity. Saving a status
 * "9" order runs through a fee quote, a pay-type picker and publishDemand, then Alipay through
 * PayManager, WeChat through its SDK and the "wechatpay" broadcast, or a manual pay-input screen,
 * ending in completePayment or sendPaymentResult; other orders are saved directly after a confirm
 * dialog. Times are kept both as label text and as second-based stamps in startStamp and endStamp,
 * and the stamps are what the server receives.
 */
package com.briveto.paigong.modules.gongdan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l1;
import com.blankj.utilcode.util.o1;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseDoubleFileSubmitActivity;
import com.briveto.paigong.base.PicGridViewUtils;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.SXFEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.entity.XQTypeEntity;
import com.briveto.paigong.interfaces.NormalDateCInterface;
import com.briveto.paigong.interfaces.NormalEmptyInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.FenleiListActivity;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.PayTypeDialogActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/*
修改工单
 */
public class EditGongDanActivity extends BaseDoubleFileSubmitActivity {

	/**
	 * Filled only by loadXqType from the add-need-form reply.
	 */
	XQTypeEntity typeEntity;
	/**
	 * Order loaded by loadDemandDetail, null until that reply arrives; its need_status "9" selects
	 * the pay-and-republish path in submitEdit, publishDemand and both watchers.
	 */
	XQDetailEntity demandDetail;

	/**
	 * Order id from the launching intent, sent as the id in every request about this order.
	 */
	String demandId;
	String uploadRemark;

	TitleBar titleBar;
	TextView submitButton;
	private ImageView shopImage;
	private TextView shopNameText;
	private TextView addressHintText;
	private EditText addressEdit;
	private EditText detailAddressEdit;
	private TextView latlngText;
	EditText toolEdit;
	LinearLayout bgLayout;
	EditText bgQuantityEdit;       //工程量
	EditText bgUnitEdit;    //单位
	EditText bgUnitPriceEdit;    //包工单价
	EditText bgTimeEdit;    //用工时长
	EditText bgExpectEdit;
	EditText bgReasonEdit;
	EditText bgValidityEdit;    //包工有效期
	RadioButton materialNoRadio;
	RadioButton materialYesRadio;
	TextView startTimeText;    //开始时间
	TextView endTimeText;  //结束时间
	RadioButton tiangongRadio;    //天工
	View priceDivider;
	RadioButton instantRadio;    //实时发布
	RadioButton baojiaRadio;    //包工
	RadioGroup typeRadioGroup;
	LinearLayout timeLayout;
	LinearLayout priceLayout;
	View timeDivider;
	TextView bgStartTimeText;
	TextView bgEndTimeText;

	private LinearLayout serviceLayout;
	private EditText titleEdit;
	private View shopDetailView;
	private LinearLayout shopLayout;
	private EditText priceEdit;
	private TextView typeText;

	private EditText phoneEdit;
	private TextView workTypeText;

	private TextView cityText;
	private ImageView cityImage;

	PicGridViewUtils picGridUtils;
	GridLayout gridLayout;
	EditText daysEdit;  //工期
	EditText peopleCountEdit;  //人数
	EditText unitPriceEdit;  //单价
	private EditText prepayEdit;  //预付款
	private LinearLayout daysLayout;
	/**
	 * Labels offered by the 需求类型 picker; submitEdit and publishDemand map these same three strings
	 * back to type codes 1, 2 and 3, so a label changed here no longer maps to any code.
	 */
	String[] typeOptions = new String[] { "实时发布", "天工", "包工" };

	/**
	 * Attached to unitPriceEdit, daysEdit and peopleCountEdit in initViews; every text change
	 * recomputes the 天工 total through updateTotalFromProgress.
	 */
	TextWatcher tiangongWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 在文本发生变化时调用
			updateTotalFromProgress();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Set once initGridData has built the picture grid, so a later layout pass or detail bind does
	 * not build it a second time.
	 */
	boolean gridInitialized = false;
	/**
	 * Attached to bgUnitPriceEdit and bgQuantityEdit in initViews; every text change recomputes
	 * the 包工 total through updatePriceFields.
	 */
	TextWatcher bgWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updatePriceFields();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Width of gridLayout in pixels; stays 0 until the first global layout pass measures it, and
	 * initGridData waits while it is 0.
	 */
	int gridWidth = 0;
	/**
	 * Picture items built from the order's file URLs in bindDetailToViews; null until then, which
	 * also holds back initGridData.
	 */
	ArrayList<e.n.a.f.b_2> fileItems;

	/**
	 * Prepayment text read from prepayEdit at submit time and reused by the fee quote, charge,
	 * pay-input, pay-to-website and analytics calls that follow.
	 */
	String prepayAmount = "";

	/**
	 * Coordinates sent as lat and lng; seeded from the order's weidu and jingdu, replaced by the
	 * map picker result, and required non-null by both submit paths.
	 */
	LatlngEntity location;

	/**
	 * Category ids from the order or from the category picker; a picker result clears the third
	 * level.
	 */
	String workTypeId = "";
	String workTypeId2 = "";
	String workTypeId3 = "";
	/**
	 * Region of the order, sent as province, city and area ids; set from saved preferences, then
	 * from the order, then from the region picker.
	 */
	String provinceId = "";
	String cityId = "";
	String areaId = "";

	/**
	 * Names only filled by the region picker result and copied into userLocation there.
	 */
	String provinceName = "";
	String cityName = "";
	String areaName = "";

	/**
	 * Job region ids, kept apart from the order region: seeded from the order and replaced only
	 * when the map picker returns a non-empty province id.
	 */
	String jobProvinceId = "";
	String jobCityId = "";
	String jobAreaId = "";

	/**
	 * Seconds stamps written by the 包工 pickers before being copied into startStamp and endStamp.
	 */
	String chosenStartStamp;
	String chosenEndStamp;

	/**
	 * Region handed to MapChooseActivity as its starting point; rebuilt from the order and again
	 * after each region pick.
	 */
	LocationEntity userLocation;
	/**
	 * Region saved in AppPreferences; findView uses it only to prefill cityText and the region ids
	 * before the order arrives.
	 */
	LocationEntity pendingLocation;
	Date chosenStartDate;
	Date chosenEndDate;
	/**
	 * Value returned by the pay-input screen under request code 102 and sent by sendPaymentResult.
	 */
	String payToken;

	BroadcastReceiver wxPayReceiver;   //微信支付结果回调

	/**
	 * Formats to exactly two decimals with DecimalFormat's default half-even rounding, e.g. 100.0
	 * gives "100.00" and 3.125 gives "3.12".
	 */
	private String formatPrice(Double price) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm" by hand, zero-padding every part below 10 (MONTH is zero-based,
	 * hence the +1); month 3, day 7, hour 9, minute 5 give the tail "-03-07 09:05". The picker
	 * callbacks parse this text back with the same pattern.
	 */
	private String formatDateTime(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		return year + "-" + (month < 10 ? "0" + month : String.valueOf(month))
				+ "-" + (day < 10 ? "0" + day : String.valueOf(day))
				+ " " + (hour < 10 ? "0" + hour : String.valueOf(hour))
				+ ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
	}

	/**
	 * Recomputes the 包工 total as quantity times unit price, e.g. 12.5 and 8 give "100.00", and for
	 * a status "9" order sets the prepayment to 10 percent of it, "10.00". With either field empty
	 * or holding only ".", both outputs are cleared instead, so parseDouble never sees a lone
	 * decimal point.
	 */
	private void updatePriceFields() {
		String quantityStr = bgQuantityEdit.getText().toString();
		String unitPriceStr = bgUnitPriceEdit.getText().toString();
		if (!TextUtils.isEmpty(quantityStr) && !TextUtils.isEmpty(unitPriceStr) && !".".equals(quantityStr) && !".".equals(unitPriceStr)) {
			Double totalPrice = Double.parseDouble(quantityStr) * Double.parseDouble(unitPriceStr);
			priceEdit.setText("" + formatPrice(totalPrice));
			if (demandDetail != null && demandDetail.need_status.equals("9")) {
				prepayEdit.setText("" + formatPrice(totalPrice * 0.1));
			}
		} else {
			priceEdit.setText("");
			if (demandDetail != null && demandDetail.need_status.equals("9")) {
				prepayEdit.setText("");
			}
		}
	}

	/**
	 * Computes the 天工 total as unit price × days × people in float and appends it unformatted,
	 * e.g. 300, 5 and 2 give "3000.0"; for status "9" the prepayment is unit price × people,
	 * 600.0, one day for the whole crew. Days and people are read with Integer.parseInt, so they
	 * are whole numbers.
	 */
	private void updateTotalFromProgress() {
		String unitPriceStr = unitPriceEdit.getText().toString();
		String sectionValue = daysEdit.getText().toString();
		String numStr = peopleCountEdit.getText().toString();

		if (!TextUtils.isEmpty(unitPriceStr) && !".".equals(unitPriceStr) && !TextUtils.isEmpty(sectionValue) && !TextUtils.isEmpty(numStr)) {
			float unitPrice = Float.parseFloat(unitPriceStr);
			int days = Integer.parseInt(sectionValue);
			int num = Integer.parseInt(numStr);
			float total = unitPrice * days * num;
			priceEdit.setText("" + total);
			if (demandDetail != null && demandDetail.need_status.equals("9")) {
				prepayEdit.setText("" + unitPrice * num);
			}
		} else {
			priceEdit.setText("");
			if (demandDetail != null && demandDetail.need_status.equals("9")) {
				prepayEdit.setText("");
			}
		}
	}

	/*
	确定返回
	 */
	private void showExitConfirm() {

		// Used by both the title-bar back button and onBackPressed; only 离开 finishes the activity,
		// while 点错了 carries a null listener, so nothing in this class runs for it.
		DialogUtils.showCustomDialog(this, "确定离开此页面吗?尚未保存的信息将丢失", "离开", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}, "点错了", (View.OnClickListener) null, false);
	}

	/**
	 * Picked start and end split into fields with a 1-based month; a year of 0 means that end has
	 * not been picked yet, which checkTimeOrder and getStartCalendar both test.
	 */
	int startYear, startMonth, startDay, startHour, startMinute;
	int endYear, endMonth, endDay, endHour, endMinute;

	/**
	 * Compares start and end field by field from year down to minute; when the end is not strictly
	 * later it shows the toast, clears chosenEndDate and both end-time labels and returns. Nothing
	 * happens until both years are set. Example: same day, start 10:30 and end 10:30 is cleared,
	 * end 10:31 is kept.
	 */
	private void checkTimeOrder() {
		if (startYear != 0 && endYear != 0) {

			if (startYear > endYear) {
				AppUtils2.showShortToast("开始时间必须早于结束时间!");
				chosenEndDate = null;
				bgEndTimeText.setText("");
				endTimeText.setText("");
				return;
			}
			if (startYear == endYear) {
				if (startMonth > endMonth) {
					AppUtils2.showShortToast("开始时间必须早于结束时间!");
					chosenEndDate = null;
					bgEndTimeText.setText("");
					endTimeText.setText("");
					return;
				}
				if (startMonth == endMonth) {
					if (startDay > endDay) {
						AppUtils2.showShortToast("开始时间必须早于结束时间!");
						chosenEndDate = null;
						bgEndTimeText.setText("");
						endTimeText.setText("");
						return;
					}
					if (startDay == endDay) {
						if (startHour > endHour) {
							AppUtils2.showShortToast("开始时间必须早于结束时间!");
							chosenEndDate = null;
							bgEndTimeText.setText("");
							endTimeText.setText("");
							return;
						}
						if (startHour == endHour) {
							// Equal minutes are rejected too, so the end must be at least one
							// minute after the start.
							if (startMinute >= endMinute) {
								AppUtils2.showShortToast("开始时间必须早于结束时间!");
								chosenEndDate = null;
								bgEndTimeText.setText("");
								endTimeText.setText("");
								return;
							}
						}
					}

				}
			}

		}
	}

	/**
	 * Gives the 包工 end-time picker the picked start as its opening value; returns null unless both
	 * start and end were picked at least once, and turns the month back to zero-based for
	 * Calendar.set.
	 */
	private Calendar getStartCalendar() {
		if (startYear == 0 || endYear == 0) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(startYear, startMonth - 1, startDay, startHour, startMinute);
		return calendar;
	}

	/**
	 * Called from both the layout listener and bindDetailToViews; whichever of width and file list
	 * arrives second passes the guards and builds the grid, and gridInitialized stops any later
	 * call.
	 */
	private void initGridData() {

		AppUtils.debugLog("initGridData ============000======");
		if (gridWidth == 0) return;
		if (fileItems == null) return;
		if (gridInitialized == true) return;

		gridInitialized = true;

		AppUtils.debugLog("initGridData ==================" + gridWidth + " , " + fileItems.size());
		picGridUtils.initViews(getThisActivity(), 10, gridWidth, fileItems);
	}

	/**
	 * Binds every view the activity uses; must run before initViews, which reads several of these
	 * fields.
	 */
	private void findView() {
		pendingLocation = new LocationEntity();
		submitButton = ((TextView) findViewById(R.id.layout_fabu_gongdan_submit));
		serviceLayout = ((LinearLayout) findViewById(R.id.layout_fuwushang_content_p));
		titleEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_title));
		shopImage = ((ImageView) findViewById(R.id.layout_fuwushang_detail_img));
		shopNameText = ((TextView) findViewById(R.id.layout_fuwushang_detail_name));
		addressEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_address));
		addressHintText = ((TextView) findViewById(R.id.layout_fabu_gongdan_address2));
		shopLayout = ((LinearLayout) findViewById(R.id.layout_fuwushang_detail_parent));
		shopDetailView = findViewById(R.id.layout_fuwushang_detail_view);
		priceEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_price));
		prepayEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_yfk));
		phoneEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_phone));
		workTypeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_xqfl));
		typeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_type));
		cityImage = ((ImageView) findViewById(R.id.layout_fabu_gongdan_city_img));
		cityText = ((TextView) findViewById(R.id.layout_fabu_gongdan_city));
		detailAddressEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_xxxq));
		latlngText = ((TextView) findViewById(R.id.layout_register_latlng_tv));
		daysLayout = ((LinearLayout) findViewById(R.id.layout_fabu_gongdan_tiangong_parent));
		unitPriceEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_danjia));
		daysEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_time));
		peopleCountEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_nums));
		toolEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_zdgj));
		bgLayout = ((LinearLayout) findViewById(R.id.layout_fabu_gongdan_bg_parent));
		bgQuantityEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_gcl));
		bgUnitEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_gcl_unit));
		bgUnitPriceEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_danjia));
		bgTimeEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_time));
		bgExpectEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_ygyq));
		bgReasonEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_zjyy));
		bgValidityEdit = ((EditText) findViewById(R.id.layout_fabu_gongdan_bg_youxiaoqi));
		materialNoRadio = ((RadioButton) findViewById(R.id.layout_fabu_gongdan_qg));
		materialYesRadio = ((RadioButton) findViewById(R.id.layout_fabu_gongdan_dcl));
		startTimeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_starttime_tv));
		endTimeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_endtime_tv));
		tiangongRadio = ((RadioButton) findViewById(R.id.layout_fabui_gongdan_tg));
		instantRadio = ((RadioButton) findViewById(R.id.layout_fabui_gongdan_ssfb));
		baojiaRadio = ((RadioButton) findViewById(R.id.layout_fabui_gongdan_bg));
		typeRadioGroup = ((RadioGroup) findViewById(R.id.layout_fabui_gongdan_bg_parent));
		timeLayout = ((LinearLayout) findViewById(R.id.layout_fabu_gongdan_time_p));
		priceLayout = ((LinearLayout) findViewById(R.id.layout_fabu_gongdan_price_p));
		timeDivider = findViewById(R.id.layout_fabu_gongdan_time_p_v);
		priceDivider = findViewById(R.id.layout_fabu_gongdan_price_view);
		bgStartTimeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_bg_starttime_tv));
		bgEndTimeText = ((TextView) findViewById(R.id.layout_fabu_gongdan_bg_endtime_tv));


		// Prefills the region from the saved choice; bindDetailToViews overwrites cityText and the
		// ids once the order loads. The city arrow image is hidden in both branches.
		if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
			pendingLocation = AppPreferences.getInstance().getLocationChose();
			cityText.setText(pendingLocation.str_province + pendingLocation.str_city + pendingLocation.str_area);
			provinceId = pendingLocation.id_province;
			cityId = pendingLocation.id_city;
			areaId = pendingLocation.id_area;
			cityImage.setVisibility(View.GONE);
		} else {
			cityImage.setVisibility(View.GONE);
			cityText.setText("请选择地址");
		}

		picGridUtils = PicGridViewUtils.getInstance();
		gridLayout = ((GridLayout) findViewById(R.id.gridLayout));

		// The width is only known after layout, so a global layout listener reads it; it removes
		// itself first so this path triggers grid setup once.
		gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int gridViewWidth = gridLayout.getWidth();

				gridWidth = gridViewWidth;

				AppUtils.debugLog("getViewTreeObserver ==================" + gridWidth);
				initGridData();
			}
		});

	}

	/**
	 * Fetches the order; the reply is parsed first as Base to test success and show its info on
	 * failure, then as the detail wrapper whose data is bound to the form. The progress shown by
	 * initViews is dismissed in either case.
	 */
	private void loadDemandDetail() {
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedDetailRequest(demandId), new NormalStringInterface() {
			@Override
			public void click(String t) {
				DialogUtils.dismissProgress();
				Base obj = GsonUtils.createGson().fromJson(t, Base.class);
				if (obj.success()) {

					BaseSingleResult<XQDetailEntity> baseSingleResult = GsonUtils.createGson().fromJson(t, XQDetailEntity.class);
					demandDetail = baseSingleResult.data;

					bindDetailToViews();

				} else {
					AppUtils2.showShortToast(obj.info);
				}
			}
		});
	}

	/**
	 * Order number from the pay-to-website reply, used by publishDemand when it registers the
	 * payment through submitPayNeed.
	 */
	String payOrderNo;

	/**
	 * Runs after the pay-input screen returns under code 102: it sends payToken with the
	 * prepayment, keeps the returned order number, re-publishes through publishDemand with an
	 * empty pay type so no charge is requested, and registers the payment for this order under
	 * "add_need" before showing the reply and finishing.
	 */
	private void sendPaymentResult() {

		DialogUtils.showDefaultProgress(this);

		NetworkRequester.getInstance().postRequest(RequestFactory.buildPayToWebsiteRequest(payToken, prepayAmount), new NormalStringInterface() {
			@Override
			public void click(String t) {
				DialogUtils.dismissProgress();
				Base obj = GsonUtils.createGson().fromJson(t, Base.class);
				if (obj.success()) {
					PayMsgResultEntity entity = GsonUtils.createGson().fromJson(t, PayMsgResultEntity.class);
					payOrderNo = entity.data;
					publishDemand("");

					UserSession.getInstance().submitPayNeed(payOrderNo, demandDetail.id, "add_need");

					AlertHelper.showMessage(getThisActivity(), obj.info, true, new NormalEmptyInterface() {
						@Override
						public void callback() {
							EditGongDanActivity.this.finish();
						}
					});
				} else {
					AppUtils2.showShortToast(obj.info);
				}
			}
		});

	}

	/**
	 * Final step after a successful Alipay callback or a confirmed WeChat payment; reports the
	 * payment with the order id and "add_need", opens the pay-result screen with "0" and closes.
	 * On failure the server message is extended with a hint to contact support if the money was
	 * already taken.
	 */
	private void completePayment() {

		DialogUtils.showDefaultProgress(this);

		NetworkRequester.getInstance().postRequest(RequestFactory.buildNoCheckPayToWebsiteRequest(payToken, prepayAmount, demandDetail.id, "add_need"), new NormalStringInterface() {
			@Override
			public void click(String t) {

				DialogUtils.dismissProgress();

				Base obj = GsonUtils.createGson().fromJson(t, Base.class);
				if (obj.success()) {
					ActivityNavigator.openPayResult(EditGongDanActivity.this, "0");
					finish();
				} else {
					AppUtils2.showShortToast(obj.info + "\n如您已支付成功,请联系客服!");
				}
			}
		});
	}

	/**
	 * Reads the order id, wires the title-bar back button to the leave prompt, hides the
	 * service-provider block and starts the detail request behind a progress dialog.
	 */
	private void initViews() {

		demandId = getIntent().getStringExtra("INTENT_KEY");

		titleBar = ((TitleBar) findViewById(R.id.title_bar));

		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitConfirm();
			}
		});

		gridView = ((GridView) findViewById(R.id.layout_fabu_gongdan_grid));

		initPicList(null);

		shopLayout.setVisibility(View.GONE);
		shopDetailView.setVisibility(View.GONE);

		titleBar.setTitle("修改工单");

		DialogUtils.showDefaultProgress(this);

		loadDemandDetail();

		// In bindDetailToViews the watched fields are filled before priceEdit and prepayEdit, so
		// whenever these watchers fire there, the stored price and prepayment are written last and
		// remain.
		unitPriceEdit.addTextChangedListener(tiangongWatcher);
		daysEdit.addTextChangedListener(tiangongWatcher);
		peopleCountEdit.addTextChangedListener(tiangongWatcher);

		bgUnitPriceEdit.addTextChangedListener(bgWatcher);
		bgQuantityEdit.addTextChangedListener(bgWatcher);
	}

	/**
	 * Fills the form from demandDetail and fixes the order kind: all three type radios are made
	 * unclickable and the type group is hidden for shop orders, so the kind cannot be switched
	 * here.
	 */
	private void bindDetailToViews() {

		// For any status other than "9" a set-status request is sent here and a set-info request
		// in onDestroy, bracketing the edit session; both replies are ignored.
		if (demandDetail != null && !demandDetail.need_status.equals("9")) {

			NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSetNeedStatusRequest(demandId), new NormalStringInterface() {
				@Override
				public void click(String t) {
				}
			});
		}

		jobProvinceId = demandDetail.job_province;
		jobCityId = demandDetail.job_city;
		jobAreaId = demandDetail.job_area;

		if (!TextUtils.isEmpty(demandDetail.shop_id)) {
			typeRadioGroup.setVisibility(View.GONE);
		} else {
			typeRadioGroup.setVisibility(View.VISIBLE);
		}

		instantRadio.setClickable(false);
		tiangongRadio.setClickable(false);
		baojiaRadio.setClickable(false);

		prepayEdit.setFocusable(false);
		prepayEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));

		// typeStr stays empty for an add_type other than 1, 2 or 3, which leaves typeText empty
		// after the overwrite below.
		String typeStr = "";
		if ("1".equals(demandDetail.add_type)) {
			instantRadio.setChecked(true);

			peopleCountEdit.setFocusable(false);
			serviceLayout.setVisibility(View.VISIBLE);
			daysLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.GONE);
			typeText.setText("实时发布");
			typeStr = "实时发布";
			prepayEdit.setHint("预付款金额");
			priceEdit.setHint("预算价格");
			timeLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.VISIBLE);
			timeDivider.setVisibility(View.GONE);
			priceDivider.setVisibility(View.VISIBLE);
		} else if ("2".equals(demandDetail.add_type)) {
			tiangongRadio.setChecked(true);
			serviceLayout.setVisibility(View.VISIBLE);
			daysLayout.setVisibility(View.VISIBLE);
			bgLayout.setVisibility(View.GONE);
			typeText.setText("天工");
			typeStr = "天工";

			priceEdit.setEnabled(false);
			priceEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));

			toolEdit.setText(demandDetail.getNeed_tool());

			timeLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			timeDivider.setVisibility(View.GONE);
			priceDivider.setVisibility(View.GONE);

			startTimeText.setText(TimeUtils.formatTime(demandDetail.open_time, 101));
			endTimeText.setText(TimeUtils.formatTime(demandDetail.over_time, 101));
		} else if ("3".equals(demandDetail.add_type)) {

			baojiaRadio.setChecked(true);
			serviceLayout.setVisibility(View.VISIBLE);
			daysLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.VISIBLE);
			typeText.setText("包工");
			typeStr = "包工";

			priceEdit.setEnabled(false);

			// getRemainingTime may return two parts joined by a comma; only the first goes into
			// the validity field.
			String time_str = AppUtils.getRemainingTime(demandDetail.update_time, demandDetail.return_time);
			if (time_str.contains(",")) {
				String[] strSplit = time_str.split(",");
				bgValidityEdit.setText(strSplit[0]);
			} else {
				bgValidityEdit.setText(time_str);
			}

			bgQuantityEdit.setText(demandDetail.getGCL());
			bgUnitEdit.setText(demandDetail.getUnit());
			bgUnitPriceEdit.setText(demandDetail.dj);
			bgTimeEdit.setText(demandDetail.ygsc);

			bgStartTimeText.setText(TimeUtils.formatTime(demandDetail.open_time, 101));
			bgEndTimeText.setText(TimeUtils.formatTime(demandDetail.over_time, 101));

			startTimeText.setText(TimeUtils.formatTime(demandDetail.open_time, 101));
			endTimeText.setText(TimeUtils.formatTime(demandDetail.over_time, 101));
		}

		typeText.setText(typeStr);

		workTypeText.setText(demandDetail.need_type_name + "/" + demandDetail.need_type_name2);

		workTypeId = demandDetail.need_type;
		workTypeId2 = demandDetail.need_type2;
		workTypeId3 = demandDetail.need_type3;
		provinceId = demandDetail.province;
		cityId = demandDetail.city;
		areaId = demandDetail.area;

		cityText.setText(demandDetail.province_name + demandDetail.city_name + demandDetail.area_name);
		latlngText.setText(demandDetail.province_name + demandDetail.city_name);

		// The stored coordinates become the starting location, so an edit can be saved without
		// reopening the map.
		location = new LatlngEntity(demandDetail.weidu, demandDetail.jingdu);

		detailAddressEdit.setText(Html.fromHtml(demandDetail.detail));

		// Each stored file URL is normalized and wrapped as a grid item; initGridData then builds
		// the grid if the width is already known.
		fileItems = new ArrayList<>();
		for (String obj : demandDetail.file) {
			e.n.a.f.b_2 item = new e.n.a.f.b_2();
			item.a(RequestFactory.normalizeUrl(obj));
			fileItems.add(item);
		}

		initGridData();

		// Seeding the stamps from the stored times lets submit pass its start and end checks when
		// the user does not pick times again.
		startStamp = demandDetail.open_time;
		endStamp = demandDetail.over_time;

		unitPriceEdit.setText(demandDetail.unit_price);

		peopleCountEdit.setText(demandDetail.peoples);

		daysEdit.setText(demandDetail.days);

		// Without a stored address the tap-to-choose hint replaces the address field, so the
		// address can only be filled through the map picker.
		if (TextUtils.isEmpty(demandDetail.address)) {
			addressHintText.setVisibility(View.VISIBLE);
			addressEdit.setVisibility(View.GONE);
		} else {
			addressEdit.setVisibility(View.VISIBLE);
			addressHintText.setVisibility(View.GONE);
			addressEdit.setText(demandDetail.address);
		}

		// Rebuilt from the order so the map picker opens on the order's own region.
		userLocation = new LocationEntity();
		userLocation.str_province = demandDetail.province_name;
		userLocation.str_city = demandDetail.city_name;
		userLocation.str_area = demandDetail.area_name;

		userLocation.id_province = demandDetail.province;
		userLocation.id_city = demandDetail.city;
		userLocation.id_area = demandDetail.area;

		titleEdit.setText(demandDetail.need_name);
		priceEdit.setText(demandDetail.price);
		prepayEdit.setText(demandDetail.advance_payment);
		phoneEdit.setText(demandDetail.phone);

		Log.e("debug_tag", "price is " + demandDetail.price);
		Log.e("debug_tag", "yfk price is " + demandDetail.advance_payment);

		// Both radios follow is_need_material; for a value other than "0" or "1" neither is
		// checked, and submit then sends "0" because only the yes radio is read.
		materialNoRadio.setChecked("0".equals(demandDetail.is_need_material));
		materialYesRadio.setChecked("1".equals(demandDetail.is_need_material));

		// Only a status "9" order with no feedback entries, published by the current user, becomes
		// re-publishable: the button reads 重新发布, the total unlocks, and the prepayment is editable
		// only for 实时发布. Every other case locks the prepayment.
		if (demandDetail.need_status.equals("9") && (demandDetail.feed_list == null || demandDetail.feed_list.size() == 0)) {
			if (demandDetail.pub_uid.equals(UserSession.getInstance().getUid())) {  //自己
				submitButton.setText("重新发布");
				priceEdit.setEnabled(true);

				if (demandDetail.add_type.equals("1")) {
					prepayEdit.setFocusableInTouchMode(true);
					prepayEdit.setFocusable(true);
					prepayEdit.setEnabled(true);
					prepayEdit.setTextColor(ContextCompat.getColor(this, R.color.text_black));
				} else {
					prepayEdit.setEnabled(false);
					prepayEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
				}
			} else {
				prepayEdit.setEnabled(false);
				prepayEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
			}
		} else {
			prepayEdit.setEnabled(false);
			prepayEdit.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
		}

	}

	/*
	点击事件
	 */
	public void FabuGongdanClick(View obj) {

		// Dispatches every form click on the view id.
		switch (obj.getId()) {
			// 包工 end time: the picker opens at the picked start once both ends were picked before;
			// the choice is stored as fields, a seconds stamp and label text, then checked against
			// the start.
			case R.id.layout_fabu_gongdan_bg_endtime_layout:

				AppUtils2.showDateTimePicker(getThisActivity(), getStartCalendar(), new NormalDateCInterface() {
					@Override
					public void result(Date date) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							// 使用新的Date对象获取年月日时分
							int y = calendar.get(Calendar.YEAR);
							int m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
							int d = calendar.get(Calendar.DATE);
							int h = calendar.get(Calendar.HOUR_OF_DAY);
							int mm = calendar.get(Calendar.MINUTE);

							endYear = y;
							endMonth = m;
							endDay = d;
							endHour = h;
							endMinute = mm;

							String inputString = formatDateTime(calendar);

							// Parsing the formatted text drops the seconds, so the stored stamp
							// always falls on a whole minute.
							Date myDate = sdf.parse(inputString);
							chosenEndDate = myDate;
							chosenEndStamp = String.valueOf(myDate.getTime() / 1000);
							endStamp = chosenEndStamp;

							Log.e("debug_tag", "your choose time is " + chosenStartStamp);

							bgEndTimeText.setText(inputString);
							endTimeText.setText(inputString);

							checkTimeOrder();

						} catch (Exception e) {
							e.printStackTrace();
							Log.e("debug_tag", "you choose time is wrong");
						}
					}
				});

				break;
			// 包工 start time: a choice earlier than now is replaced by the current time before it
			// is stored.
			case R.id.layout_fabu_gongdan_bg_starttime_layout:

				AppUtils2.showDateTimePicker(getThisActivity(), null, new NormalDateCInterface() {
					@Override
					public void result(Date date) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							// 使用新的Date对象获取年月日时分
							int y = calendar.get(Calendar.YEAR);
							int m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
							int d = calendar.get(Calendar.DATE);
							int h = calendar.get(Calendar.HOUR_OF_DAY);
							int mm = calendar.get(Calendar.MINUTE);

							startYear = y;
							startMonth = m;
							startDay = d;
							startHour = h;
							startMinute = mm;

							String inputString = formatDateTime(calendar);

							// isTimeValid returns true for a past time, so this block swaps in the
							// current time and its text.
							if (isTimeValid(calendar)) {
								calendar = Calendar.getInstance();
								y = calendar.get(Calendar.YEAR);
								m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
								d = calendar.get(Calendar.DATE);
								h = calendar.get(Calendar.HOUR_OF_DAY);
								mm = calendar.get(Calendar.MINUTE);

								startYear = y;
								startMonth = m;
								startDay = d;
								startHour = h;
								startMinute = mm;

								inputString = formatDateTime(calendar);
							}

							Date myDate = sdf.parse(inputString);
							chosenStartDate = myDate;
							chosenStartStamp = String.valueOf(myDate.getTime() / 1000);

							startStamp = chosenStartStamp;

							Log.e("debug_tag", "your choose time is " + chosenStartStamp);

							bgStartTimeText.setText(inputString);
							startTimeText.setText(inputString);

							checkTimeOrder();

						} catch (Exception e) {
							e.printStackTrace();
							Log.e("debug_tag", "you choose time is wrong");
						}
					}
				});

				break;
			// Opens the region list with request code 7; its result is handled in
			// onActivityResult.
			case R.id.layout_fabu_gongdan_city_layout:

				startActivityForResult(new Intent(EditGongDanActivity.this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 7);

				break;
			// Opens the map picker at userLocation with request code 9; a null userLocation is
			// only logged, not blocked.
			case R.id.layout_fabu_gongdan_address2:
			case R.id.layout_register_latlng_choose:
				if (userLocation == null) {
					Log.e("debug_tag", "fabu location is null");
				} else {
					Log.e("debug_tag", "fabu location is not null");
				}
				MapChooseActivity.start(this, userLocation, 9);
				break;
			case R.id.layout_register_latlng_choose2:
				MapChooseActivity.start(this, userLocation, 9);
				break;
			// 天工 start time: past choices become now, the start stamp is taken from the calendar,
			// and the end is recomputed from the working days.
			case R.id.layout_fabu_gongdan_starttime_layout:

				AppUtils2.showDateTimePicker(getThisActivity(), null, new NormalDateCInterface() {
					@Override
					public void result(Date date) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							// 使用新的Date对象获取年月日时分
							int y = calendar.get(Calendar.YEAR);
							int m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
							int d = calendar.get(Calendar.DATE);
							int h = calendar.get(Calendar.HOUR_OF_DAY);
							int mm = calendar.get(Calendar.MINUTE);

							String inputString = formatDateTime(calendar);

							startYear = y;
							startMonth = m;
							startDay = d;
							startHour = h;
							startMinute = mm;

							if (isTimeValid(calendar)) {
								calendar = Calendar.getInstance();
								y = calendar.get(Calendar.YEAR);
								m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
								d = calendar.get(Calendar.DATE);
								h = calendar.get(Calendar.HOUR_OF_DAY);
								mm = calendar.get(Calendar.MINUTE);

								startYear = y;
								startMonth = m;
								startDay = d;
								startHour = h;
								startMinute = mm;

								inputString = formatDateTime(calendar);
							}

							sdf.parse(inputString);

							// The stamp comes from the calendar, not from the parsed text;
							// sdf.parse only checks that the text reads as a date.
							startStamp = String.valueOf(calendar.getTime().getTime() / 1000);

							Log.e("debug_tag", "your choose time is " + startStamp);

							startTimeText.setText(inputString);

							// endStamp is cleared first so that, when daysEdit is empty and
							// updateEndTime returns early, submit asks for an end time instead of
							// keeping the previous one.
							endStamp = "";
							updateEndTime(calendar.getTime());
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("debug_tag", "you choose time is wrong");
						}
					}
				});

				break;
			// 天工 end time needs a start label first; the picked end is not compared with the start
			// here.
			case R.id.layout_fabu_gongdan_endtime_layout:

				if (TextUtils.isEmpty(startTimeText.getText().toString())) {
					AppUtils2.showShortToast("请先选择开始时间");
					return;
				}

				AppUtils2.showDateTimePicker(getThisActivity(), null, new NormalDateCInterface() {
					@Override
					public void result(Date date) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						try {
							// 使用新的Date对象获取年月日时分
							int y = calendar.get(Calendar.YEAR);
							int m = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
							int d = calendar.get(Calendar.DATE);
							int h = calendar.get(Calendar.HOUR_OF_DAY);
							int mm = calendar.get(Calendar.MINUTE);

							String inputString = formatDateTime(calendar);
							// Stamp taken straight from the picked date in seconds.
							endStamp = String.valueOf(date.getTime() / 1000);
							Log.e("debug_tag", "your choose time is " + endStamp);
							endTimeText.setText(inputString);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("debug_tag", "you choose time is wrong");
						}
					}
				});

				break;
			// The radio cases switch the day fields and focusability for the chosen kind; only 天工
			// recomputes its total at once.
			case R.id.layout_fabui_gongdan_tg:  //天工
				daysLayout.setVisibility(View.VISIBLE);
				typeText.setText("天工");
				priceEdit.setFocusable(false);
				prepayEdit.setFocusableInTouchMode(false);
				updateTotalFromProgress();
				break;
			case R.id.layout_fabui_gongdan_ssfb:   //实时发布
				daysLayout.setVisibility(View.GONE);
				typeText.setText("实时发布");
				priceEdit.setFocusable(true);
				prepayEdit.setFocusableInTouchMode(true);
				break;
			case R.id.layout_fabui_gongdan_bg:   //包工
				daysLayout.setVisibility(View.GONE);
				typeText.setText("包工");
				priceEdit.setFocusable(true);
				prepayEdit.setFocusableInTouchMode(true);
				break;
			// Opens the category list with request code 8.
			case R.id.layout_fabu_gongdan_xqfl_layout:
				startActivityForResult(new Intent(this, FenleiListActivity.class), 8);
				break;
			// The picker applies the same effects as the matching radio button.
			case R.id.layout_fabu_gongdan_type_layout:

				PickerDialogs.showListDialog(this, "需求类型", typeOptions, new NormalStringInterface() {
					@Override
					public void click(String t) {

						if ("实时发布".equals(t)) {
							daysLayout.setVisibility(View.GONE);
							typeText.setText("实时发布");
							priceEdit.setFocusable(true);
							prepayEdit.setFocusableInTouchMode(true);
						} else if ("天工".equals(t)) {
							daysLayout.setVisibility(View.VISIBLE);
							typeText.setText("天工");
							priceEdit.setFocusable(false);
							prepayEdit.setFocusableInTouchMode(false);
							updateTotalFromProgress();
						} else if ("包工".equals(t)) {
							daysLayout.setVisibility(View.GONE);
							typeText.setText("包工");
							priceEdit.setFocusable(true);
							prepayEdit.setFocusableInTouchMode(true);
						}
					}
				});

				break;
			case R.id.layout_fabu_gongdan_submit:

				submitEdit();

				break;
		}
	}

	/*
		修改工单
	 */
	private void submitEdit() {
		// Validates the form in a fixed order, stopping at the first failure with a message, then
		// either quotes the fee for a status "9" order or saves the edit directly after a confirm
		// dialog.
		String title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "请输入需求标题", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both ASCII and full-width commas in the title become spaces.
		title = title.replaceAll(",", " ");
		title = title.replaceAll("，", " ");

		prepayAmount = prepayEdit.getText().toString().trim();
		if (TextUtils.isEmpty(prepayAmount)) {
			Toast.makeText(this, "预付款金额不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String prepay = prepayAmount;

		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
			Toast.makeText(this, "请输入合适的联系电话", Toast.LENGTH_SHORT).show();
			return;
		}

		String quantity = bgQuantityEdit.getText().toString();
		String unit = bgUnitEdit.getText().toString();
		String price_unit_bg = bgUnitPriceEdit.getText().toString();
		String youxiaoqi = bgReasonEdit.getText().toString();

		String yugu_time = bgTimeEdit.getText().toString();

		String typeText = this.typeText.getText().toString().trim();
		String type = "";
		if ("实时发布".equals(typeText)) {
			type = "1";
		} else if ("天工".equals(typeText)) {
			type = "2";
		} else if ("包工".equals(typeText)) {
			type = "3";
		}

		String price = (this.priceEdit.getText().toString().trim());
		// 天工 may pass this emptiness check because its total is derived from unit price, days and
		// people.
		if (TextUtils.isEmpty(price) && !"天工".equals(typeText)) {
			Toast.makeText(this, "预算总价不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Both amounts must be at least 5; a total of 4.99 is refused.
		if (Double.parseDouble(price) < 5) {
			Toast.makeText(this, "订单金额不得低于5元", Toast.LENGTH_SHORT).show();
			return;
		}

		if (Double.parseDouble(prepayAmount) < 5) {
			Toast.makeText(this, "预付款金额不得低于5元", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only for 实时发布 must the prepayment reach 10 percent of the total: with a total of 200, a
		// prepayment of 15 is refused and 20 passes.
		if (Double.parseDouble(prepayAmount) < Double.parseDouble(price) * 0.1 && "实时发布".equals(typeText)) {
			DialogUtils.showConfirmDialog(getThisActivity(), "预付款金额不能低于总价的10%", "知道了", null);
			return;
		}

		if (TextUtils.isEmpty(typeText)) {
			Toast.makeText(this, "请选择需求类型", Toast.LENGTH_SHORT).show();
			return;
		}

		String danjia = unitPriceEdit.getText().toString();

		String gongqi = daysEdit.getText().toString();

		String renshu = peopleCountEdit.getText().toString();

		String starttime = startTimeText.getText().toString();
		String endtime = endTimeText.getText().toString();

		String youxiaoqi2 = bgValidityEdit.getText().toString();

		// 天工 requires unit price, days, people and both times; 包工 requires quantity, unit, unit
		// price, both times, validity and working hours; 实时发布 adds no checks here.
		if (!"实时发布".equals(typeText)) {
			if ("天工".equals(typeText)) {

				if (TextUtils.isEmpty(danjia)) {
					Toast.makeText(this, "请输入单价", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(gongqi)) {
					Toast.makeText(this, "请输入工期", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(renshu)) {
					Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(startStamp)) {
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(endtime) || TextUtils.isEmpty(endStamp)) {
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
					return;
				}

			} else if ("包工".equals(typeText)) {
				if (TextUtils.isEmpty(quantity)) {
					Toast.makeText(this, "请输入工程量", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(unit)) {
					Toast.makeText(this, "请输入单位", Toast.LENGTH_SHORT).show();
					return;
				}

				// Quantity and unit travel as one value, e.g. 120 and m² become "120,m²".
				quantity += "," + unit;

				if (TextUtils.isEmpty(price_unit_bg)) {
					Toast.makeText(this, "请输入单价", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(startStamp)) {
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(endtime) || TextUtils.isEmpty(endStamp)) {
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(youxiaoqi2)) {
					Toast.makeText(this, "请输入有效期", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(yugu_time)) {
					Toast.makeText(this, "请输入用工时长", Toast.LENGTH_SHORT).show();
					return;
				}

				// Re-checks the picked start against the picked end; on failure it only clears the
				// end labels and shows its toast.
				checkTimeOrder();

				// For 包工 the bgReasonEdit text is not sent; it only reaches the server for the
				// other kinds.
				youxiaoqi = "";

			}
		}

		if (TextUtils.isEmpty(workTypeText.getText().toString().trim())) {
			Toast.makeText(this, "请选择工种", Toast.LENGTH_SHORT).show();
			return;
		}

		if (location == null) {
			AppUtils2.showShortToast("请选择经纬度");
			return;
		}

		String detailAddress = detailAddressEdit.getText().toString().trim();
		String addressDetail = addressEdit.getText().toString();
		if (TextUtils.isEmpty(addressDetail)) {
			AppUtils2.showShortToast("请输入详细地址");
			return;
		}

		// Builds the upload list from the grid items, skipping any that yield no file; removed
		// pictures are sent separately through getPicListDeleteStr.
		ArrayList<File> fileList = new ArrayList<>();
		if (picGridUtils.getPicList() != null && picGridUtils.getPicList().size() != 0) {
			File file;
			for (e.n.a.f.b_2 picItem : picGridUtils.getPicList()) {

				file = null;
				if (picItem.d() != null && picItem.d().length() > 0) {
					if (!TextUtils.isEmpty(picItem.n)) {
						file = new File(picItem.d());
					}
				} else if (picItem.m() != null) {
					file = o1.c(picItem.m());
				} else {
					file = new File(picItem.n);
				}

				if (file == null) continue;
				fileList.add(file);
			}
		}

		k.d.h.d.f_2.b("youxiaoqi time is " + youxiaoqi2);

		// The material flag comes from the yes radio alone.
		boolean is_need_material = (this.materialYesRadio.isChecked());

		String tool = toolEdit.getText().toString();

		if (demandDetail != null && demandDetail.need_status.equals("9")) {

			if ("包工".equals(typeText) || "天工".equals(typeText)) {

				// A validity field still reading 已截止 is refused, because publishDemand later
				// parses it as a whole number of days.
				if ("包工".equals(typeText) && TextUtils.equals("已截止", youxiaoqi2)) {
					l1.b("请填写有效期!");
					return;
				}

				// Stamps are in seconds; appending "000" turns them into milliseconds before the
				// conversion, and a start or end already in the past stops here.
				String time_start_r = startStamp + "000";    //开始时间
				Calendar time_start = Calendar.getInstance();
				time_start.setTime(k1.j(Long.parseLong(time_start_r)));
				AppUtils.debugLog("time_start_r is : " + time_start.toString());

				if (isTimeValid(time_start)) return;

				String time_end_r = endStamp + "000";    //结束时间
				Calendar time_end = Calendar.getInstance();
				time_end.setTime(k1.j(Long.parseLong(time_end_r)));
				AppUtils.debugLog("time_end_r is : " + time_end.toString());

				if (isTimeValid(time_end)) return;
			}

			//获取手续费
			NetworkRequester.getInstance().postRequest(RequestFactory.buildServiceFeeRequest(prepayAmount), new NormalStringInterface() {
				@Override
				public void click(String t) {
					DialogUtils.dismissProgress();
					SXFEntity obj = GsonUtils.createGson().fromJson(t, SXFEntity.class);
					if (obj.success()) {

						// An empty fee cannot be parsed, so it stops with a retry message.
						if (TextUtils.isEmpty(obj.data)) {
							EditGongDanActivity.this.toast("相关信息获取失败！请重试或联系客服");
							return;
						}
						double d = Double.parseDouble(obj.data);
						String s = "" + (Double.parseDouble(prepayAmount) + d);

						DialogUtils.showCustomDialog(EditGongDanActivity.this, "确定修改需求吗?将支付相关金额:预付款" + prepayAmount + "元,包含手续费:" + d + "元,总计" + s + "元", "发布",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										PayTypeDialogActivity.start(EditGongDanActivity.this, prepayAmount, 104);
									}
								}, "点错了", (View.OnClickListener) null, true);

					} else {
						l1.b("相关信息获取失败!请重试!");
					}
				}
			});

		} else {

			// For the direct save the validity is computed: 包工 adds the entered days to the start
			// time, 天工 uses the end time with 0 days added, 实时发布 sends an empty value.
			String youxiaoqi3 = youxiaoqi2;
			if ("包工".equals(typeText)) {

				if (TextUtils.equals("已截止", youxiaoqi2)) {
					l1.b("请填写有效期!");
					return;
				}

				Date _date = k1.k(starttime + ":00");
				AppUtils.debugLog("_date is " + _date + " ; youxiaoqi is " + youxiaoqi2);
				youxiaoqi3 = AppUtils.addDaysToTimestamp(_date, Integer.parseInt(youxiaoqi2));
			} else if ("实时发布".equals(typeText)) {
				youxiaoqi3 = "";
			} else if ("天工".equals(typeText)) {
				Date _date = k1.k(endtime + ":00");
				AppUtils.debugLog("_date is " + _date + " ; youxiaoqi is " + youxiaoqi2);
				youxiaoqi3 = AppUtils.addDaysToTimestamp(_date, 0);
			}

			AppUtils.debugLog("================youxiaoqi is " + typeText + " ; " + youxiaoqi3 + "===============================");

			// title, type, quantity and youxiaoqi are reassigned above, so they are not
			// effectively final and must be copied before the anonymous listener can capture them.
			String finalYouxiaoqi = youxiaoqi3;
			String finalTitle = title;
			String finalType = type;
			String finalPrice = price;
			String finalDanjia = danjia;
			String finalGongqi = gongqi;
			String finalRenshu = renshu;
			String finalYugu_time = yugu_time;
			String finalQuantity = quantity;
			String finalYouxiaoqi1 = youxiaoqi;
			String finalTool = tool;
			boolean finalIs_need_material = is_need_material;
			String finalDetailAddress = detailAddress;
			String finalAddressDetail = addressDetail;
			DialogUtils.showCustomDialog(this, "确定修改需求吗?", "发布", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DialogUtils.showDefaultProgress(EditGongDanActivity.this);
					// The reply's info is always shown; the screen closes only on success.
					NetworkRequester.getInstance().postRequest(RequestFactory.buildSetNeedRequest(demandId, "", finalTitle, finalPrice, phone, prepay, workTypeId, workTypeId2, workTypeId3, finalDetailAddress, provinceId, cityId, areaId, fileList, location.lat, location.lng, finalType, picGridUtils.getPicListDeleteStr(), finalRenshu, finalGongqi, finalDanjia, startStamp, endStamp, finalAddressDetail, finalQuantity, price_unit_bg, finalYouxiaoqi1, finalYugu_time, finalTool,
							finalIs_need_material ? "1" : "0", finalYouxiaoqi, jobProvinceId, jobCityId, jobAreaId), new NormalStringInterface() {
						@Override
						public void click(String t) {
							Base obj = GsonUtils.createGson().fromJson(t, Base.class);
							DialogUtils.dismissProgress();
							AppUtils2.showShortToast(obj.info);
							if (obj.success()) {
								EditGongDanActivity.this.finish();
							}
						}
					});
				}
			}, "点错了", (View.OnClickListener) null, true);

		}
	}

	/**
	 * Re-publishes a status "9" order once payment is chosen: it repeats submitEdit's checks,
	 * appends -重新发布 to the title, computes the validity and sends the set-need request. str is the
	 * pay type ("alipay" or "wxpay") whose charge is requested on success, or empty when
	 * sendPaymentResult calls after a manual payment.
	 */
	private void publishDemand(final String str) {

		String title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "请输入需求标题", Toast.LENGTH_SHORT).show();
			return;
		}
		title = title.replaceAll(",", " ");
		title = title.replaceAll("，", " ");

		title += "-重新发布";

		prepayAmount = prepayEdit.getText().toString().trim();
		if (TextUtils.isEmpty(prepayAmount)) {
			Toast.makeText(this, "预付款金额不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
			Toast.makeText(this, "请输入合适的联系电话", Toast.LENGTH_SHORT).show();
			return;
		}

		String quantity = bgQuantityEdit.getText().toString();
		String unit = bgUnitEdit.getText().toString();
		String price_unit_bg = bgUnitPriceEdit.getText().toString();
		String youxiaoqi = bgReasonEdit.getText().toString();

		String yugu_time = bgTimeEdit.getText().toString();

		String typeText = this.typeText.getText().toString().trim();
		String type = "";
		if ("实时发布".equals(typeText)) {
			type = "1";
		} else if ("天工".equals(typeText)) {
			type = "2";
		} else if ("包工".equals(typeText)) {
			type = "3";
		}

		String price = (this.priceEdit.getText().toString().trim());
		if (TextUtils.isEmpty(price) && !"天工".equals(typeText)) {
			Toast.makeText(this, "预算总价不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (Double.parseDouble(price) < 5) {
			Toast.makeText(this, "订单金额不得低于5元", Toast.LENGTH_SHORT).show();
			return;
		}

		if (Double.parseDouble(prepayAmount) < 5) {
			Toast.makeText(this, "预付款金额不得低于5元", Toast.LENGTH_SHORT).show();
			return;
		}

		if (Double.parseDouble(prepayAmount) < Double.parseDouble(price) * 0.1 && "实时发布".equals(typeText)) {
			DialogUtils.showConfirmDialog(getThisActivity(), "预付款金额不能低于总价的10%", "知道了", null);
			return;
		}

		if (TextUtils.isEmpty(typeText)) {
			Toast.makeText(this, "请选择需求类型", Toast.LENGTH_SHORT).show();
			return;
		}

		String danjia = unitPriceEdit.getText().toString();

		String gongqi = daysEdit.getText().toString();

		String renshu = peopleCountEdit.getText().toString();

		String starttime = startTimeText.getText().toString();
		String endtime = endTimeText.getText().toString();

		String youxiaoqi2 = bgValidityEdit.getText().toString();

		if (!"实时发布".equals(typeText)) {
			if ("天工".equals(typeText)) {

				if (TextUtils.isEmpty(danjia)) {
					Toast.makeText(this, "请输入单价", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(gongqi)) {
					Toast.makeText(this, "请输入工期", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(renshu)) {
					Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(startStamp)) {
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(endtime) || TextUtils.isEmpty(endStamp)) {
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
					return;
				}

			} else if ("包工".equals(typeText)) {
				if (TextUtils.isEmpty(quantity)) {
					Toast.makeText(this, "请输入工程量", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(unit)) {
					Toast.makeText(this, "请输入单位", Toast.LENGTH_SHORT).show();
					return;
				}

				quantity += "," + unit;

				if (TextUtils.isEmpty(price_unit_bg)) {
					Toast.makeText(this, "请输入单价", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(startStamp)) {
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(endtime) || TextUtils.isEmpty(endStamp)) {
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(youxiaoqi2)) {
					Toast.makeText(this, "请输入有效期", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(yugu_time)) {
					Toast.makeText(this, "请输入用工时长", Toast.LENGTH_SHORT).show();
					return;
				}

				checkTimeOrder();

				youxiaoqi = "";

			}
		}

		if (TextUtils.isEmpty(workTypeText.getText().toString().trim())) {
			Toast.makeText(this, "请选择工种", Toast.LENGTH_SHORT).show();
			return;
		}

		if (location == null) {
			AppUtils2.showShortToast("请选择经纬度");
			return;
		}

		String detailAddress = detailAddressEdit.getText().toString().trim();
		String addressDetail = addressEdit.getText().toString();
		if (TextUtils.isEmpty(addressDetail)) {
			AppUtils2.showShortToast("请输入详细地址");
			return;
		}

		ArrayList<File> fileList = new ArrayList<>();
		if (picGridUtils.getPicList() != null && picGridUtils.getPicList().size() != 0) {
			File file;
			for (e.n.a.f.b_2 picItem : picGridUtils.getPicList()) {

				file = null;
				if (picItem.d() != null && picItem.d().length() > 0) {
					if (!TextUtils.isEmpty(picItem.n)) {
						file = new File(picItem.d());
					}
				} else if (picItem.m() != null) {
					file = o1.c(picItem.m());
				} else {
					file = new File(picItem.n);
				}

				if (file == null) continue;
				fileList.add(file);
			}
		}

		boolean is_need_material = (this.materialYesRadio.isChecked());

		String tool = toolEdit.getText().toString();

		// Any other status stops here: the text 错误的使用! goes to l1.b and nothing is sent.
		if (demandDetail != null && demandDetail.need_status.equals("9")) {

			String youxiaoqi3 = youxiaoqi2;
			// Validity per kind: 包工 adds the entered days to the start, 实时发布 adds 3 days to the
			// date from k1.b(), 天工 uses the end time with 0 days; 包工 and 天工 also stop when start
			// or end is already past.
			if ("包工".equals(typeText)) {

				if (TextUtils.equals("已截止", youxiaoqi2)) {
					l1.b("请填写有效期!");
					return;
				}

				Calendar time_start = Calendar.getInstance();
				time_start.setTime(k1.j(Long.parseLong(startStamp + "000")));
				AppUtils.debugLog("time_start_r is : " + time_start.toString());
				if (isTimeValid(time_start)) return;

				Calendar time_end = Calendar.getInstance();
				time_end.setTime(k1.j(Long.parseLong(endStamp + "000")));
				AppUtils.debugLog("time_end_r is : " + time_end.toString());
				if (isTimeValid(time_end)) return;

				Date _date = k1.k(starttime + ":00");
				AppUtils.debugLog("_date is " + _date + " ; youxiaoqi is " + youxiaoqi2);
				youxiaoqi3 = AppUtils.addDaysToTimestamp(_date, Integer.parseInt(youxiaoqi2));
			} else if ("实时发布".equals(typeText)) {
				Date _date = k1.b();
				AppUtils.debugLog("_date is " + _date + " ; youxiaoqi is " + youxiaoqi2);
				youxiaoqi3 = AppUtils.addDaysToTimestamp(_date, 3);
			} else if ("天工".equals(typeText)) {

				Calendar time_start = Calendar.getInstance();
				time_start.setTime(k1.j(Long.parseLong(startStamp + "000")));
				AppUtils.debugLog("time_start_r is : " + time_start.toString());
				if (isTimeValid(time_start)) return;

				Calendar time_end = Calendar.getInstance();
				time_end.setTime(k1.j(Long.parseLong(endStamp + "000")));
				AppUtils.debugLog("time_end_r is : " + time_end.toString());
				if (isTimeValid(time_end)) return;

				Date _date = k1.k(endtime + ":00");
				AppUtils.debugLog("_date is " + _date + " ; youxiaoqi is " + youxiaoqi2);
				youxiaoqi3 = AppUtils.addDaysToTimestamp(_date, 0);
			}

			// Sent without another confirm dialog, since the user already confirmed in the fee
			// dialog or paid through the input screen.
			NetworkRequester.getInstance().postRequest(RequestFactory.buildSetNeedRequest(demandId, "", title, price, phone, prepayAmount, workTypeId, workTypeId2, workTypeId3, detailAddress, provinceId, cityId, areaId, fileList, location.lat, location.lng, type, picGridUtils.getPicListDeleteStr(), renshu, gongqi, danjia, startStamp, endStamp, addressDetail, quantity, price_unit_bg, youxiaoqi, yugu_time, tool,
					is_need_material ? "1" : "0", youxiaoqi3, jobProvinceId, jobCityId, jobAreaId), new NormalStringInterface() {
				@Override
				public void click(String t) {
					Base obj = GsonUtils.createGson().fromJson(t, Base.class);
					DialogUtils.dismissProgress();
					AppUtils2.showShortToast(obj.info);

					if (obj.success()) {
						// A pay type leads on to requestPay for this order; an empty one means
						// payment already went through sendPaymentResult, so the payment is
						// registered with payOrderNo and the screen closes after the message.
						if (!TextUtils.isEmpty(str)) {
							requestPay(str, prepayAmount, demandDetail.id);
						} else {
							UserSession.getInstance().submitPayNeed(payOrderNo, demandDetail.id, "add_need");
							AlertHelper.showMessage(getThisActivity(), obj.info, true, new NormalEmptyInterface() {
								@Override
								public void callback() {
									EditGongDanActivity.this.finish();
								}
							});
						}
					}
				}
			});

		} else {
			l1.b("错误的使用!");
		}
	}

	/*
	发布工单调用
	 */
	private void requestPay(String payType, String money, String needID) {

		// Asks the server to create a charge for the order with the chosen pay type and amount,
		// then hands the returned parameters to handlePayResult; a refused request shows the
		// server message in an alert.
		DialogUtils.showDefaultProgress(this);

		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(payType, money, needID), new NormalStringInterface() {
			@Override
			public void click(String t) {
				Base base = GsonUtils.createGson().fromJson(t, Base.class);
				if (base.success()) {
					BaseSingleResult result = GsonUtils.createGson().fromJson(t, PayResultEntity.class);
					DialogUtils.dismissProgress();
					handlePayResult((PayResultEntity) result.data);
				} else {
					AlertHelper.showMessage(getThisActivity(), base.info, false, null);
				}
			}
		});
	}

	/**
	 * 支付宝支付业务
	 */
	public void alipay2pay(final Activity context, final String orderInfo, final PayManager.PayCallback callback) {
		// Installs a forwarding callback on the shared PayManager before starting payment with the
		// order string, so the outcome reaches the callback given by handlePayResult.
		PayManager.getInstance().setPayCallback(context, new PayManager.PayCallback() {
			@Override
			public void payReturn(boolean success) {
				if (callback != null) callback.payReturn(success);
			}
		});

		PayManager.getInstance().pay(context, orderInfo);
	}

	/**
	 * Sets the 天工 end to start plus the working days, e.g. a start at 08:00 with 3 days ends three
	 * days later at 08:00, and stores it as a seconds stamp; with daysEdit empty nothing changes.
	 */
	public void updateEndTime(Date date) {
		String sectionValue = daysEdit.getText().toString();
		if (TextUtils.isEmpty(sectionValue)) return;

		Date afterDays = AppUtils2.addDays(date, Integer.parseInt(sectionValue));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String afterDaysStr = sdf.format(afterDays);
		endTimeText.setText(afterDaysStr);

		endStamp = String.valueOf(afterDays.getTime() / 1000);
		Log.e("debug_tag", "after date is " + afterDaysStr + " : " + endStamp);
	}
	/**
	 * Start and end as Unix seconds in strings; these, not the labels, are sent to the server, and
	 * an empty value counts as not picked.
	 */
	String startStamp;
	String endStamp;

	/*
	所选时间早于当前时间时提示并返回true
	 */
	public boolean isTimeValid(Calendar time_choose) {
		// Returns true, after passing the warning text to l1.b, when the chosen minute is strictly
		// before the current minute; the current minute or later returns false. Seconds are
		// ignored, so a choice of 10:15 while the clock reads 10:15:59 counts as not past. If
		// either year is 0 it returns true with no warning.
		int y1 = time_choose.get(Calendar.YEAR);
		int m1 = time_choose.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
		int d1 = time_choose.get(Calendar.DATE);
		int h1 = time_choose.get(Calendar.HOUR_OF_DAY);
		int mm1 = time_choose.get(Calendar.MINUTE);

		Calendar time_now = Calendar.getInstance();
		int y2 = time_now.get(Calendar.YEAR);
		int m2 = time_now.get(Calendar.MONTH) + 1; // 注意：月份从0开始，所以要加1
		int d2 = time_now.get(Calendar.DATE);
		int h2 = time_now.get(Calendar.HOUR_OF_DAY);
		int mm2 = time_now.get(Calendar.MINUTE);

		if (y2 != 0 && y1 != 0) {
			if (y2 < y1) {
				return false;
			} else if (y2 == y1) {
				if (m2 < m1) {
					return false;
				} else if (m2 == m1) {
					if (d2 < d1) {
						return false;
					} else if (d2 == d1) {
						if (h2 < h1) {
							return false;
						} else if (h2 == h1) {
							if (mm2 <= mm1) {
								AppUtils.debugLog("minuteNow is " + mm2 + " , minuteChose is " + mm1);
								return false;
							}
						}
					}
				}
			}

			l1.b("选择时间不能早于当前时间!");
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are told apart by request code: 7 region, 8 category, 9 map location, 102 manual
		// payment input, 104 pay type; only RESULT_OK is handled.
		super.onActivityResult(requestCode, resultCode, data);

		// The region pick replaces the order region ids and names and rebuilds userLocation, so
		// the next map pick opens there.
		if (resultCode == Activity.RESULT_OK && requestCode == 7) {  //地址
			ProvinceResultEntity provinceResult = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");

			cityText.setText(provinceResult.str_provicne + provinceResult.str_city + provinceResult.str_area);
			provinceId = provinceResult.id_provicne;
			provinceName = provinceResult.str_provicne;

			cityId = provinceResult.id_city;
			cityName = provinceResult.str_city;

			areaId = provinceResult.id_area;
			areaName = provinceResult.str_area;

			cityImage.setVisibility(View.GONE);

			userLocation = new LocationEntity();
			userLocation.str_province = provinceName;
			userLocation.id_province = provinceId;
			userLocation.str_city = cityName;
			userLocation.id_city = cityId;
			userLocation.str_area = areaName;
			userLocation.id_area = areaId;

			AppUtils.debugLog("选择发布城市 : " + provinceResult.toString());

		} else if (resultCode == Activity.RESULT_OK && requestCode == 8) {  //分类
			// The category picker returns two levels, so the third is reset to empty.
			FenleiResultEntity provinceResult = (FenleiResultEntity) data.getExtras().get("INTENT_ENTITY");

			workTypeId = provinceResult.id_type1;
			workTypeId2 = provinceResult.id_type2;
			workTypeId3 = "";

			workTypeText.setText(provinceResult.str_type1 + "/" + provinceResult.str_type2);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 9) {  //位置
			LatlngEntity entity = (LatlngEntity) data.getExtras().get("INTENT_ENTITY");
			ProvinceResultEntity entity2 = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY2");

			// The job region is only replaced when the map result carries a province id; the
			// coordinates and address are replaced every time.
			if (!TextUtils.isEmpty(entity2.id_provicne)) {
				jobProvinceId = entity2.id_provicne;
				jobCityId = entity2.id_city;
				jobAreaId = entity2.id_area;

				AppUtils.debugLog("job_province : " + jobProvinceId + " , job_city : " + jobCityId + " , job_area : " + jobAreaId);
			}

			location = entity;

			addressHintText.setVisibility(View.GONE);
			addressEdit.setVisibility(View.VISIBLE);
			addressEdit.setText(location.address);

			// Places the cursor after the filled address so typing continues at its end.
			addressEdit.setSelection(addressEdit.getText().toString().length());

			latlngText.setText(entity2.str_provicne + entity2.str_city);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 102) {

			payToken = data.getStringExtra("INTENT_KEY");
			sendPaymentResult();

		} else if (resultCode == Activity.RESULT_OK && requestCode == 104) {

			// Alipay and WeChat go through publishDemand, which then requests a charge; the other
			// type opens the manual pay-input dialog, whose result comes back under code 102.
			String str = data.getExtras().getString("INTENT_KEY");
			if (AppConstants.PAY_TYPE_ALIPAY.equals(str)) {
				publishDemand("alipay");
			} else if (AppConstants.PAY_TYPE_WECHAT.equals(str)) {
				publishDemand("wxpay");
			} else if (AppConstants.PAY_TYPE_OTHER.equals(str)) {
				ActivityNavigator.openPayInputDialog(this, "发布工单费用", prepayAmount);
			}
		}
	}

	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// CropManager is set up before the layout; findView must precede initViews, which uses the
		// bound views, and the payment receiver is registered last.
		super.onCreate(savedInstanceState);

		com.valvoza.cropview.cropper.CropManager.getInstance().init(this);

		setContentView(R.layout.layout_fabu_gongdan);
		findView();
		initViews();
		initWXBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {

		// Closes the bracket opened in bindDetailToViews for orders whose status is not "9".
		if (demandDetail != null && !demandDetail.need_status.equals("9")) {
			NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSetNeedInfoRequest(demandId), new NormalStringInterface() {
				@Override
				public void click(String t) {
				}
			});

		}

		// Matches the registration in initWXBroadcastReceiver.
		if (wxPayReceiver != null) {
			unregisterReceiver(wxPayReceiver);
		}

		super.onDestroy();
	}

	/**
	 * useWechatPay selects the WeChat SDK path; any other reply is paid as an Alipay order string,
	 * and only a successful Alipay callback reaches completePayment.
	 */
	private void handlePayResult(PayResultEntity entity) {
		if (entity.useWechatPay()) {
			wx2Pay(entity);
		} else {
			alipay2pay(this, entity.order_string, new PayManager.PayCallback() {
				@Override
				public void payReturn(boolean success) {
					if (success) {
						completePayment();
					} else {
						e.j.a.e.g_2.a(getThisActivity(), "支付失败或取消", e.j.a.e.g_2.m.ERROR);
					}
				}
			});
		}
	}

	/**
	 * Fetches the form template for a type name and replaces the detail text with its HTML;
	 * typeEntity keeps the parsed reply.
	 */
	private void loadXqType(String type_name) {

		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAddNeedFormRequest(type_name), new NormalStringInterface() {
			@Override
			public void click(String t) {
				Base base = GsonUtils.createGson().fromJson(t, Base.class);
				if (base.success()) {
					typeEntity = GsonUtils.createGson().fromJson(t, XQTypeEntity.class);
					detailAddressEdit.setText(Html.fromHtml(typeEntity.data));
				} else {
					AppUtils2.showShortToast(base.info);
				}
			}
		});
	}

	public void initWXBroadcastReceiver() {
		// Listens for the "wechatpay" broadcast with the result in INTENT_KEY: 0 is logged as
		// success and confirmed through syncWxPayTransaction before completePayment, -2 as cancel,
		// anything else as failure. A broadcast without the extra reads as 0 and so takes the
		// success path.
		wxPayReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				int output = intent.getIntExtra("INTENT_KEY", 0);

				if (output == 0) {
					DialogUtils.showDefaultProgress(getThisActivity());
					Log.e(AppConstants.TAG, "支付成功");

					UserSession.getInstance().syncWxPayTransaction(new NormalStringInterface() {
						@Override
						public void click(String t) {
							DialogUtils.dismissProgress();

							HashMap<String, String> m = new HashMap<String, String>();
							m.put("money", prepayAmount);
							// The analytics event with the prepayment is recorded whenever the
							// sync answers, before its "true" check.
							MobclickAgent.onEvent(EditGongDanActivity.this, "id_fabu_gongdan", m);

							if ("true".equals(t)) {
								completePayment();
							}
						}
					});

				} else if (output == -2) {
					Log.e(AppConstants.TAG, "支付取消");
				} else {
					Log.e(AppConstants.TAG, "支付失败");
				}

			}

		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("wechatpay");
		registerReceiver(wxPayReceiver, intentFilter);
	}

	/**
	 * Crop parameters for the base class, chosen by the inherited needCrop flag.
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
	 * Opens WXPayEntryActivity, registers the app id from the charge reply and sends a PayReq
	 * built from its fields; checkArgs and sendReq results are only logged.
	 */
	public void wx2Pay(PayResultEntity entity) {

		// 跳转微信页
		Intent intent = new Intent(this, WXPayEntryActivity.class);
		startActivity(intent);

		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(entity.appid);

		PayReq request = new PayReq();
		request.appId = entity.appid;
		request.partnerId = entity.partnerid;
		request.prepayId = entity.prepayid;
		// The WeChat SDK's app payment takes the fixed package value "Sign=WXPay" rather than a
		// field from the reply.
		request.packageValue = "Sign=WXPay";
		request.nonceStr = entity.noncestr;
		request.timeStamp = entity.timestamp;
		request.sign = entity.sign;
		// The prepay id is kept in App.currentChannel for code outside this class.
		App.currentChannel = request.prepayId;

		Log.e("debug_tag", request.checkArgs() + " : " + msgApi.sendReq(request));

		AlertHelper.dismissProgress();
	}
}
