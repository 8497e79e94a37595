package com.briveto.paigong.modules.gongdan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.entity.FWSDetailEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;

import k.d.l.f_2;

/*
派单给TA: the publish form addressed to one provider, whose shop id comes in INTENT_KEY. The need
is sent with shop_id, feed_uid (the shop's user) and feed_username (the shop's name).
 */
public class FabuGongDanPDGTActivity extends FabuGongDanActivity {

	FWSDetailEntity shopDetail;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		shopId = getIntent().getStringExtra("INTENT_KEY");
		super.onCreate(savedInstanceState);
		titleBar.setTitle("派单给TA");
	}

	@Override
	protected void initShop() {
		if (TextUtils.isEmpty(shopId)) {
			DialogUtils.showDataErrorExit(this);
			return;
		}
		shopLayout.setVisibility(View.VISIBLE);
		shopDetailView.setVisibility(View.VISIBLE);
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopDetailRequest(shopId), new NormalStringInterface() {
			@Override
			public void click(String s) {
				FWSDetailEntity result = GsonUtils.createGson().fromJson(s, FWSDetailEntity.class);
				if (result.success() && result.data != null) {
					shopDetail = result.data;
					shopNameText.setText(shopDetail.shop_name);
					ImageLoader.loadUrlFaded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(shopDetail.pic), shopImage);
				} else {
					toast(result.info);
				}
			}
		});
	}

	@Override
	protected boolean canSubmit() {
		if (shopDetail == null) {
			toast("服务商信息获取中,请稍后");
			return false;
		}
		return true;
	}

	@Override
	protected f_2 buildPublishRequest(boolean noCheckPay) {
		String feedUid = shopDetail.shop_uid;
		String feedName = shopDetail.shop_name;
		if (noCheckPay) {
			return RequestFactory.buildNoCheckPayAddNeedRequest(needTitle, needPrice, needPhone, prepayAmount,
					workTypeId, workTypeId2, workTypeId3, needDetail, provinceId, cityId, areaId, needFiles,
					shopId, feedUid, feedName, location.lat, location.lng, needPeoples, needDays, needUnitPrice,
					needType, startStamp, endStamp, needAddress, needGcl, needDj, needZjyy, needYgsc, needTool,
					needYouxiaoqi, jobProvinceId, jobCityId, jobAreaId);
		}
		return RequestFactory.buildAddNeedRequest(needTitle, needPrice, needPhone, prepayAmount,
				workTypeId, workTypeId2, workTypeId3, needDetail, provinceId, cityId, areaId, needFiles,
				shopId, feedUid, feedName, location.lat, location.lng, needPeoples, needDays, needUnitPrice,
				needType, startStamp, endStamp, needAddress, needGcl, needDj, needZjyy, needYgsc,
				needYouxiaoqi, jobProvinceId, jobCityId, jobAreaId);
	}
}
