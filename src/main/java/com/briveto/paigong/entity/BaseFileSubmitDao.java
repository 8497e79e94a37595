/*
 * Backs an image grid where the user adds photos and removes existing or new ones, then supplies
 * the lists needed for upload. gridView must be assigned before initPicList, which resets the
 * pending lists, appends a trailing placeholder entry and binds a new ImgGridAdapter. list_data
 * keeps network entries first, newly added local files next and the placeholder last. list_add,
 * list_delete, list_pics_network and list_pics_local are kept in step with it by the click
 * callback, setPicToView and initLocalPicList.
 */
package com.briveto.paigong.entity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.briveto.paigong.modules.independent.ImgGridAdapter;
import com.briveto.paigong.interfaces.ItemClickCallBack;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.PhotoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户选取图片,获取各种参数的封装
 */

public class BaseFileSubmitDao {
    public GridView gridView;
    private ImgGridAdapter adapter;
    private ArrayList<String> list_delete = new ArrayList<>();
    private ArrayList<File> list_add = new ArrayList<>();
    private ArrayList<String> list_pics_network = new ArrayList<>();
    private ArrayList<String> list_pics_local = new ArrayList<>();
    private ArrayList<ImgEntity> list_data;

    int index = -1;
    /**
     * Static, so each new instance replaces the activity used by every instance, including the one
     * initPicList checks.
     */
    static AppCompatActivity activity;
    NormalStringInterface normalStringInterface;

    public void setPostionInterface(NormalStringInterface normalStringInterface) {
        this.normalStringInterface = normalStringInterface;
    }

