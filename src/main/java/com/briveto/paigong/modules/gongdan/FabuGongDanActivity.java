package com.briveto.paigong.modules.gongdan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.o1;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.base.PicGridViewUtils;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalDateCInterface;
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
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.wxapi.WXPayEntryActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import k.d.l.f_2;

/*
发布工单: the form EditGongDanActivity edits (same layout and click handler). The prepayment is
paid when publishing: by balance the money is taken first (check_and_pay_to_website), the need is
added with add_need_action and tied to the payment (user_pay_need, "add_need"); by WeChat/Alipay
the need is added unpaid (no_check_pay_add_need_action), paid, then confirmed
(no_check_and_pay_to_website, "add_need"). FabuGongDanPDGTActivity sends it to one provider.
 */
public class FabuGongDanActivity extends BaseActivity {

	TitleBar titleBar;
	ImageView shopImage;
	TextView shopNameText;
	LinearLayout shopLayout;
	View shopDetailView;
	EditText titleEdit;
	TextView workTypeText;
	TextView typeText;
	TextView cityText;
	EditText addressEdit;
	TextView addressHintText;
	EditText detailEdit;
	TextView latlngText;
	EditText priceEdit;
	EditText prepayEdit;
	EditText phoneEdit;
	LinearLayout daysLayout;
	EditText unitPriceEdit;  //单价
	EditText daysEdit;  //工期
	EditText peopleCountEdit;  //人数
	EditText toolEdit;
	TextView startTimeText;
	TextView endTimeText;
	LinearLayout bgLayout;
	EditText bgQuantityEdit;       //工程量
	EditText bgUnitEdit;    //单位
	EditText bgUnitPriceEdit;    //包工单价
	EditText bgTimeEdit;    //用工时长
	EditText bgReasonEdit;
	EditText bgValidityEdit;    //包工有效期(天)
	RadioButton materialYesRadio;
	TextView bgStartTimeText;
	TextView bgEndTimeText;
	RadioButton instantRadio;
	RadioButton tiangongRadio;
	RadioButton baogongRadio;
	GridLayout gridLayout;

	PicGridViewUtils picGridUtils;
	String[] typeOptions = new String[] { "实时发布", "天工", "包工" };

	/** The provider the order is dispatched to; empty for a public order. */
	protected String shopId = "";

	String workTypeId = "";
	String workTypeId2 = "";
	String workTypeId3 = "";
	String provinceId = "";
	String cityId = "";
	String areaId = "";
	String jobProvinceId = "";
	String jobCityId = "";
	String jobAreaId = "";
	LatlngEntity location;
	LocationEntity userLocation;
	String startStamp = "";
	String endStamp = "";

	// The checked form, kept for the requests that follow the payment choice.
	protected String needTitle, needPrice, needPhone, prepayAmount, needDetail, needType, needPeoples, needDays,
			needUnitPrice, needAddress, needGcl, needDj, needZjyy, needYgsc, needTool, needMaterial, needYouxiaoqi;
	protected ArrayList<File> needFiles;
	String needId;
	String moneyId;

	BroadcastReceiver wxPayReceiver;   //微信支付结果回调

	TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updatePrice();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private String formatPrice(double price) {
		return new DecimalFormat("0.00").format(price);
	}

	/**
	 * 天工: total = unit price x days x people, prepay = one day's wages. 包工: total = quantity x unit
	 * price, prepay = 10%. 实时发布 keeps what was typed.
	 */
	private void updatePrice() {
		String type = typeText.getText().toString();
		try {
			if ("天工".equals(type)) {
				double unitPrice = Double.parseDouble(unitPriceEdit.getText().toString());
				int people = Integer.parseInt(peopleCountEdit.getText().toString());
				int days = Integer.parseInt(daysEdit.getText().toString());
				priceEdit.setText(formatPrice(unitPrice * days * people));
				prepayEdit.setText(formatPrice(unitPrice * people));
			} else if ("包工".equals(type)) {
				double total = Double.parseDouble(bgQuantityEdit.getText().toString())
						* Double.parseDouble(bgUnitPriceEdit.getText().toString());
				priceEdit.setText(formatPrice(total));
				prepayEdit.setText(formatPrice(total * 0.1));
			}
		} catch (NumberFormatException e) {
			priceEdit.setText("");
			prepayEdit.setText("");
		}
	}

