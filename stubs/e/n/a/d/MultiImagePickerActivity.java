/*
 * Stand-in for YImagePicker's multi-pick screen, built in code: a grid of the pictures and videos on the device
 * (MediaStore, newest first, limited to the config's types and video durations), the camera cell first when
 * asked for. Tapping a cell selects it (up to the maximum); 完成 hands the selection to the listener. The
 * camera cell asks the system camera app; the picture or video taken is handed on at once.
 */
package e.n.a.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ypx.imagepicker.views.base.PickerControllerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import e.n.a.e.c_2;
import e.n.a.f.b_2;
import e.n.a.f.d_2;
import e.n.a.f.e_2;
import e.n.a.h.h_2;
import e.n.a.h.n;
import e.n.a.i.a_2;

public class MultiImagePickerActivity extends Activity implements e.n.a.h.a_2, e.n.a.h.b_2 {

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    /** the pick being started; an Activity cannot carry the presenter and listener in its Intent */
    private static a_2 nextPresenter;
    private static e.n.a.f.i.a_2 nextConfig;
    private static h_2 nextListener;

    private a_2 presenter;
    private e.n.a.f.i.a_2 config;
    private h_2 listener;
    private e.n.a.j.a_2 uiConfig;
    private final ArrayList<b_2> items = new ArrayList<>();
    private final ArrayList<b_2> selectList = new ArrayList<>();
    private c_2 adapter;
    private PickerControllerView titleBar;
    private boolean delivered;

    public static void start(Activity activity, a_2 presenter, e.n.a.f.i.a_2 config, h_2 listener) {
        nextPresenter = presenter;
        nextConfig = config;
        nextListener = listener;
        activity.startActivity(new Intent(activity, MultiImagePickerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = nextPresenter;
        config = nextConfig;
        listener = nextListener;
        if (presenter == null || config == null) {
            finish();
            return;
        }
        uiConfig = presenter.getUiConfig(this);
        if (!uiConfig.showStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(uiConfig.statusBarColor);
        }
        selectList.addAll(config.lastImageList);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(uiConfig.pickerBackgroundColor);
        titleBar = uiConfig.getPickerUiProvider().getTitleBar(this);
        titleBar.bind("图片和视频", "", uiConfig.themeColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        GridView grid = new GridView(this);
        grid.setNumColumns(config.columnCount);
        grid.setHorizontalSpacing(2);
        grid.setVerticalSpacing(2);
        adapter = new c_2(this, presenter, uiConfig, config, items, selectList);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(adapter.getItem(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        reloadPickerWithList();
        loadMedia();
    }

    private void loadMedia() {
        final DialogInterface progress = presenter.showProgressDialog(this, n.loadMediaItem);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<b_2> found = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        items.clear();
                        items.addAll(found);
                        reloadPickerWithList();
                    }
                });
            }
        }).start();
    }

    private ArrayList<b_2> queryMedia() {
        boolean images = false;
        boolean videos = false;
        for (d_2 type : config.mimeTypes) {
            videos |= type.isVideo();
            images |= !type.isVideo();
        }
        ArrayList<b_2> found = new ArrayList<>();
        if (images) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
        }
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
        }
        Collections.sort(found, new Comparator<b_2>() {
            @Override
            public int compare(b_2 x, b_2 y) {
                return Long.compare(y.time, x.time);
            }
        });
        return found;
    }

    private void query(Uri table, boolean video, ArrayList<b_2> found) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(table, columns, null, null, null);
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                d_2 type = d_2.forName(cursor.getString(2));
                long duration = video ? cursor.getLong(4) : 0;
                if (type == null || !config.mimeTypes.contains(type)
                        || (video && (duration > config.maxVideoDuration || duration < config.minVideoDuration))) {
                    continue;
                }
                b_2 item = new b_2();
                item.setUri(ContentUris.withAppendedId(table, cursor.getLong(0)));
                item.n = cursor.getString(1) != null ? cursor.getString(1) : item.m().toString();
                item.mimeType = cursor.getString(2);
                item.time = cursor.getLong(3);
                item.duration = duration;
                found.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private void onCellClick(b_2 item) {
        if (item == null) {
            if (!presenter.interceptCameraClick(this, this)) {
                h();
            }
            return;
        }
        if (presenter.interceptItemClick(this, item, selectList, items, config, adapter, true, this)) {
            return;
        }
        if (adapter.isShielded(item)) {
            presenter.tip(this, "该文件已添加");
            return;
        }
        int index = c_2.indexIn(selectList, item);
        if (index >= 0) {
            selectList.remove(index);
        } else if (selectList.size() >= config.maxCount) {
            presenter.overMaxCountTip(this, config.maxCount);
            return;
        } else {
            selectList.add(item);
        }
        reloadPickerWithList();
    }

    @Override
    public void reloadPickerWithList() {
        titleBar.setActionText("完成(" + selectList.size() + "/" + config.maxCount + ")");
        adapter.notifyDataSetChanged();
    }

    private void complete() {
        if (selectList.isEmpty()) {
            presenter.tip(this, "请至少选择一个文件");
            return;
        }
        if (!presenter.interceptPickerCompleteClick(this, selectList, config)) {
            deliver(selectList);
        }
    }

    private void deliver(ArrayList<b_2> chosen) {
        delivered = true;
        if (listener != null) {
            listener.onImagePickComplete(new ArrayList<>(chosen));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!presenter.interceptPickerCancel(this, selectList)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !delivered && listener != null) {
            listener.onPickFailed(e_2.CANCEL);
        }
        if (nextListener == listener) {
            nextPresenter = null;
            nextConfig = null;
            nextListener = null;
        }
    }

    /** takePhoto */
    @Override
    public void h() {
        capture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    /** takeVideo */
    @Override
    public void i() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (config.maxVideoDuration < Long.MAX_VALUE) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (config.maxVideoDuration / 1000));
        }
        capture(intent, REQUEST_VIDEO);
    }

    private void capture(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            presenter.tip(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        b_2 item = new b_2();
        item.time = System.currentTimeMillis() / 1000;
        if (requestCode == REQUEST_VIDEO && data.getData() != null) {
            item.setUri(data.getData());
            item.n = data.getData().toString();
            item.mimeType = "video/mp4";
        } else if (requestCode == REQUEST_PHOTO && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null
                    ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                presenter.tip(this, "拍摄失败");
                return;
            }
            item.n = file.getAbsolutePath();
            item.setUri(Uri.fromFile(file));
            item.mimeType = "image/jpeg";
        } else {
            presenter.tip(this, "拍摄失败");
            return;
        }
        ArrayList<b_2> taken = new ArrayList<>();
        taken.add(item);
        deliver(taken);
    }
}