    public BaseFileSubmitDao(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 判断是否有用户还未提交的文件,用户退出提示用
     *
     * @return true 有未提交的文件  false 没有
     */
    public boolean checkHasNoSubmit() {
        return list_add.size() > 0;
    }

    /**
     * Returns a copy, unlike getListAdd, which hands out the live list.
     */
    public ArrayList<File> getAllAddList() {
        ArrayList<File> list = new ArrayList<>();
        list.addAll(list_add);
        return list;
    }

    /**
     * 网络,添加本地文件的url,用于大图展示
     */
    public ArrayList<String> getAllPicUrl() {
        // Network URLs come before local file paths, matching the grid order, so a grid position
        // can serve as the viewer's starting index.
        ArrayList<String> list = new ArrayList<>();
        for (String string : this.list_pics_network) {
            list.add(string);
        }
        for (String string : this.list_pics_local) {
            list.add(string);
        }
        return list;
    }

    /**
     * 获取需要删除的所有文件的id
     *
     * @return
     */
    public HashMap<String, String> getFileParams() {
        if (this.list_delete.size() == 0) {
            Log.i("Data", list_delete.size() + "   :list_delete size");
        }
        // Keys are indexed form fields: two queued ids a and b become del_ids[0]=a and
        // del_ids[1]=b, and an empty queue gives an empty map.
        HashMap<String, String> params = new HashMap<>();
        int index = 0;
        for (String id : this.list_delete) {
            params.put("del_ids[" + index + "]", id);
            index++;
        }
        String strS = params.size() + "";
        Log.i("examine", strS);
        return params;
    }

    /**
     * 添加的文件
     *
     * @return
     */
    public ArrayList<File> getListAdd() {
        return list_add;
    }

    /**
     * 初始化图片列表
     *
     * @param index     原数据需要显示的id
     * @param list_data 原数据
     */
    public void initPicList(int index, ArrayList<ImgEntity> list_data) {

        // Both checks only show a toast and return, leaving the previous lists and adapter
        // untouched.
        if (activity == null) {
            Toast.makeText(AppUtils2.getAppContext(), "activity 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (gridView == null) {
            Toast.makeText(AppUtils2.getAppContext(), "gridView 不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        this.index = index;
        Log.e("appdebug", "init pic list index is : " + index);
        // 初始化数据容器,重置
        resetLists();
        // 把传进来的list赋值给全局的list_data
        this.list_data = list_data;
        // 原数据做空处理
        if (list_data == null || list_data.size() == 0) {
            // A null or empty list is replaced with a fresh one; a non-empty list is used as is,
            // so the caller's own list receives the placeholder appended below.
            this.list_data = new ArrayList<>();
        }
        // 末尾追加一个空项
        this.list_data.add(ImgEntity.createNullEntity());
        // Entries whose url is empty are skipped, so only items with a url reach the viewer's
        // network list.
        initNetworkPicList();
        initViews();
        adapter.setData(this.list_data);
    }


    /**
     * 从原数据中收集网络图片地址
     */
    private void initNetworkPicList() {

        list_pics_network = new ArrayList<>();

        for (ImgEntity imgEntity : this.list_data) {
            if (!TextUtils.isEmpty(imgEntity.url)) {
                list_pics_network.add(imgEntity.url);
                Log.i("picShow", "original:  " + imgEntity.url);
            }
        }
    }

    /**
     * 创建adapter并绑定到gridView
     */
    private void initViews() {
        adapter = new ImgGridAdapter(activity);
        adapter.setClickCallBack(new ItemClickCallBack() {
            @Override
            public void clickCallBack(int position, int action, String picUrl, boolean isNetwork) {

                if (normalStringInterface != null) {
                    // Reports the index passed to initPicList before any action, so the listener
                    // learns which grid was touched.
                    normalStringInterface.click(index + "");
                }

                // 根据传入的position和动作进行需要的操作: 0 添加, 1 删除, 2 查看大图
                if (action == 0) {
                    PhotoHelper.showPhotoChooser(activity, true);
                } else if (action == 1) {
                    if (isNetwork) {
                        // Only network pictures are queued for deletion; their picUrl becomes a
                        // del_ids value and leaves the viewer's network URLs.
                        list_delete.add(picUrl);
                        list_pics_network.remove(picUrl);
                    } else {
                        // Maps the grid position into list_add: list_data.size()-1 excludes the
                        // placeholder, and subtracting list_add.size() leaves the number of
                        // network items in front. Example: 2 network items, 3 local files and the
                        // placeholder give size 6, so position 3 maps to 3-(6-1-3)=1, the second
                        // local file. This must run before list_data.remove, which changes the
                        // size.
                        list_add.remove(position - (list_data.size() - 1 - list_add.size()));
                    }
                    list_data.remove(position);
                    adapter.notifyDataSetChanged();
                    // Rebuilds the viewer's local paths from the now shorter list_add.
                    initLocalPicList();
                } else if (action == 2) {
                    ListSetEntity pics = new ListSetEntity(getAllPicUrl());
                    // Opens the viewer on the combined network-then-local list at the tapped grid
                    // position.
                    ActivityNavigator.openPhotoShow(activity, pics, String.valueOf(position));
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * 重置用的几个list
     */
    public void resetLists() {
        // Only the pending additions and deletions are cleared here. list_pics_network is rebuilt
        // by initNetworkPicList, and list_pics_local only when a local file is added or removed.
        list_add = new ArrayList<>();
        list_delete = new ArrayList<>();
    }

    Bitmap photo;
    String fileRandomName = "";

    /**
     * 拍摄后保存图片并加入列表
     *
     * @param bm1
     */
    public void setPicToView(Bitmap bm1) {
        this.photo = bm1;
        if (photo == null) {
            AppUtils2.showShortToast("无法加载图片");
        } else {
            // A millisecond timestamp makes the name differ between captures, giving
            // picreal<millis>pic.png.
            fileRandomName = "picreal" + System.currentTimeMillis() + "pic.png";
            PhotoHelper.saveImage(photo, fileRandomName);
            File picFile = PhotoHelper.getPicFile(fileRandomName);
            this.AddUpdateData("-2", picFile);
        }
    }

    /**
     * 传String用FIle类来保存,主要用于展示
     *
     * @param head
     */
    private void AddUpdateData(String head, File fileImg) {
        this.list_add.add(fileImg);
        // Inserts at size()-1, so the new entry lands just before the trailing placeholder and the
        // placeholder stays last.
        this.list_data.add(this.list_data.size() - 1, new ImgEntity(head, fileImg.toString()));
        Log.i("Data", this.list_data.toString() + "");

        // 刷新显示
        this.adapter.setData(this.list_data);

        // 重建本地图片集合
        this.initLocalPicList();
    }

    /**
     * 重建本地图片地址集合
     */
    private void initLocalPicList() {

        list_pics_local = new ArrayList<>();

        // 只有本地图片的集合
        for (File file : list_add) {
            // Null files are skipped so they never reach the viewer.
            if (file != null) {
                list_pics_local.add(file.toString());
            }
        }
    }


}