	private void switchType(String type) {
		typeText.setText(type);
		boolean instant = "实时发布".equals(type);
		instantRadio.setChecked(instant);
		tiangongRadio.setChecked("天工".equals(type));
		baogongRadio.setChecked("包工".equals(type));
		daysLayout.setVisibility("天工".equals(type) ? View.VISIBLE : View.GONE);
		bgLayout.setVisibility("包工".equals(type) ? View.VISIBLE : View.GONE);
		// Only 实时发布 takes a typed price; the other two are computed.
		priceEdit.setEnabled(instant);
		prepayEdit.setEnabled(instant);
		startStamp = "";
		endStamp = "";
		startTimeText.setText("");
		endTimeText.setText("");
		bgStartTimeText.setText("");
		bgEndTimeText.setText("");
		if (instant) {
			priceEdit.setText("");
			prepayEdit.setText("");
		} else {
			updatePrice();
		}
	}

	private void showExitConfirm() {
		DialogUtils.showCustomDialog(this, "确定离开此页面吗?尚未保存的信息将丢失", "离开", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}, "点错了", (View.OnClickListener) null, false);
	}

	private void findView() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		shopImage = (ImageView) findViewById(R.id.layout_fuwushang_detail_img);
		shopNameText = (TextView) findViewById(R.id.layout_fuwushang_detail_name);
		shopLayout = (LinearLayout) findViewById(R.id.layout_fuwushang_detail_parent);
		shopDetailView = findViewById(R.id.layout_fuwushang_detail_view);
		titleEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_title);
		workTypeText = (TextView) findViewById(R.id.layout_fabu_gongdan_xqfl);
		typeText = (TextView) findViewById(R.id.layout_fabu_gongdan_type);
		cityText = (TextView) findViewById(R.id.layout_fabu_gongdan_city);
		addressEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_address);
		addressHintText = (TextView) findViewById(R.id.layout_fabu_gongdan_address2);
		detailEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_xxxq);
		latlngText = (TextView) findViewById(R.id.layout_register_latlng_tv);
		priceEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_price);
		prepayEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_yfk);
		phoneEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_phone);
		daysLayout = (LinearLayout) findViewById(R.id.layout_fabu_gongdan_tiangong_parent);
		unitPriceEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_danjia);
		daysEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_time);
		peopleCountEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_nums);
		toolEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_zdgj);
		startTimeText = (TextView) findViewById(R.id.layout_fabu_gongdan_starttime_tv);
		endTimeText = (TextView) findViewById(R.id.layout_fabu_gongdan_endtime_tv);
		bgLayout = (LinearLayout) findViewById(R.id.layout_fabu_gongdan_bg_parent);
		bgQuantityEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_gcl);
		bgUnitEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_gcl_unit);
		bgUnitPriceEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_danjia);
		bgTimeEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_time);
		bgReasonEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_zjyy);
		bgValidityEdit = (EditText) findViewById(R.id.layout_fabu_gongdan_bg_youxiaoqi);
		materialYesRadio = (RadioButton) findViewById(R.id.layout_fabu_gongdan_dcl);
		bgStartTimeText = (TextView) findViewById(R.id.layout_fabu_gongdan_bg_starttime_tv);
		bgEndTimeText = (TextView) findViewById(R.id.layout_fabu_gongdan_bg_endtime_tv);
		instantRadio = (RadioButton) findViewById(R.id.layout_fabui_gongdan_ssfb);
		tiangongRadio = (RadioButton) findViewById(R.id.layout_fabui_gongdan_tg);
		baogongRadio = (RadioButton) findViewById(R.id.layout_fabui_gongdan_bg);
		gridLayout = (GridLayout) findViewById(R.id.gridLayout);
		// Pictures go through PicGridViewUtils on gridLayout; the older grid is not used here.
		findViewById(R.id.layout_fabu_gongdan_grid).setVisibility(View.GONE);
	}

	private void initViews() {
		titleBar.setTitle("发布工单");
		titleBar.setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitConfirm();
			}
		});

		UserInfoEntity user = AppPreferences.getInstance().getUser();
		if (user != null) {
			phoneEdit.setText(user.tel);
		}

		// The last chosen location presets the city, as in EditGongDanActivity.
		LocationEntity chosen = AppPreferences.getInstance().getLocationChose();
		if (chosen != null && chosen.isNotNull()) {
			userLocation = chosen;
			cityText.setText(chosen.str_province + chosen.str_city + chosen.str_area);
			provinceId = chosen.id_province;
			cityId = chosen.id_city;
			areaId = chosen.id_area;
		} else {
			cityText.setText("请选择地址");
		}
		addressEdit.setVisibility(View.GONE);
		addressHintText.setVisibility(View.VISIBLE);

		unitPriceEdit.addTextChangedListener(priceWatcher);
		daysEdit.addTextChangedListener(priceWatcher);
		peopleCountEdit.addTextChangedListener(priceWatcher);
		bgQuantityEdit.addTextChangedListener(priceWatcher);
		bgUnitPriceEdit.addTextChangedListener(priceWatcher);
		switchType("实时发布");

		picGridUtils = PicGridViewUtils.getInstance();
		gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				picGridUtils.initViews(FabuGongDanActivity.this, 10, gridLayout.getWidth());
			}
		});
		initShop();
	}

	/**
	 * The provider header is for FabuGongDanPDGTActivity only.
	 */
	protected void initShop() {
		shopLayout.setVisibility(View.GONE);
		shopDetailView.setVisibility(View.GONE);
	}

	/**
	 * isStart picks the start or the end time. A start before now becomes now; an end not after
	 * the start is refused. 天工 fills the end from the days when only the start is picked.
	 */
	private void pickTime(final boolean isStart, final TextView target) {
		if (!isStart && TextUtils.isEmpty(startStamp)) {
			toast("请先选择开始时间");
			return;
		}
		AppUtils2.showDateTimePicker(this, null, new NormalDateCInterface() {
			@Override
			public void result(Date date) {
				Date now = new Date();
				if (isStart && date.before(now)) {
					date = now;
				}
				String stamp = String.valueOf(date.getTime() / 1000);
				if (!isStart && Long.parseLong(stamp) <= Long.parseLong(startStamp)) {
					toast("开始时间必须早于结束时间!");
					return;
				}
				target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
				if (isStart) {
					startStamp = stamp;
					endStamp = "";
					endTimeText.setText("");
					bgEndTimeText.setText("");
					String days = daysEdit.getText().toString();
					if ("天工".equals(typeText.getText().toString()) && !TextUtils.isEmpty(days)) {
						Date end = AppUtils2.addDays(date, Integer.parseInt(days));
						endStamp = String.valueOf(end.getTime() / 1000);
						endTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(end));
					}
				} else {
					endStamp = stamp;
				}
			}
		});
	}

	/*
	点击事件
	 */
	public void FabuGongdanClick(View view) {
		switch (view.getId()) {
			case R.id.layout_fabui_gongdan_ssfb:
				switchType("实时发布");
				break;
			case R.id.layout_fabui_gongdan_tg:
				switchType("天工");
				break;
			case R.id.layout_fabui_gongdan_bg:
				switchType("包工");
				break;
			case R.id.layout_fabu_gongdan_type_layout:
				PickerDialogs.showListDialog(this, "需求类型", typeOptions, new NormalStringInterface() {
					@Override
					public void click(String t) {
						switchType(t);
					}
				});
				break;
			case R.id.layout_fabu_gongdan_xqfl_layout:
				startActivityForResult(new Intent(this, FenleiListActivity.class), 8);
				break;
			case R.id.layout_fabu_gongdan_city_layout:
				startActivityForResult(new Intent(this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 7);
				break;
			case R.id.layout_fabu_gongdan_address2:
			case R.id.layout_register_latlng_choose:
			case R.id.layout_register_latlng_choose2:
				MapChooseActivity.start(this, userLocation, 9);
				break;
			case R.id.layout_fabu_gongdan_starttime_layout:
				pickTime(true, startTimeText);
				break;
			case R.id.layout_fabu_gongdan_endtime_layout:
				pickTime(false, endTimeText);
				break;
			case R.id.layout_fabu_gongdan_bg_starttime_layout:
				pickTime(true, bgStartTimeText);
				break;
			case R.id.layout_fabu_gongdan_bg_endtime_layout:
				pickTime(false, bgEndTimeText);
				break;
			case R.id.layout_fabu_gongdan_submit:
				submitFabu();
				break;
		}
	}

	private ArrayList<File> collectFiles() {
		ArrayList<File> fileList = new ArrayList<>();
		if (picGridUtils.getPicList() == null) {
			return fileList;
		}
		for (e.n.a.f.b_2 picItem : picGridUtils.getPicList()) {
			File file = null;
			if (picItem.d() != null && picItem.d().length() > 0) {
				if (!TextUtils.isEmpty(picItem.n)) {
					file = new File(picItem.d());
				}
			} else if (picItem.m() != null) {
				file = o1.c(picItem.m());
			} else {
				file = new File(picItem.n);
			}
			if (file != null) {
				fileList.add(file);
			}
		}
		return fileList;
	}

	/**
	 * Checks the form in screen order; the first failure toasts and stops. On success the values
	 * are kept and the payment method is asked for (request 104).
	 */
	private void submitFabu() {
		if (!canSubmit()) {
			return;
		}
		String title = titleEdit.getText().toString().trim().replaceAll(",", " ").replaceAll("，", " ");
		if (TextUtils.isEmpty(title)) {
			toast("请输入需求标题");
			return;
		}
		String type = typeText.getText().toString();
		String youxiaoqi;
		if ("天工".equals(type)) {
			if (TextUtils.isEmpty(unitPriceEdit.getText()) || TextUtils.isEmpty(daysEdit.getText())
					|| TextUtils.isEmpty(peopleCountEdit.getText())) {
				toast("请输入单价、工期和人数");
				return;
			}
			if (TextUtils.isEmpty(startStamp) || TextUtils.isEmpty(endStamp)) {
				toast("请选择开始和结束时间");
				return;
			}
			youxiaoqi = AppUtils.addDaysToTimestamp(new Date(Long.parseLong(endStamp) * 1000), 0);
		} else if ("包工".equals(type)) {
			if (TextUtils.isEmpty(bgQuantityEdit.getText()) || TextUtils.isEmpty(bgUnitEdit.getText())
					|| TextUtils.isEmpty(bgUnitPriceEdit.getText())) {
				toast("请输入工程量、单位和单价");
				return;
			}
			if (TextUtils.isEmpty(startStamp) || TextUtils.isEmpty(endStamp)) {
				toast("请选择开始和结束时间");
				return;
			}
			if (TextUtils.isEmpty(bgTimeEdit.getText())) {
				toast("请输入用工时长");
				return;
			}
			int validDays;
			try {
				validDays = Integer.parseInt(bgValidityEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				toast("请输入有效期(天数)");
				return;
			}
			youxiaoqi = AppUtils.addDaysToTimestamp(new Date(Long.parseLong(startStamp) * 1000), validDays);
		} else {
			youxiaoqi = AppUtils.addDaysToTimestamp(new Date(), 3);
		}
		String price = priceEdit.getText().toString().trim();
		String prepay = prepayEdit.getText().toString().trim();
		if (TextUtils.isEmpty(price) || TextUtils.isEmpty(prepay)) {
			toast("请输入预算总价和预付款金额");
			return;
		}
		if (Double.parseDouble(price) < 5) {
			toast("订单金额不得低于5元");
			return;
		}
		if (Double.parseDouble(prepay) < 5) {
			toast("预付款金额不得低于5元");
			return;
		}
		if ("实时发布".equals(type) && Double.parseDouble(prepay) < Double.parseDouble(price) * 0.1) {
			DialogUtils.showConfirmDialog(this, "预付款金额不能低于总价的10%", "知道了", null);
			return;
		}
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
			toast("请输入合适的联系电话");
			return;
		}
		if (TextUtils.isEmpty(workTypeId)) {
			toast("请选择需求分类");
			return;
		}
		if (location == null) {
			toast("请选择经纬度");
			return;
		}
		String address = addressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			toast("请输入详细地址");
			return;
		}

		needTitle = title;
		needType = "实时发布".equals(type) ? "1" : ("天工".equals(type) ? "2" : "3");
		needPrice = price;
		prepayAmount = prepay;
		needPhone = phone;
		needDetail = detailEdit.getText().toString().trim();
		needAddress = address;
		needPeoples = peopleCountEdit.getText().toString();
		needDays = daysEdit.getText().toString();
		needUnitPrice = unitPriceEdit.getText().toString();
		needGcl = "包工".equals(type) ? bgQuantityEdit.getText() + "," + bgUnitEdit.getText() : "";
		needDj = bgUnitPriceEdit.getText().toString();
		// As in EditGongDanActivity: zjyy carries the reason field, left empty for 包工.
		needZjyy = "包工".equals(type) ? "" : bgReasonEdit.getText().toString();
		needYgsc = bgTimeEdit.getText().toString();
		needTool = toolEdit.getText().toString();
		needMaterial = materialYesRadio.isChecked() ? "1" : "0";
		needYouxiaoqi = youxiaoqi;
		needFiles = collectFiles();

		DialogUtils.showCustomDialog(this, "确定发布需求吗?将支付预付款" + prepayAmount + "元", "发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayTypeDialogActivity.start(FabuGongDanActivity.this, prepayAmount, 104);
			}
		}, "点错了", (View.OnClickListener) null, true);
	}

	/**
	 * FabuGongDanPDGTActivity waits for its provider's details.
	 */
	protected boolean canSubmit() {
		return true;
	}

	/**
	 * add_need_action (paid) or no_check_pay_add_need_action (unpaid, need_status -1) with the
	 * checked form. FabuGongDanPDGTActivity sends the provider overloads.
	 */
	protected f_2 buildPublishRequest(boolean noCheckPay) {
		if (noCheckPay) {
			return RequestFactory.buildNoCheckPayAddNeedRequest(needTitle, needPrice, needPhone, prepayAmount,
					workTypeId, workTypeId2, workTypeId3, needDetail, provinceId, cityId, areaId, needFiles,
					location.lat, location.lng, needPeoples, needDays, needUnitPrice, needType, startStamp, endStamp,
					needAddress, needGcl, needDj, needZjyy, needYgsc, needTool, needMaterial, needYouxiaoqi,
					jobProvinceId, jobCityId, jobAreaId);
		}
		return RequestFactory.buildAddNeedRequest(needTitle, needPrice, needPhone, prepayAmount,
				workTypeId, workTypeId2, workTypeId3, needDetail, provinceId, cityId, areaId, needFiles,
				location.lat, location.lng, needPeoples, needDays, needUnitPrice, needType, startStamp, endStamp,
				needAddress, needGcl, needDj, needZjyy, needYgsc, needTool, needMaterial, needYouxiaoqi,
				jobProvinceId, jobCityId, jobAreaId);
	}

	/**
	 * Sends the need; the reply's data is the new need id.
	 */
	private void publishNeed(final boolean noCheckPay, final NormalStringInterface onPublished) {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequest(buildPublishRequest(noCheckPay), new NormalStringInterface() {
			@Override
			public void click(String t) {
				DialogUtils.dismissProgress();
				PayMsgResultEntity result = GsonUtils.createGson().fromJson(t, PayMsgResultEntity.class);
				if (result.success()) {
					needId = result.data;
					onPublished.click(needId);
				} else {
					toast(result.info);
				}
			}
		});
	}

	/**
	 * Balance: the pay password takes the prepayment first, then the need is added and tied to
	 * that payment.
	 */
	private void payByBalance(String payPassword) {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildPayToWebsiteRequest(payPassword, prepayAmount), new NormalStringInterface() {
			@Override
			public void click(String t) {
				DialogUtils.dismissProgress();
				PayMsgResultEntity result = GsonUtils.createGson().fromJson(t, PayMsgResultEntity.class);
				if (!result.success()) {
					toast(TextUtils.isEmpty(result.info) ? "支付错误或余额不足" : result.info);
					return;
				}
				moneyId = result.data;
				publishNeed(false, new NormalStringInterface() {
					@Override
					public void click(String id) {
						UserSession.getInstance().submitPayNeed(moneyId, id, "add_need");
						onPublished();
					}
				});
			}
		});
	}

	/**
	 * WeChat or Alipay: the need is added unpaid, then a payment order for the prepayment is made.
	 */
	private void payByChannel(final String channel) {
		publishNeed(true, new NormalStringInterface() {
			@Override
			public void click(String id) {
				DialogUtils.showDefaultProgress(FabuGongDanActivity.this);
				String subject = getResources().getString(R.string.app_name) + "APP发布工单";
				NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(channel, prepayAmount, subject), new NormalStringInterface() {
					@Override
					public void click(String t) {
						DialogUtils.dismissProgress();
						Base base = GsonUtils.createGson().fromJson(t, Base.class);
						if (base.success()) {
							BaseSingleResult<PayResultEntity> result = GsonUtils.createGson().fromJson(t, PayResultEntity.class);
							handlePayResult(result.data);
						} else {
							toast(base.info);
						}
					}
				});
			}
		});
	}

	private void handlePayResult(PayResultEntity entity) {
		if (entity.useWechatPay()) {
			wx2Pay(entity);
		} else {
			PayManager.getInstance().setPayCallback(this, new PayManager.PayCallback() {
				@Override
				public void payReturn(boolean success) {
					if (success) {
						confirmPayment();
					} else {
						toast("支付失败或取消");
					}
				}
			});
			PayManager.getInstance().pay(this, entity.order_string);
		}
	}

	public void wx2Pay(PayResultEntity entity) {
		startActivity(new Intent(this, WXPayEntryActivity.class));
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(entity.appid);
		PayReq request = new PayReq();
		request.appId = entity.appid;
		request.partnerId = entity.partnerid;
		request.prepayId = entity.prepayid;
		request.packageValue = "Sign=WXPay";
		request.nonceStr = entity.noncestr;
		request.timeStamp = entity.timestamp;
		request.sign = entity.sign;
		App.currentChannel = request.prepayId;
		Log.e("debug_tag", request.checkArgs() + " : " + msgApi.sendReq(request));
	}

	/**
	 * After a WeChat/Alipay payment: marks the unpaid need paid.
	 */
	private void confirmPayment() {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequest(RequestFactory.buildNoCheckPayToWebsiteRequest("", prepayAmount, needId, "add_need"), new NormalStringInterface() {
			@Override
			public void click(String t) {
				DialogUtils.dismissProgress();
				Base obj = GsonUtils.createGson().fromJson(t, Base.class);
				if (obj.success()) {
					onPublished();
				} else {
					toast(obj.info + "\n如您已支付成功,请联系客服!");
				}
			}
		});
	}

	private void onPublished() {
		ActivityNavigator.openFabuResult(this, needId, shopId);
		finish();
	}

	private void initWXBroadcastReceiver() {
		wxPayReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int output = intent.getIntExtra("INTENT_KEY", 0);
				if (output == 0) {
					DialogUtils.showDefaultProgress(getThisActivity());
					UserSession.getInstance().syncWxPayTransaction(new NormalStringInterface() {
						@Override
						public void click(String t) {
							DialogUtils.dismissProgress();
							if ("true".equals(t)) {
								confirmPayment();
							}
						}
					});
				} else {
					Log.e(AppConstants.TAG, output == -2 ? "支付取消" : "支付失败");
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("wechatpay");
		registerReceiver(wxPayReceiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 7) {  //地址
			ProvinceResultEntity province = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
			cityText.setText(province.str_provicne + province.str_city + province.str_area);
			provinceId = province.id_provicne;
			cityId = province.id_city;
			areaId = province.id_area;
			userLocation = new LocationEntity();
			userLocation.str_province = province.str_provicne;
			userLocation.id_province = provinceId;
			userLocation.str_city = province.str_city;
			userLocation.id_city = cityId;
			userLocation.str_area = province.str_area;
			userLocation.id_area = areaId;
		} else if (requestCode == 8) {  //分类
			FenleiResultEntity fenlei = (FenleiResultEntity) data.getExtras().get("INTENT_ENTITY");
			if ("-1".equals(fenlei.id_type1)) {
				return;
			}
			workTypeId = fenlei.id_type1;
			workTypeId2 = fenlei.id_type2;
			workTypeId3 = fenlei.id_type3;
			workTypeText.setText(fenlei.str_type1 + "/" + fenlei.str_type2);
		} else if (requestCode == 9) {  //位置
			location = (LatlngEntity) data.getExtras().get("INTENT_ENTITY");
			ProvinceResultEntity jobArea = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY2");
			if (jobArea != null && !TextUtils.isEmpty(jobArea.id_provicne)) {
				jobProvinceId = jobArea.id_provicne;
				jobCityId = jobArea.id_city;
				jobAreaId = jobArea.id_area;
				latlngText.setText(jobArea.str_provicne + jobArea.str_city);
			}
			addressHintText.setVisibility(View.GONE);
			addressEdit.setVisibility(View.VISIBLE);
			addressEdit.setText(location.address);
			addressEdit.setSelection(addressEdit.getText().length());
		} else if (requestCode == 104) {
			String payType = data.getStringExtra("INTENT_KEY");
			if (AppConstants.PAY_TYPE_ALIPAY.equals(payType)) {
				payByChannel("alipay");
			} else if (AppConstants.PAY_TYPE_WECHAT.equals(payType)) {
				payByChannel("wxpay");
			} else if (AppConstants.PAY_TYPE_BALANCE.equals(payType)) {
				ActivityNavigator.openPayInputForResult(this, "发布工单预付款", prepayAmount, 102);
			}
		} else if (requestCode == 102) {
			payByBalance(data.getStringExtra("INTENT_KEY"));
		}
	}

	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fabu_gongdan);
		findView();
		initViews();
		initWXBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {
		if (wxPayReceiver != null) {
			unregisterReceiver(wxPayReceiver);
		}
		super.onDestroy();
	}
}
