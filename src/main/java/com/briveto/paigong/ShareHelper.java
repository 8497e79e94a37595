package com.briveto.paigong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.briveto.paigong.entity.BaseStringDataResult;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享: screenshots of a screen or a view, the upload of the saved picture, and the share panel
 * for a web page (WeChat friends and moments).
 */
public class ShareHelper {

    // Thumbnail of every shared page: the app icon.
    public static final int shareThumb = R.mipmap.ic_launcher;

    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * The whole window of the activity as a bitmap, or null when it has not been laid out.
     */
    public static Bitmap captureScreen(Activity activity) {
        return viewToBitmap(activity.getWindow().getDecorView());
    }

    /**
     * Draws one view into a bitmap of its size; null when the view has no size yet.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Uploads the picture PhotoHelper saved under fileName. The callback gets the server path of
     * the uploaded picture, or "" when the server refused it.
     */
    public static void uploadShareImage(String fileName, final NormalStringInterface callback) {
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(
                RequestFactory.buildEditGuestAvatarRequest(PhotoHelper.getPicFile(fileName)), new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        BaseStringDataResult entity = GsonUtils.createGson().fromJson(result, BaseStringDataResult.class);
                        callback.click(entity.status == 1 && entity.data != null ? entity.data : "");
                    }
                });
    }

    /**
     * Opens the share panel for a web page.
     */
    public void share(Activity activity, String url, String title, int thumb, String description, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, thumb));
        web.setDescription(description);
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(listener)
                .open();
    }

    public boolean isClientInstalled(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }
}
