/*
 * Runs the startup sequence: privacy consent, runtime permissions, a network check, category
 * prefetch, then either the guide pages or the main screen. onCreate shows the privacy dialog
 * unless consent was given before. Agreeing starts a permission loop that re-posts itself every
 * delayMillis until no permission is left to ask, and then checkNetworkAndStart runs. The category
 * prefetch fires off without waiting: need categories load in parallel, then mall categories load
 * one by one. Both phases share leftCount and loadedCount. Navigation starts right after the
 * prefetch begins and runs again on each resume once isFirst is cleared.
 */
package com.briveto.paigong.modules.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseFragmentActivity;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.ShaixuanSPBaseEntity;
import com.briveto.paigong.entity.ShaixuanSPEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
    public static final int REQUEST_CODE_PERMISSIONS = 3000;
    private RelativeLayout mainLayout;
    private String title;

    private ViewPager viewPager;

    private int delayMillis = 300;
    ArrayList<String> permissions;
    /**
     * leftCount is the number of top-level entries in the current phase, and loadedCount counts
     * child replies. Both phases reuse the two counters.
     */
    int leftCount = 0, loadedCount = 0;
    PrivacyDialog privacyDialog;

    /**
     * filter holds need categories and mallFilter holds goods categories. Each is saved to
     * preferences once its phase completes.
     */
    ShaixuanSPEntity filter = new ShaixuanSPEntity(), mallFilter = new ShaixuanSPEntity();

    private Handler handler = new Handler();

    /**
     * The runnable is kept as a field so onDestroy can remove it and end the re-post loop.
     */
    private Runnable requestPermissionsRunnable = new Runnable() {
        @Override
        public void run() {
            requestPermissions(permissions);
        }
    };

    private void loadCategories(final NormalBooleanInterface callback) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest("0"), new NormalStringInterface() {
            @Override
            public void click(String result) {
                FenleiListEntity entity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                if (entity.success()) {
                    filter.fenlei_left = entity.data;
                    // leftCount must be set before the fan-out, because each child reply compares
                    // its running count against it.
                    leftCount = entity.data.size();
                    loadAllCategories(callback);
                } else {
                    AppUtils2.showShortToast("分类信息获取失败，请重试!");
                }
            }
        });
    }

    private void loadCategory(final String index, final NormalBooleanInterface callback) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(index), new NormalStringInterface() {
            @Override
            public void click(String result) {
                FenleiListEntity entity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                if (entity.success()) {
                    // Each child list is stored together with the parent id it was requested for.
                    filter.fenlei_right_list.add(new ShaixuanSPBaseEntity(index, entity.data));

                    loadedCount++;
                    // For example, with 4 top-level entries the fourth successful child reply
                    // triggers the save. A failed reply only shows a toast and is not counted.
                    if (loadedCount == leftCount) {
                        // Both lists get an extra first entry with an empty id: a "全部" item on the
                        // left and an empty child list on the right.
                        filter.fenlei_left.add(0, new FenleiListEntity("", "全部", false));
                        filter.fenlei_right_list.add(0, new ShaixuanSPBaseEntity("", null));
                        AppPreferences.getInstance().saveFenleiRight(filter);
                        loadMallCategories(callback);
                    }
                } else {
                    AppUtils2.showShortToast("分类信息获取失败，请重试!");
                }
            }
        });
    }

    private void requestPermissions(ArrayList<String> perms) {
        // The list is copied, so dropping permissions that are already granted leaves the field
        // list untouched for later passes.
        ArrayList<String> list = new ArrayList<>(perms);
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String perm = iterator.next();
            if (EasyPermissions.hasPermissions(SplashActivity.this, perm)) {
                iterator.remove();
            }
        }
        // Once nothing is left to ask, the loop ends and startup continues.
        if (list.size() == 0) {
            checkNetworkAndStart();
            return;
        }
        ActivityCompat.requestPermissions(SplashActivity.this, list.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        // The check is scheduled to run again, so every pass rechecks the grants until the
        // filtered list is empty.
        handler.postDelayed(requestPermissionsRunnable, delayMillis);
    }

    private void prepareData() {
        // No callback is passed, so the results are only saved and nothing waits for them; proceed
        // runs right away.
        loadCategories(null);
    }

    private void loadAllCategories(NormalBooleanInterface callback) {
        for (FenleiListEntity entity : filter.fenlei_left) {
            loadCategory(entity.id, callback);
        }
    }

    private void loadMallCategory(final String index, final NormalBooleanInterface callback) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsTypeRequest(index), new NormalStringInterface() {
            @Override
            public void click(String result) {
                FenleiListEntity entity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                if (entity.success()) {
                    mallFilter.fenlei_right_list.add(new ShaixuanSPBaseEntity(index, entity.data));

                    loadedCount++;
                    Log.e("applog", "now_nums : " + loadedCount + "  max_nums : " + leftCount);
                    if (loadedCount == leftCount) {
                        AppPreferences.getInstance().saveFenleiRightShop(mallFilter);
                        if (callback != null)
                            callback.click(true);
                    } else {
                        // Mall children load one at a time, and loadedCount also serves as the
                        // index of the next parent. With 3 parents, the reply for index 0 makes
                        // the count 1 and requests parent 1, and the count reaching 3 triggers the
                        // save.
                        loadNextMallCategory(callback);
                    }
                } else {
                    AppUtils2.showShortToast("分类信息获取失败，请重试!");
                }
            }
        });
    }

    private void proceed() {
        navigateNext();
    }

    private void loadMallCategories(final NormalBooleanInterface callback) {
        // The count is reset because the need-category phase left it equal to its own leftCount.
        loadedCount = 0;
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsTypeRequest("0"), new NormalStringInterface() {
            @Override
            public void click(String result) {
                FenleiListEntity entity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                if (entity.success()) {
                    mallFilter.fenlei_left = entity.data;
                    leftCount = entity.data.size();
                    // With no mall top-level entries there are no children to fetch, so the filter
                    // is saved at once.
                    if (leftCount == 0) {
                        AppPreferences.getInstance().saveFenleiRightShop(mallFilter);
                        if (callback != null)
                            callback.click(true);
                    } else {
                        loadNextMallCategory(callback);
                    }
                } else {
                    AppUtils2.showShortToast("商城分类信息获取失败，请重试!");
                }
            }
        });
    }

    private void navigateNext() {
        // Clearing isFirst makes every later onResume run this navigation again.
        isFirst = false;
        if (AppPreferences.getInstance().isFirstEnter()) {
            // On first entry the push alias is deleted and the guide pager is shown instead of
            // moving on.
            JPushInterface.deleteAlias(App.getInstance().getApplicationContext(), 1001);
            showGuidePages();
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            // A logged-in user's info is refreshed first. If that fails the user is logged out,
            // and in either case the main screen opens and the splash finishes.
            UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                @Override
                public void click(boolean result) {

                    if (!result) {
                        UserSession.getInstance().logout(null);
                    }

                    MainActivity.launch(SplashActivity.this);
                    finish();
                }
            });
        } else {
            UserSession.getInstance().logout(null);
            MainActivity.launch(SplashActivity.this);
            finish();
        }
    }

    private void loadNextMallCategory(NormalBooleanInterface callback) {
        loadMallCategory(mallFilter.fenlei_left.get(loadedCount).id, callback);
    }

    private void bindViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.splash_main_layout);
    }

    private void showGuidePages() {
        // The splash layout is hidden and replaced by the guide pager.
        mainLayout.setVisibility(View.GONE);
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        adapter.setData(buildGuideImages());
        viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initOcr() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.e("applog", "baidu ai token received");
            }

            @Override
            public void onError(OCRError error) {
                // The toast is posted through runOnUiThread so it is shown on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils2.showShortToast("身份证识别初始化失败,请重启APP或联系客服");
                    }
                });
            }
        }, AppUtils2.getAppContext());
    }

    /**
     * Screens up to 1080 wide and under 2000 high get the regular set, while for example 1080x2160
     * or 1080x2000 gets the 18:9 set.
     */
    private ArrayList<Integer> buildGuideImages() {
        ArrayList<Integer> images = new ArrayList<>();
        if (DeviceUtils.getScreenWidth(SplashActivity.this) <= 1080 && DeviceUtils.getScreenHeight(SplashActivity.this) < 2000) {
            images.add(R.mipmap.splash_1);
            images.add(R.mipmap.splash_2);
            images.add(R.mipmap.splash_3);
        } else if (DeviceUtils.getScreenWidth(SplashActivity.this) > 1080 || DeviceUtils.getScreenHeight(SplashActivity.this) >= 2000) {
            Log.e("applog", DeviceUtils.getScreenWidth(SplashActivity.this) * 1.0 / DeviceUtils.getScreenHeight(SplashActivity.this) + " is 18:9 " + DeviceUtils.getScreenWidth(SplashActivity.this) + " : " + DeviceUtils.getScreenHeight(SplashActivity.this));
            images.add(R.drawable.splash_1_18b9);
            images.add(R.drawable.splash_2_18b9);
            images.add(R.drawable.splash_3_18b9);
        }
        return images;
    }

    private void prepareRequestPermissions() {
        // A new list is built on every round, and onRequestPermissionsResult removes permanently
        // denied permissions from it.
        permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.READ_PHONE_STATE);
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(android.Manifest.permission.CAMERA);

        // The first pass also waits delayMillis (300 ms).
        handler.postDelayed(requestPermissionsRunnable, delayMillis);
    }

    public void checkNetworkAndStart() {
        if (!DeviceUtils.isNetworkConnected(SplashActivity.this)) {
            // Without a network the only choice in the dialog exits the app.
            DialogUtils.showConfirmDialog(SplashActivity.this, "当前无可用网络!请检查后再试!", "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.getInstance().exitApp();
                    SplashActivity.this.finish();
                }
            });
        } else {
            PhotoHelper.clearOldPics();
            prepareData();
            proceed();
        }
    }

    @Override
    public void a(int requestCode, @NonNull List<String> perms) {
        // Starts a whole new permission round from a fresh list.
        prepareRequestPermissions();
    }

    @Override
    public void b(int requestCode, @NonNull List<String> perms) {
        for (String perm : perms) {
            // Only logs each permission it receives.
            Log.e("applog", "granted perms is " + perm);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the activity was only brought to front again, so do not start over
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.splash_act);
        bindViews();
        initOcr();
        // Agreeing waits delayMillis, records the consent, then starts the permission requests.
        // Declining exits the app.
        privacyDialog = new PrivacyDialog(this, new SplashCallback() {
            @Override
            public void callback() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppPreferences.getInstance().setAgreePrivacy();
                        prepareRequestPermissions();
                    }
                }, delayMillis);
            }
        }, new SplashCallback() {
            @Override
            public void callback() {
                App.getInstance().exitApp();
            }
        });
        if (!AppPreferences.getInstance().isAgreePrivacy()) {
            privacyDialog.show();
        } else {
            prepareRequestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A permission denied for good is asked no more, so the next round can go on without it.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                // Removing it from the field matters because requestPermissions copies that list
                // on every pass.
                this.permissions.remove(permissions[i]);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst comes from the base class; here it is cleared only by navigateNext.
        if (!isFirst) {
            navigateNext();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the re-post loop, so no permission pass runs after the activity is gone.
        handler.removeCallbacks(requestPermissionsRunnable);
        super.onDestroy();
    }
}
