/*
 * Runs a single picture grid for a submit form and tracks which pictures to upload and which to
 * delete. initPicList takes the existing entries, adds an "add" placeholder at the end, collects
 * their paths for preview and binds the adapter. Grid clicks are routed by type: 0 opens the photo
 * chooser, 1 asks for confirmation and then removes the picture, and 2 opens the preview. A chosen
 * photo returns through onActivityResult to CropManager, then to onCropped, and is saved and
 * inserted by AddUpdateData. Subclasses must assign gridView before calling initPicList, and they
 * submit using getAllAddList and getDeleteFileParams.
 */
package com.briveto.paigong.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.valvoza.cropview.cropper.CropCallback;
import com.valvoza.cropview.cropper.CropManager;
import com.valvoza.cropview.cropper.CropParams;
import com.briveto.paigong.App;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.modules.independent.ImgGridAdapter;
import com.briveto.paigong.interfaces.ItemClickCallBack;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.TraceLog;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseDoubleFileSubmitActivity extends BaseActivity implements CropCallback {

	// 要删除的文件地址
	private ArrayList<String> list_delete = new ArrayList<>();
	// 要增加的文件地址
	private ArrayList<File> list_add = new ArrayList<>();

	// 网络图片路径集合
	private ArrayList<String> list_pics_network = new ArrayList<>();

	/**
	 * Paths of the locally added files, rebuilt from list_add by initLocalPicList; used only for
	 * preview.
	 */
	private ArrayList<String> list_pics_local = new ArrayList<>();

	// 图片Grd 适配器
	private ImgGridAdapter adapter;


	/**
	 * Grid entries with the "add" placeholder kept as the last element; this may be the caller's
	 * own list, not a copy.
	 */
	private ArrayList<ImgEntity> list_data;

	/**
	 * Must be set by the subclass before initPicList, because initViews calls setAdapter on it.
	 */
	protected GridView gridView;

	// 是否需要裁切 默认需要
	protected boolean needCrop = true;

	/**
	 * Bitmap from the latest crop; setPicToView refuses to save it when it is null.
	 */
	Bitmap photo;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	protected void initPicList(ArrayList<ImgEntity> arrayList){
		resetLists();
		list_data = arrayList;
		if (list_data == null || list_data.size() ==0) {
			list_data = new ArrayList<>();
		}
		// When the caller passed a non-empty list, the placeholder is appended to that same list
		// object.
		list_data.add(ImgEntity.createNullEntity());
		initNetworkPicList();
		initViews();
		adapter.setData(list_data);
	}

	private void initViews(){

		adapter = new ImgGridAdapter(this);
		adapter.setClickCallBack(new ItemClickCallBack() {
			@Override
			public void clickCallBack(final int position, int type, final String id, final boolean isNetPic) {
				// type 0   新增
				if (type == 0 ) {
					PhotoHelper.showPhotoChooser(BaseDoubleFileSubmitActivity.this,true);
				}
				// type 1 删除
				else if (type == 1) {
					// Only the confirm button's listener does anything; the second button's
					// listener is null.
					DialogUtils.showCustomDialog( getActivity(),"确定删除该图片吗?", "删除", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A network picture is queued by id for deletion and dropped from the
							// preview paths. A local picture
							// is dropped from the upload list; local pictures are the last
							// list_add.size() cells before the add slot.
							if (isNetPic) {
								list_delete.add(id);
								list_pics_network.remove(list_data.get(position).url);
							}else {
								// Example: five cells (two network, two local, one add slot) and
								// list_add size 2 give a first local index of 5 - 1 - 2 = 2, so
								// the cell at position 3 maps to list_add index 1.
								list_add.remove(position - (list_data.size() - 1 - list_add.size()));
							}

							list_data.remove(position);
							adapter.notifyDataSetChanged();

							// The local preview list is rebuilt after every deletion so that it
							// matches list_add.
							initLocalPicList();

						}
					}, "点错了", null,false);
				}
				// type2 预览
				else if (type ==2){
					// The preview receives network paths followed by local paths, with the clicked
					// position passed as a string.
					ListSetEntity entity = new ListSetEntity(getAllPicUrl());
					ActivityNavigator.openPhotoShow(BaseDoubleFileSubmitActivity.this,entity,String.valueOf(position));
				}
			}
		});

		gridView.setAdapter(adapter);
	}

	/**
	 * Network paths come first, then local ones, which matches the grid, where new pictures sit
	 * after the existing ones.
	 */
	private ArrayList<String> getAllPicUrl(){
		ArrayList<String> list = new ArrayList<>();
		for (String entity: list_pics_network){
			list.add(entity);
		}
		for (String entity: list_pics_local){
			list.add(entity);
		}
		return list;
	}


	// 新增后调用 , 增加列表数据, 文件数据
	private void AddUpdateData(String id, File file){
		list_add.add(file);
		// Inserting at size - 1 keeps the placeholder last; for example, with 3 cells the new
		// picture goes to index 2 and the placeholder moves to index 3.
		list_data.add(list_data.size() - 1,new ImgEntity(id,file.toString()));
		Log.i("Data",list_data.toString());
		adapter.setData(list_data);
		initLocalPicList();
	}

	protected void initLocalPicList(){
		// A new list replaces the old one, so its order follows list_add and null files are
		// skipped.
		list_pics_local = new ArrayList<>();
		for (File url: list_add){
			if (url != null) {
				list_pics_local.add(url.toString());
			}
		}
	}

	protected void initNetworkPicList(){
		list_pics_network = new ArrayList<>();
		for (ImgEntity entity: list_data){
			// 过滤 null
			if (!TextUtils.isEmpty(entity.url)) {
				list_pics_network.add(entity.url);
				Log.i("picShow","original:  " + entity.url);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on to CropManager after the superclass has seen it, whatever its
		// request code.
		super.onActivityResult(requestCode, resultCode, data);
		//要把回调转发给 Util
		CropManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	// 清空原有数据
	protected void resetLists(){
		// Only the upload and delete queues are replaced here; the preview lists are rebuilt by
		// their own init methods.
		list_add = new ArrayList<>();
		list_delete = new ArrayList<>();
	}

	// 删除提醒 文件,检查是否有未提交的数据
	protected boolean checkHasNoSubmit(){
		// True while any locally added file has not yet been submitted.
		if (list_add.size() >0) {
			return true;
		}else {
			return false;
		}
	}


	private void setPicToView() {
		if (photo == null){
			AppUtils2.showShortToast("无法加载图片");
			return;
		}
		// The current time in milliseconds makes each saved name distinct between saves.
		fileRandomName = "picreal"+System.currentTimeMillis()+"pic.png";
		PhotoHelper.saveImage(photo,fileRandomName);
		// Locally added entries carry the id "-2", unlike the entries built from existing
		// pictures.
		AddUpdateData("-2", PhotoHelper.getPicFile(fileRandomName));
	}
	String fileRandomName = "";

	protected ArrayList<File> getListAdd(){
		// Returns the live list, so changes made by callers affect what gets submitted;
		// getAllAddList returns a copy instead.
		return list_add;
	}

	// 获得要提交的附件参数
	protected ArrayList<File> getAllAddList(){

		ArrayList<File> list = new ArrayList<File>();
		list.addAll(list_add);
		return list;
	}

	// 获得需要删除的附件 字符串
	protected String getDeleteFileParams(){
		// 若没有需要删除的,返回空
		if ( list_delete.size() == 0 ) {
			Log.i("Data", list_delete.size() + "   :list_delete size");
			return "";
		}
		// 若有需要删除的 进行处理
		new HashMap<>();
		String id = "";
		// Joins the ids with commas and no trailing comma; for example, ["7","9"] becomes "7,9".
		for ( int i = 0;i<list_delete.size();i++) {
			id = id + list_delete.get(i);
			if (i != list_delete.size() -1) {
				id = id +",";
			}
		}
		return "" + id;
	}




	// 获得裁切, 如果需要进行裁切
	@Override
	public CropParams getParams_2() {
		// needCrop is read on each call, so a subclass can change it before opening the chooser.
		return needCrop?new CropParams( 1,1):new CropParams(0,0);

	}

	// 裁切成功 ==== 加入 url 列表
	@Override
	public void onCropped(Uri uri) {

		try {
			// new File(URI) accepts only absolute file-scheme URIs; any other URI throws, and the
			// catch below handles it.
			File file = new File(new URI(uri.toString()));
			photo = new f.a.a.b_2(this).a(300).b(300).c(50).a(Bitmap.CompressFormat.WEBP).a(PhotoHelper.getDefaultPicFile().toString()).a(file);
			// If an exception is thrown before this line, nothing is added to the grid; the
			// failure is only traced.
			setPicToView();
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
		// A cancelled crop only logs, and the grid and lists stay unchanged.
		Log.d("=====onCropCancel====","======裁切取消=====");

	}


	@Override
	public AppCompatActivity getActivity() {
		return this;
	}


	@Override
	public void toast(String strToast) {
		// Uses the application context rather than this activity.
		Toast.makeText(App.getInstance().getApplicationContext(), strToast,Toast.LENGTH_SHORT).show();

	}
}
