package com.briveto.paigong.jobs.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.account.LoginActivity;
import com.briveto.paigong.modules.gongdan.kczj.KCZJDialogActivity;
import com.briveto.paigong.modules.independent.PhotoShowViewActivity;
import com.briveto.paigong.modules.user.JiedanInfoActivity;
import com.valvoza.cropview.cropper.CropActivity;
import com.valvoza.cropview.cropper.CropParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/** The base screens: photos picked from the gallery, cropped and shown; the session kept alive. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Before
    public void phoneWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The gallery app hands back a picture of one colour; the crop screen keeps the whole of it. */
    private static void pickAndCrop(Phone phone, int colour) {
        phone.tap("图库");
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        File file = new File(phone.app.getCacheDir(), "gallery_" + Integer.toHexString(colour) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        phone.answer(CropParams.REQUEST_CODE_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        phone.top(CropActivity.class);
        phone.tap("确定");
    }

    /** The colour in the middle of the picture a view shows, to within what the compression changes. */
    private static void assertShows(int colour, ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(shown) - Color.red(colour)) < 8
                && Math.abs(Color.green(shown) - Color.green(colour)) < 8 && Math.abs(Color.blue(shown) - Color.blue(colour)) < 8);
    }

    @Test
    public void photoGridAddsCroppedPicturesPreviewsAndDeletes() {
        Phone phone = Phone.loggedIn().tap("我").tap("进行中").tap("查看详情").tap("扣除");
        phone.tap(R.id.item_examine_img_add);
        pickAndCrop(phone, Color.RED);
        phone.tap(R.id.item_examine_img_add);
        pickAndCrop(phone, Color.BLUE);
        ViewGroup grid = phone.top(KCZJDialogActivity.class).findViewById(R.id.layout_fabu_gongdan_grid);
        assertEquals("two pictures and the add slot", 3, grid.getChildCount());
        phone.tap(grid.getChildAt(0).findViewById(R.id.item_examine_cancel)).tap("删除");
        assertEquals(2, grid.getChildCount());
        phone.tap(grid.getChildAt(0).findViewById(R.id.item_examine_img));
        phone.top(PhotoShowViewActivity.class);
        assertTrue("one picture left", phone.isLastPage());
        assertShows(Color.BLUE, phone.view(R.id.photoview));
    }

    @Test
    public void singlePhotoIsCroppedSquareAndShown() {
        Phone phone = Phone.firstRun().logIn("13800000003", "123456");
        phone.tap("我").tap(R.id.layout_fragment_wode_tx).tap(R.id.layout_user_info_home_jiedan);
        phone.top(JiedanInfoActivity.class);
        phone.reveal(R.id.layout_register_comp_logo).tap(R.id.layout_register_comp_logo);
        pickAndCrop(phone, Color.GREEN);
        phone.top(JiedanInfoActivity.class);
        ImageView logo = phone.view(R.id.layout_register_comp_logo);
        Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertShows(Color.GREEN, logo);
    }

    @Test
    public void expiredSessionLogsInAgainAndSendsTheRequest() {
        Phone phone = Phone.loggedIn();
        BackendServer.expireSessions();
        phone.tap("我").tap("需求");
        assertTrue(phone.texts(), phone.texts().contains("济南市家庭日常保洁"));
    }

    @Test
    public void failedAutomaticLoginSendsToTheLoginScreen() {
        Phone phone = Phone.firstRun().logIn("13800000004", "123456");
        BackendServer.expireSessions();
        BackendServer.setPassword("13800000004", "654321");
        phone.tap("我").tap("需求");
        phone.top(LoginActivity.class);
        // The screen's requests each log in again; a login that fails after the redirect still
        // shows its own error, so the redirect's message need not be the latest toast.
        assertTrue(ShadowToast.showedToast("自动登录失败，请重新登录"));
    }
}
