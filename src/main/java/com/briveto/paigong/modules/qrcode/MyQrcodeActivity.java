/*
 * Shows the signed-in user's QR code, which encodes their uid, username and an optional amount,
 * and lets them save a shareable copy as an image. initViews wires the buttons and loads the user.
 * It then waits for the first layout pass before calling createQrCode, because the code image is
 * sized from the on-screen view width. createQrCode rebuilds the payload each time the amount
 * changes. It reuses the round avatar logo once it has been downloaded. The same bitmap is shown
 * both in the visible view and in a hidden share layout that the save button captures.
 */
package com.briveto.paigong.modules.qrcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.user.ZijinLiushuiActivity;

import e.f.a.w.k.m;
import e.f.a.w.l.f_2;
import e.j.a.e.c_2;

import k.d.n.e.a_2;

@a_2(R.layout.activity_my_qrcode)
public class MyQrcodeActivity extends BaseActivity {
    /**
     * These constants are joined in createQrCode into the payload text; a scanner reading the code
     * sees the prefix first, then the link with uid, name and money query parameters.
     */
    public static final String QR_HEADER_PREFIX = "QRCODE-header ";
    public static final String INVITE_URL = "http://www.invite-host.example/invite";
    public static final String UID_KEY = "uid";
    public static final String NAME_KEY = "name";
    public static final String MONEY_KEY = "QRCODE_MONEY";

    ImageView qrCodeView;
    UserInfoEntity userInfo;
    LinearLayout receiptLayout;
    TextView moneyText;

    private LinearLayout shareLayout;//分享的布局
    ImageView shareQrCodeView;
    TextView shareNameText;
    Bitmap qrBitmap;
    Bitmap logoBitmap;

    String qrContent;

    /**
     * Kept as text because it is copied straight from the amount dialog into the payload; empty
     * input is mapped back to "0".
     */
    String money = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareLayout = (LinearLayout) findViewById(R.id.layout_my_qrcode_4share);
        shareQrCodeView = (ImageView) findViewById(R.id.imgV_qrCode2);
        shareNameText = (TextView) findViewById(R.id.layout_my_qrcode_4share_name);

        initViews();
    }


    //创建二维码,携带uid、用户名和金额
    private void createQrCode() {
        String userId = this.userInfo.uid;
        String userName = this.userInfo.username;
        // For uid 42, username li and money "0" the payload is QR_HEADER_PREFIX + INVITE_URL +
        // "?uid=42&name=li&QRCODE_MONEY=0"; values are inserted without URL encoding.
        this.qrContent = QR_HEADER_PREFIX + INVITE_URL + "?" + UID_KEY + "=" + userId + "&" + NAME_KEY + "=" + userName + "&" + MONEY_KEY + "=" + this.money;
        // The avatar is fetched only while no logo is cached; later amount changes skip the
        // download and redraw at once with the stored logo.
        if (logoBitmap == null) {
            Log.e("", "开始下载图片=================" + userInfo.pic);
            // The download completes asynchronously, so the callback reads qrContent when it fires
            // and draws whatever payload is current at that moment.
            e.f.a.d_2.a(getThisActivity()).a(RequestFactory.normalizeUrl(userInfo.pic)).b(new m<Drawable>() {

                @Override
                public void a(@NonNull Drawable resource, @Nullable f_2<? super Drawable> transition) {
                    Log.e("", "开始下载图片=onResourceReady================");
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                    logoBitmap = bitmapDrawable.getBitmap();
                    logoBitmap = AppUtils.toRoundBitmap(logoBitmap);

                    // The view width is passed as both width and height, so the code is square;
                    // the width is non-zero only because the first call waits for layout.
                    qrBitmap = e.o.a.g.a_2.a(qrContent, qrCodeView.getWidth(),
                            qrCodeView.getWidth(), logoBitmap);
                    qrCodeView.setImageBitmap(qrBitmap);
                    shareQrCodeView.setImageBitmap(qrBitmap);
                }
            });
        } else {
            qrBitmap = e.o.a.g.a_2.a(qrContent, qrCodeView.getWidth(),
                    qrCodeView.getWidth(), logoBitmap);
            qrCodeView.setImageBitmap(qrBitmap);
            shareQrCodeView.setImageBitmap(qrBitmap);
        }

    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.activity_my_qrcode_money);
        receiptLayout = (LinearLayout) findViewById(R.id.activity_my_qrcode_shoukuanjilu);
        findViewById(R.id.activity_my_qrcode_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getThisActivity().finish();
            }
        });

        receiptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZijinLiushuiActivity.start(getThisActivity(), true);
            }
        });

        findViewById(R.id.activity_my_qrcode_setmoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2.a(getThisActivity(), "", "", "").a(new e.j.a.d.d_2().b(10).a(2)).d(new e.j.a.c.d_2() {
                    @Override
                    public boolean a(e.j.a.d.a_2 dialog, View v, String text) {                        //确认输入后的回调
                        // Empty confirmation text resets the amount to "0"; the code is then
                        // regenerated with the new money parameter.
                        money = text.isEmpty() ? "0" : text;
                        moneyText.setText("" + money);
                        createQrCode();
                        return false;
                    }
                });
            }
        });
        findViewById(R.id.activity_my_qrcode_saveqrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share layout must be visible and given time to lay out and draw before
                // viewToBitmap captures it; the 300 ms delay provides that.
                shareLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bitmap bit2 = ShareHelper.viewToBitmap(shareLayout);
                        // This first save runs even before the null check and always writes the
                        // same file name; only a non-null capture gets a timestamped copy and a
                        // media scan.
                        PhotoHelper.saveImage(bit2, "filedata.png");
                        if (bit2 != null) {
                            String photoName = "picreal" + System.currentTimeMillis() + "qrcode.png";
                            PhotoHelper.saveImage(bit2, photoName);
                            PhotoHelper.scanSavedFile(getThisActivity(), photoName);
                            toast("");
                            // The share layout is hidden again 300 ms after saving, so it shows on
                            // screen only briefly during the capture.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    shareLayout.setVisibility(View.GONE);
                                }
                            }, 300);
                        } else {
                            toast("");
                        }
                    }
                }, 300);
            }
        });

        qrCodeView = findViewById(R.id.imgV_qrCode);

        // With no stored user, an error dialog is shown and the method returns before the layout
        // listener is added, so createQrCode never runs without userInfo.
        userInfo = AppPreferences.getInstance().getUser();
        if (userInfo == null) {
            DialogUtils.showDataErrorExit(this);
            return;
        }

        String name = userInfo.username;
        String realName = userInfo.realname;
        // Usernames longer than four characters are cut, e.g. "abcdefg" becomes "abcd···".
        if (name.length() > 4) {
            name = name.substring(0, 4) + "···";
        }
        // Real names of two or three characters keep only their last character ("ABC" gives "C");
        // one-character and longer names become empty, because substring(length) returns "".
        if (realName.length() == 3) {
            realName = "" + realName.substring(realName.length() - 1);
        } else if (realName.length() == 2) {
            realName = "" + realName.substring(realName.length() - 1);
        } else if (realName.length() == 1) {
            realName = "" + realName.substring(realName.length());
        } else {
            realName = "";
        }
        shareNameText.setText(name + "(" + realName + ")");
        ViewTreeObserver vto2 = qrCodeView.getViewTreeObserver();
        // The listener removes itself on its first call, so createQrCode runs once, after
        // qrCodeView has a real width; later regenerations come from the amount dialog.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewTreeObserver obs = qrCodeView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                createQrCode();
            }
        });
    }

}
