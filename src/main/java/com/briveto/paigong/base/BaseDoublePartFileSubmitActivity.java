/*
 * Hosts several picture grids on one screen, each handled by a BaseFileSubmitDao bound to a
 * GridView found by id. initNewOne creates a dao, appends it to list_dao and registers a callback
 * that stores the position it reports in index_now. When a crop finishes, onCropped builds a
 * bitmap and passes it to list_dao.get(index_now). That means a dao callback has to set index_now
 * before any crop result arrives. Activity results are forwarded to CropManager.
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.GridView;

import com.valvoza.cropview.cropper.CropCallback;
import com.valvoza.cropview.cropper.CropManager;
import com.valvoza.cropview.cropper.CropParams;
import com.briveto.paigong.entity.BaseFileSubmitDao;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.TraceLog;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class BaseDoublePartFileSubmitActivity extends BaseActivity implements CropCallback {



	Bitmap photo;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Daos are stored in the order initNewOne was called.
	 */
	public ArrayList<BaseFileSubmitDao> list_dao = new ArrayList<>();

	public void initNewOne(AppCompatActivity activity, int type, int gridviewId,ArrayList<ImgEntity> imgList){
		BaseFileSubmitDao dao = new BaseFileSubmitDao(activity);
		dao.gridView = (GridView) findViewById(gridviewId);
		dao.setPostionInterface(new NormalStringInterface() {
			@Override
			public void click(String position) {
				// A non-numeric string would throw NumberFormatException here, and nothing catches
				// it in this method.
				index_now = Integer.parseInt(position);
				Log.e("zhuxu","call back index is : "+ index_now);

			}
		});
		dao.initPicList(type,imgList);
		list_dao.add(dao);

	}

	/**
	 * Stays -1 until the first dao callback arrives.
	 */
	int index_now = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//要把回调转发给 Util
		CropManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	// 是否需要裁切 默认需要
	public boolean needCrop = true;

	// 获得裁切, 如果需要进行裁切
	@Override
	public CropParams getParams_2() {
		// Public and read on every call, so a caller can switch cropping per request.
		return needCrop?new CropParams(-2,-2):new CropParams(0,0);
	}

	// 裁切成功 ==== 加入 url 列表
	@Override
	public void onCropped(Uri uri) {

		try {
			File file = new File(new URI(uri.toString()));
			photo = new f.a.a.b_2(this).a(300).b(300).c(50).a(Bitmap.CompressFormat.WEBP).a(PhotoHelper.getDefaultPicFile().toString()).a(file);
			Log.e("zhuxu","onCropped index is : "+ index_now);

			// An index_now outside list_dao throws here; the catch below logs it and the picture
			// is dropped.
			list_dao.get(index_now).setPicToView(photo);
		} catch (Exception e) {
			e.printStackTrace();
			TraceLog.logTrace("onCropped 裁剪成功 但是 getBitmap 失败了");

		}

		Log.d("=====onCropped======","======裁切成功======="+ uri);
	}

	@Override
	public void onCropFailed(String message) {
		AppUtils2.showShortToast("裁剪失败!  " + message);
		Log.d("=====onCropFailed===","=======裁切失败======" + message);
	}

	@Override
	public void onCropCancel() {
		Log.d("=====onCropCancel====","======裁切取消=====");

	}


	@Override
	public Activity getActivity() {
		return this;
	}
}
