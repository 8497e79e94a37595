/*
 * Builds an invite screen showing the user's invite code, invite and reward counts, and an image
 * built from the invite link and the user's picture, with ways to share a screenshot or save the
 * share card. onCreate sends a logged-out user to the main screen; otherwise initView binds views
 * and listeners. Loading is chained: once qrCodeImage has been laid out, loadInviteData fetches
 * the counts and link, sets shareUrl and calls loadQrCode, which needs both shareUrl and the
 * image's width. The user's picture is cached in qrBitmap after the first fetch, so later calls
 * only rebuild shareBitmap.
 */
package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.sunfusheng.marqueeview.MarqueeView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.TuiguangNumEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;

import e.f.a.w.k.m;
import e.f.a.w.l.f_2;

import java.util.ArrayList;
import java.util.List;

public class InviteUserActivity extends BaseActivity {
    private MarqueeView marqueeView ;
    private ImageView qrCodeImage;
    private TextView inviteCodeText ;
    private ImageView inviteButton ;
    private TextView inviteCountText ;
    private TextView rewardCountText ;
    private ImageView inviteRecordButton ;
    /**
     * Link from the invite summary response, empty until loadInviteData succeeds.
     */
    String inviteLink = "";
    private LinearLayout shareContainer;
    UserInfoEntity userInfo;
    private MarqueeView marqueeViewAlt;
    private LinearLayout bottomContainer;
    private ImageView shareTitleImage;
    private TextView sharePpText;
    /**
     * qrBitmap caches the rounded user picture; shareBitmap is rebuilt from it on each loadQrCode
     * call and shown in qrCodeImage.
     */
    Bitmap qrBitmap, shareBitmap;
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invite_user);
        // Returning here skips initView, so no views are bound and no data is requested for a
        // logged-out user.
        if (!UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().enterMain(getThisActivity());
            return;
        }
        initView();
    }

    private void loadInviteData(){
        NetworkRequester.getInstance().postRequestWithErrorToast(this, RequestFactory.buildTuiSumRequest(), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    // After the Base check, the same response is parsed again into the typed
                    // result for its data fields.
                    BaseSingleResult<TuiguangNumEntity> listEntity = GsonUtils.createGson().fromJson(result, TuiguangNumEntity.class);
                    inviteCountText.setText(listEntity.data.getTui_count());
                    rewardCountText.setText(listEntity.data.getTui_sum());
                    inviteLink = listEntity.data.getTui_link();
                    shareUrl = inviteLink;
                    // Called only after shareUrl is set, since loadQrCode passes it into the image
                    // builder.
                    loadQrCode();
                } else {
                    l1.b("数据获取失败!请重试!");
                }
            }
        });
    }

    private void loadQrCode( ) {
        // The first call fetches the user's picture from its normalized URL and caches it; later
        // calls reuse qrBitmap and skip the fetch.
        if (qrBitmap == null) {
            Log.e("devlog", "开始下载图片=================" + userInfo.pic);
            e.f.a.d_2.a(getThisActivity()).a(RequestFactory.normalizeUrl(userInfo.pic)).b(new m<Drawable>() {
                @Override
                public void a(@NonNull Drawable resource, @Nullable f_2<? super Drawable> glideAnimation) {
                    Log.e("devlog", "开始下载图片=onResourceReady================");
                    // The cast requires the delivered drawable to be a BitmapDrawable; any other
                    // type throws ClassCastException.
                    BitmapDrawable drawable = (BitmapDrawable)resource;
                    Bitmap bitmap  = drawable.getBitmap();
                    qrBitmap = bitmap;
                    qrBitmap = AppUtils.toRoundBitmap(qrBitmap);
                    // qrCodeImage's width is passed for both dimensions, so a 600-pixel-wide view
                    // gets a 600 by 600 image; this is why loading waits for layout, since the
                    // width is 0 before it.
                    shareBitmap = e.o.a.g.a_2.a(shareUrl,qrCodeImage.getWidth(),qrCodeImage.getWidth(),qrBitmap);
                    qrCodeImage.setImageBitmap(shareBitmap);

                }
            });

        } else {
            shareBitmap = e.o.a.g.a_2.a(shareUrl,qrCodeImage.getWidth(),qrCodeImage.getWidth(),qrBitmap);
            qrCodeImage.setImageBitmap(shareBitmap);
        }




    }

    private void initView(){
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        qrCodeImage = (ImageView) findViewById(R.id.imgV_qrCode);
        shareTitleImage = (ImageView) findViewById(R.id.layout_invite_user_share_title);
        inviteCodeText = (TextView) findViewById(R.id.layout_invite_user_invitecode);
        inviteButton = (ImageView) findViewById(R.id.layout_invite_user_invitebtn);
        inviteCountText = (TextView) findViewById(R.id.layout_invite_user_yiyaoqingnums);
        rewardCountText = (TextView) findViewById(R.id.layout_invite_user_yizhuanqunums);
        inviteRecordButton = (ImageView) findViewById(R.id.layout_invite_user_inviterecord);
        shareContainer = (LinearLayout) findViewById(R.id.layout_invite_user_p);
        marqueeViewAlt = (MarqueeView) findViewById(R.id.marqueeView);
        bottomContainer= (LinearLayout) findViewById(R.id.layout_invite_user_bottom_p);
        sharePpText = ((TextView) findViewById(R.id.layout_invite_user_share_pp));

        userInfo = AppPreferences.getInstance().getUser();
        // With no stored user, the screen shows a loading view and returns before any listener is
        // set, so loadInviteData never runs.
        if (userInfo == null) {
            DialogUtils.createLoadingView(this);
            return;
        }

        List<String> messages = new ArrayList<>();
        messages.add("哈XXXX哈 刚获得了100万");
        messages.add("啊XXXX啊 刚获得了100万");
        messages.add("是XXXX是 刚获得了100万");
        messages.add("都XXXX都 刚获得了100万");
        marqueeView.a(messages);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current screen is captured, saved under the fixed name filedata.png and
                // uploaded; a non-empty upload result is appended as the image parameter of the
                // shared link, and an empty one shares nothing.
                Bitmap bitmap = ShareHelper.captureScreen(getThisActivity());
                PhotoHelper.saveImage(bitmap, "filedata.png");

                ShareHelper.uploadShareImage("filedata.png", new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        Log.e("devlog", "network2GetShareUrl result : " + result);

                        if (!TextUtils.isEmpty(result))
                            ShareHelper.getInstance().share(getThisActivity(), "http://www.share.example/index/index/share?image=" + result,
                                    "邀请好友 赚佣金", ShareHelper.shareThumb, "快来下载示例工坊吧",null);
                    }
                });

            }
        });

        qrCodeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Before capture, the marquee is stopped, the share title and invite-code text are
                // shown and the bottom bar is hidden, so the rendered card carries the share
                // layout. The 300 ms delay lets these visibility changes be laid out before
                // shareContainer is drawn.
                marqueeView.stopFlipping();
                shareTitleImage.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                sharePpText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ShareHelper.viewToBitmap(shareContainer);
                        // The card is written to filedata.png and also to a file named from the
                        // current time in milliseconds, such as picreal<millis>qrcode.png, so each
                        // save keeps its own copy; that second name is then passed to
                        // scanSavedFile.
                        PhotoHelper.saveImage(bitmap, "filedata.png");
                        if (bitmap!= null){
                            String fileName = "picreal" + System.currentTimeMillis() + "qrcode.png";
                            PhotoHelper.saveImage(bitmap, fileName);

                            PhotoHelper.scanSavedFile(getThisActivity(), fileName);
                            toast("已保存!");

                            // The normal layout and marquee come back 300 ms later only on this
                            // success path; when the bitmap is null, the share layout stays shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shareTitleImage.setVisibility(View.GONE);
                                    bottomContainer.setVisibility(View.VISIBLE);
                                    sharePpText.setVisibility(View.GONE);
                                    marqueeView.startFlipping();
                                }
                            },300);
                        }else{
                            toast("保存二维码图片失败，请稍后再试!");
                        }

                    }
                },300);
                return false;
            }
        });



        qrCodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so loadInviteData runs
                // once, when qrCodeImage already has a width.
                qrCodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadInviteData();
            }
        });
        // The user's tel is shown as the invite code, both on screen and in the share text that
        // the saved card captures.
        inviteCodeText.setText("邀请码 " + userInfo.tel);
        sharePpText.setText("邀请码 " + userInfo.tel);
        inviteRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens InviteUserHistoryActivity with no extras.
                Intent intent = new Intent(InviteUserActivity.this,InviteUserHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
