package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvoza.cropview.cropper.CropManager;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseSingleFileSubmitActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.views.TitleBar;

/**
 * 个人信息 of the logged-in user: the avatar (tap to pick, crop and upload a new one), the
 * username, name and mobile (the last two open UserChangeInfoActivity) and the sex. Providers also
 * get their 接单信息 page.
 */
public class UserInfoHomeActivity extends BaseSingleFileSubmitActivity {

    ImageView avatarImage;
    TextView usernameText;
    TextView nameText;
    TextView telText;
    TextView sexText;
    View jiedanRow;

    private void showUser() {
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        if (user == null) {
            return;
        }
        ImageLoader.loadUrlFaded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(user.pic), avatarImage);
        usernameText.setText(user.username);
        nameText.setText(user.realname);
        telText.setText(user.tel);
        sexText.setText(user.getSex());
        jiedanRow.setVisibility("1".equals(user.is_shop) ? View.VISIBLE : View.GONE);
    }

    public void UserInfoHomeClick(View v) {
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        switch (v.getId()) {
            case R.id.layout_user_info_home_tx_row:
                PhotoHelper.showPhotoChooser(this, true);
                break;
            case R.id.layout_user_info_home_name_row:
                ActivityNavigator.openUserChangeInfo(this, 1, user.realname);
                break;
            case R.id.layout_user_info_home_tel_row:
                ActivityNavigator.openUserChangeInfo(this, 2, user.tel);
                break;
            case R.id.layout_user_info_home_jiedan:
                startActivity(new Intent(this, JiedanInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The cropped picture, already saved as filedata.png by the base class, is uploaded as the new
     * avatar; on success the user is fetched again so every screen shows it.
     */
    @Override
    protected void getPicData(Bitmap b) {
        super.getPicData(b);
        avatarImage.setImageBitmap(b);
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEditUserAvatarRequest(PhotoHelper.getPicFile("filedata.png")), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    toast("头像修改成功");
                    UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean success) {
                            showUser();
                        }
                    });
                } else {
                    toast(base.info);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CropManager.getInstance().init(this);
        setContentView(R.layout.layout_user_info_home);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("个人信息");
        avatarImage = (ImageView) findViewById(R.id.layout_user_info_home_tx);
        usernameText = (TextView) findViewById(R.id.layout_user_info_home_username);
        nameText = (TextView) findViewById(R.id.layout_user_info_home_name);
        telText = (TextView) findViewById(R.id.layout_user_info_home_tel);
        sexText = (TextView) findViewById(R.id.layout_user_info_home_sex);
        jiedanRow = findViewById(R.id.layout_user_info_home_jiedan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the stored user at once, then again after a fresh fetch, so edits made on the
        // change screens appear on return.
        showUser();
        UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
            @Override
            public void click(boolean success) {
                if (success) {
                    showUser();
                }
            }
        });
    }
}
