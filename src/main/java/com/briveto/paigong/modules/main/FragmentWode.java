/*
 * Runs the user's "mine" page: it shows the logged-in user's name, avatar, balance, work-order and
 * shop-order counts and busy/idle status, and sends taps on its rows to other screens.
 * onViewCreated binds the views in initViews, then calls refreshUserInfo. That call fetches the
 * user through UserSession and hands the stored user, or null when logged out, to showUserInfo.
 * showUserInfo starts loadUserCounts and loadShopOrderNums, whose callbacks fill the count badges
 * through setCountVisibility and formatCount. onResume repeats the refresh and reloads kefuPhone
 * once isFirst is cleared. onActivityResult sends QR scan results either to a transfer screen or
 * to a URL opener. The view fields, kefuPhone and AppPreferences (user, unread count, voice flag)
 * are the state these methods share.
 */
package com.briveto.paigong.modules.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.KefuAddressEntity;
import com.briveto.paigong.entity.ShopOrderNumsEntity;
import com.briveto.paigong.entity.UnReadEntity;
import com.briveto.paigong.entity.UserCountInfo;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.account.HelpActivity;
import com.briveto.paigong.modules.gongdan.PDGTListActivity;
import com.briveto.paigong.modules.independent.FeedBackActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.qrcode.MyQrcodeActivity;
import com.briveto.paigong.modules.qrcode.TansferActivity;
import com.briveto.paigong.modules.user.AddressManageListActivity;
import com.briveto.paigong.modules.user.InviteUserActivity;
import com.briveto.paigong.modules.user.MineSettingsActivity;
import com.briveto.paigong.modules.user.UserInfoHomeActivity;
import com.briveto.paigong.modules.user.YHKListActivity;
import com.briveto.paigong.modules.user.YueActivity;
import com.briveto.paigong.modules.user.msg.MessageListActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.SpeechPlayer;
import com.briveto.paigong.views.DragFloatActionButton;
import com.yzq.zxinglibrary.android.CaptureActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The view fields below are assigned only in initViews, so they are null until onViewCreated has
 * run. Only setMsgPointer guards against that; the other methods and network callbacks dereference
 * the fields directly.
 */
public class FragmentWode extends BaseFragment {

    TextView statusBadge;

    RelativeLayout rootLayout;

    ImageView avatarImage;

    TextView nameText;

    TextView myDetailText;

    TextView myJbText;

    TextView myPdText;

    TextView myJdText;

    TextView balanceText;

    TextView speakTitleText;

    TextView gdNeedText;

    TextView gdFeedText;

    TextView gdIngText;

    TextView gdEndText;

    TextView spOrder0Text;

    TextView spOrder1Text;

    TextView spOrder2Text;

    TextView spOrder3Text;

    TextView spCartText;

    DragFloatActionButton kefuButton;

    TextView msgPointerText;

    TextView statusText;

    LinearLayout statusLayout;

    ImageView shopArrowImage;

    LinearLayout shopLayout;

    DragFloatActionButton inviteButton;

    /**
     * Empty until the loadKefuPhone callback fills it. Both call buttons test it for emptiness and
     * show an error toast instead of opening the dial dialog.
     */
    String kefuPhone = "";//客服电话


    /**
     * A null user means the logged-out state. In that case every label is reset to "-", each count
     * badge is made INVISIBLE so it keeps its layout space, and the balance is cleared. A non-null
     * user fills the name, avatar and balance and starts the two count requests, whose callbacks
     * update the badges later.
     */
    private void showUserInfo(UserInfoEntity user) {


        if (user == null) {
            nameText.setText("点击头像登录");
            avatarImage.setImageResource(R.mipmap.touxiang);

            myDetailText.setText("-");
            myJbText.setText("-");
            myPdText.setText("-");
            myJdText.setText("-");

            //gongdannum
            gdNeedText.setVisibility(View.INVISIBLE);
            gdFeedText.setVisibility(View.INVISIBLE);
            gdIngText.setVisibility(View.INVISIBLE);
            gdEndText.setVisibility(View.INVISIBLE);

            gdNeedText.setText("-");
            gdFeedText.setText("-");
            gdIngText.setText("-");
            gdEndText.setText("-");

            //shopNum
            spOrder0Text.setVisibility(View.INVISIBLE);
            spOrder1Text.setVisibility(View.INVISIBLE);
            spOrder2Text.setVisibility(View.INVISIBLE);
            spOrder3Text.setVisibility(View.INVISIBLE);
            spCartText.setVisibility(View.INVISIBLE);

            spOrder0Text.setText("-");
            spOrder1Text.setText("-");
            spOrder2Text.setText("-");
            spOrder3Text.setText("-");
            spCartText.setText("-");

            balanceText.setText("");
            statusLayout.setVisibility(View.GONE);
        } else {

            nameText.setText(user.username);
            // The avatar URL goes through RequestFactory.normalizeUrl before loading, so the
            // stored pic value does not have to be a full URL.
            ImageLoader.loadUrlFaded(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(user.pic), avatarImage);

            loadUserCounts();
            balanceText.setText("￥ " + user.money);
            // When is_shop is "0", both the status row and the badge are hidden. Any other value
            // shows only the badge; the row's background and text are still prepared from isBusy.
            if ("0".equals(user.is_shop)) {
                statusLayout.setVisibility(View.GONE);
                statusBadge.setVisibility(View.GONE);
            } else {
                statusLayout.setVisibility(View.GONE);
                statusBadge.setVisibility(View.VISIBLE);
                statusLayout.setBackgroundResource(user.isBusy() ? R.drawable.shape_gradient_green_deep2 : R.drawable.shape_gradient_green_deep);
                statusText.setText("当前状态:" + (user.isBusy() ? "忙碌中" : "空闲中"));
                statusBadge.setBackgroundResource(user.isBusy() ? R.drawable.shape_grey_cicle : R.drawable.shape_red_cicle);
                statusBadge.setText(user.isBusy() ? "忙" : "空");
                // The listener opens the switch dialog only on ACTION_UP, so one tap gives one
                // dialog. Returning true consumes every event of the gesture, so the badge's own
                // click handling never sees it.
                statusBadge.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showStatusSwitchDialog();
                        }
                        return true;
                    }
                });
            }

            // Runs for every logged-in user, whatever is_shop says, so the shop-order badges
            // refresh on each call.
            loadShopOrderNums();
        }
    }

    /**
     * Reads the uid, name and QRCODE_MONEY query parameters of the scanned text.
     * Uri.getQueryParameter returns null for any parameter that is absent, and those nulls are
     * passed to TansferActivity.start unchanged.
     */
    private void handleScanResult(String codeContent) {
        String userId, nickname, money;
        Uri uri = Uri.parse(codeContent);

        userId = uri.getQueryParameter("uid");
        nickname = uri.getQueryParameter("name");
        money = uri.getQueryParameter("QRCODE_MONEY");

        Log.e("zhuxu", "扫描结果 ----> uid:" + userId + ",nickName:" + nickname + ",money:" + money);

        TansferActivity.start(getActivity(), userId, nickname, money);
    }

    /**
     * A badge is VISIBLE only for a non-empty count other than "0". TextUtils.isEmpty treats null
     * as empty. For example, "3" shows the badge, while "0", "" or null make it INVISIBLE.
     */
    private void setCountVisibility(String count, TextView textView) {
        textView.setVisibility(!TextUtils.equals(count, "0") && !TextUtils.isEmpty(count) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Caps the displayed count: "150" parses to 150, which is at least 100, so "99" is returned;
     * "42" is returned unchanged. The input must be a decimal integer string, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    private String formatCount(String count) {
        int num = Integer.parseInt(count);
        if (num >= 100) {
            count = "99";
        }
        return count;
    }

    /**
     * getView() must already be non-null, which is why this is called from onViewCreated and not
     * from onCreateView.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) getView().findViewById(R.id.ppp);
        avatarImage = (ImageView) getView().findViewById(R.id.layout_fragment_wode_tx);
        nameText = (TextView) getView().findViewById(R.id.layout_fragment_wode_name);

        myDetailText = (TextView) getView().findViewById(R.id.layout_fragment_wode_wdxq);
        myJbText = (TextView) getView().findViewById(R.id.layout_fragment_wode_wdjb);
        myPdText = (TextView) getView().findViewById(R.id.layout_fragment_wode_wdpd);
        myJdText = (TextView) getView().findViewById(R.id.layout_fragment_wode_wdjd);

        balanceText = (TextView) getView().findViewById(R.id.layout_fragment_wode_yue_tv);

        gdNeedText = (TextView) getView().findViewById(R.id.layout_fragment_wode_gd_icon1_num);
        gdFeedText = (TextView) getView().findViewById(R.id.layout_fragment_wode_gd_icon2_num);
        gdIngText = (TextView) getView().findViewById(R.id.layout_fragment_wode_gd_icon3_num);
        gdEndText = (TextView) getView().findViewById(R.id.layout_fragment_wode_gd_icon4_num);

        spOrder0Text = (TextView) getView().findViewById(R.id.layout_fragment_wode_sp_icon1_num);
        spOrder1Text = (TextView) getView().findViewById(R.id.layout_fragment_wode_sp_icon2_num);
        spOrder2Text = (TextView) getView().findViewById(R.id.layout_fragment_wode_sp_icon3_num);
        spOrder3Text = (TextView) getView().findViewById(R.id.layout_fragment_wode_sp_icon4_num);
        spCartText = (TextView) getView().findViewById(R.id.layout_fragment_wode_sp_icon5_num);
        statusBadge = (TextView) getView().findViewById(R.id.cb_status);
        speakTitleText = (TextView) getView().findViewById(R.id.layout_fragment_wode_speak_title_tv);
        kefuButton = (DragFloatActionButton) getView().findViewById(R.id.layout_frg_wode_kf);
        msgPointerText = (TextView) getView().findViewById(R.id.layout_fragment_wode_msg_pointer);

        statusLayout = (LinearLayout) getView().findViewById(R.id.layout_fragment_wode_m_status_p);
        statusText = (TextView) getView().findViewById(R.id.layout_fragment_wode_m_status);
        shopArrowImage = (ImageView) getView().findViewById(R.id.layout_fragment_wode_wdspdd_title_img);
        shopLayout = (LinearLayout) getView().findViewById(R.id.layout_fragment_wode_pp);

        // The label reflects the stored voice-announcement flag at creation time. Later toggles
        // update it from the speak dialog's callback.
        speakTitleText.setText(AppPreferences.getInstance().isNewSpeak() ? "已开启" : "已关闭");

        //call service
        kefuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(kefuPhone)) {
                    // The confirm button dials kefuPhone, read at click time. The cancel button is
                    // given a null listener.
                    DialogUtils.showCustomDialog((AppCompatActivity) getActivity(), "是否拨打客服电话 " + kefuPhone, "拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.dialPhone(getActivity(), kefuPhone);
                        }
                    }, "不", null, true);
                } else {
                    AppUtils2.showShortToast("数据错误,拨打失败");
                }
            }
        });

        // The root height is 0 on layout passes before measurement finishes. The listener keeps
        // waiting until the height is non-zero, passes it to kefuButton as its maximum height,
        // then removes itself so this runs only once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = rootLayout.getHeight();
                if (height != 0) {
                    kefuButton.setMaxHeight(height);
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

        //invite
        inviteButton = (DragFloatActionButton) getView().findViewById(R.id.layout_frg_wode_invite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InviteUserActivity.class));
            }
        });

        // The unread count is stored as a string by checkUnread and parsed back here. A stored
        // value that is not numeric makes parseInt throw during view setup.
        setMsgPointer(Integer.parseInt(AppPreferences.getInstance().getUnreadNums()));
    }

    /**
     * Works from the cached user in AppPreferences, not from the fields shown on screen. The
     * request sends "1" when that user is busy and "0" otherwise. After a successful reply,
     * refreshUserInfo re-fetches the user so the badge and text follow the server's new state.
     */
    private void showStatusSwitchDialog() {
        final UserInfoEntity user = AppPreferences.getInstance().getUser();
        if (user == null) {
            l1.b("用户信息为空!");
            return;
        }
        DialogUtils.showCustomDialog((AppCompatActivity) getActivity(), "当前状态为 " + (user.isBusy() ? "忙碌中" : "空闲中") + ",是否变更状态为 " + (user.isBusy() ? "空闲中" : "忙碌中") + "?", "变更", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed first thing in the callback, so it closes for
                // both the success and the failure replies.
                DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
                NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditHasTimeRequest(user.shop_id, user.isBusy() ? "1" : "0"), new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                        DialogUtils.dismissProgress();
                        Base baseResult = GsonUtils.createGson().fromJson(value, Base.class);
                        // On failure the server's info message is shown as a toast, and the screen
                        // keeps its current state.
                        if (baseResult.success()) {
                            refreshUserInfo();
                            toast("状态切换成功");
                        } else {
                            toast(baseResult.info);
                        }

                    }
                });
            }
        }, "点错了", null, false);
    }

    /**
     * The response is parsed twice: once as Base to check success, then for its data. A failed
     * reply returns silently, so the work-order badges keep whatever they showed before.
     */
    private void loadUserCounts() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDealCountRequest(), new NormalStringInterface() {
            @Override
            public void click(String value) {
                Base baseResult = GsonUtils.createGson().fromJson(value, Base.class);

                if (!baseResult.success()) {
                    return;
                }

                BaseSingleResult<UserCountInfo> result = GsonUtils.createGson().fromJson(value, UserCountInfo.class);

                // Each count is handled in two steps: visibility is decided from the raw string,
                // then the text is capped by formatCount. For example, "0" leaves the badge
                // INVISIBLE with text "0", and "120" shows it as "99".
                setCountVisibility(result.data.need_count, gdNeedText);
                gdNeedText.setText(formatCount(result.data.need_count));

                setCountVisibility(result.data.feed_count, gdFeedText);
                gdFeedText.setText(formatCount(result.data.feed_count));

                setCountVisibility(result.data.ing_count, gdIngText);
                gdIngText.setText(formatCount(result.data.ing_count));

                setCountVisibility(result.data.end_count, gdEndText);
                gdEndText.setText(formatCount(result.data.end_count));
            }
        });
    }

    /**
     * Takes the config_value of the entry at index 1 of the returned list as the customer-service
     * phone number. A failed reply leaves kefuPhone at its previous value.
     */
    private void loadKefuPhone() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildKefuRequest(), new NormalStringInterface() {
            @Override
            public void click(String value) {
                Base baseResult = GsonUtils.createGson().fromJson(value, Base.class);
                if (!baseResult.success()) {
                    return;
                }
                // The list needs at least two entries, because get(1) throws
                // IndexOutOfBoundsException on a shorter list.
                BaseListResult<KefuAddressEntity> result = GsonUtils.createGson().fromJson(value, KefuAddressEntity.class);
                kefuPhone = result.data.get(1).config_value;
            }
        });
    }

    /**
     * Same parse-twice pattern as loadUserCounts. A result or data that comes back null resets all
     * five shop badges to a hidden "-", the same as the logged-out state.
     */
    private void loadShopOrderNums() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildOrderStatusCountRequest(), new NormalStringInterface() {
            @Override
            public void click(String value) {
                Base baseResult = GsonUtils.createGson().fromJson(value, Base.class);
                if (!baseResult.success()) {
                    return;
                }
                BaseSingleResult<ShopOrderNumsEntity> result = GsonUtils.createGson().fromJson(value, ShopOrderNumsEntity.class);
                if (result == null || result.data == null) {
                    spOrder0Text.setVisibility(View.INVISIBLE);
                    spOrder0Text.setText("-");

                    spOrder1Text.setVisibility(View.INVISIBLE);
                    spOrder1Text.setText("-");

                    spOrder2Text.setVisibility(View.INVISIBLE);
                    spOrder2Text.setText("-");

                    spOrder3Text.setVisibility(View.INVISIBLE);
                    spOrder3Text.setText("-");

                    spCartText.setVisibility(View.INVISIBLE);
                    spCartText.setText("-");
                } else {
                    // order_0 to order_3 feed the four order-status badges and cart feeds the cart
                    // badge. Each value goes through the same visibility rule and 99 cap.
                    setCountVisibility(result.data.order_0, spOrder0Text);
                    spOrder0Text.setText(formatCount(result.data.order_0));

                    setCountVisibility(result.data.order_1, spOrder1Text);
                    spOrder1Text.setText(formatCount(result.data.order_1));

                    setCountVisibility(result.data.order_2, spOrder2Text);
                    spOrder2Text.setText(formatCount(result.data.order_2));

                    setCountVisibility(result.data.order_3, spOrder3Text);
                    spOrder3Text.setText(formatCount(result.data.order_3));

                    setCountVisibility(result.data.cart, spCartText);
                    spCartText.setText(formatCount(result.data.cart));
                }
            }
        });
    }

    /**
     * Order matters here. The shop-section toggle, settings and help run before the login check
     * and so work while logged out; every case in the switch requires login. Some cases start
     * their screen directly, while others only set i, which is started at the end.
     */
    public void FragmentWodeClick(View v) {
        Intent i = null;

        if (v.getId() == R.id.layout_fragment_wode_wdspdd_title) {
            // The visibility flip is done first, so the arrow icon is chosen from the new state:
            // an expanded section gets the up arrow, a collapsed one the down arrow.
            shopLayout.setVisibility(shopLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            ImageLoader.loadResource(getActivity(), shopLayout.getVisibility() == View.VISIBLE ? R.mipmap.icon_wode_shop_arrow_up : R.mipmap.icon_wode_shop_arrow_down, shopArrowImage);
            return;
        }

        if (v.getId() == R.id.layout_fragment_wode_settings) {
            getActivity().startActivity(new Intent(getActivity(), MineSettingsActivity.class));
            return;
        }

        if (v.getId() == R.id.layout_fragment_wode_help_title) {
            getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
            return;
        }

        // Logged-out users get the login prompt, and none of the cases below run.
        if (!UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().showLoginPrompt((AppCompatActivity) getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.layout_fragment_wode_qiandao_title:
                toast("开发中");
                break;

            case R.id.layout_fragment_wode_m_status_help:
                DialogUtils.showDialog((AppCompatActivity) getActivity(), "忙碌状态时,您讲不会接到新订单提醒", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case R.id.layout_fragment_wode_m_status_p:
                showStatusSwitchDialog();
                break;

            case R.id.layout_fragment_wode_icon1:
            case R.id.layout_fragment_wode_icon2:
            case R.id.layout_fragment_wode_icon3:
            case R.id.layout_fragment_wode_icon4:
                // The nested conditional maps icon1, icon2, icon3 and icon4 to the status strings
                // "0", "1", "2" and "3", in that order.
                ActivityNavigator.openShopOrderList(getActivity(), v.getId() == R.id.layout_fragment_wode_icon1 ? "0" :
                        v.getId() == R.id.layout_fragment_wode_icon2 ? "1" : v.getId() == R.id.layout_fragment_wode_icon3 ?
                        "2" : "3");
                break;
            // The work-order title row and icon1 both open list index 0; icons 2 to 4 open indexes
            // 1 to 3.
            case R.id.layout_fragment_wode_gd_icon1:
            case R.id.layout_fragment_wode_wdgdxx_title:
                ActivityNavigator.openGongDanList(getActivity(), 0);
                break;
            case R.id.layout_fragment_wode_gd_icon2:
                ActivityNavigator.openGongDanList(getActivity(), 1);
                break;
            case R.id.layout_fragment_wode_gd_icon3:
                ActivityNavigator.openGongDanList(getActivity(), 2);
                break;
            case R.id.layout_fragment_wode_gd_icon4:
                ActivityNavigator.openGongDanList(getActivity(), 3);
                break;
            case R.id.layout_fragment_wode_gwc_title:
            case R.id.layout_fragment_wode_icon5:
                getActivity().startActivity(new Intent(getActivity(), GWCActivity.class));
                break;
            case R.id.layout_fragment_wode_wdewm: {
                if (!UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().showLoginPrompt((AppCompatActivity) getActivity());
                    break;
                }
                // A user whose is_shop is "0" gets the registration prompt instead of the QR code
                // screen.
                if ("0".equals(AppPreferences.getInstance().getUser().is_shop)) {
                    UserSession.getInstance().showRegisterPrompt((AppCompatActivity) getActivity());
                    break;
                }
                i = new Intent(getActivity(), MyQrcodeActivity.class);
                break;
            }
            case R.id.layout_frg_wode_kf2: {
                if (!TextUtils.isEmpty(kefuPhone)) {
                    DialogUtils.showCustomDialog((AppCompatActivity) getActivity(), "是否拨打客服电话 " + kefuPhone, "拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.dialPhone(getActivity(), kefuPhone);
                        }
                    }, "不", null, true);
                } else {
                    AppUtils2.showShortToast("数据错误,拨打失败");
                }

                break;
            }
            case R.id.layout_fragment_wode_pdgt_title: {
                getActivity().startActivity(new Intent(getActivity(), PDGTListActivity.class));
                break;
            }
            case R.id.layout_fragment_wode_speak_title: {
                // The button label is the opposite of the current state, so it names the action
                // the tap will take. The prompt text is built when the dialog opens and does not
                // change while it is shown.
                DialogUtils.showAlertDialog((AppCompatActivity) getActivity(), "语音播报:自动播报新订单\n当前状态:" + (AppPreferences.getInstance().isNewSpeak() ? "开启" : "关闭"), AppPreferences.getInstance().isNewSpeak() ? "关闭" : "开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SpeechPlayer receives the target state, which is the negation of the
                        // stored flag. The flag changes only inside the callback it invokes.
                        SpeechPlayer.showVolumeDialogIfLow((AppCompatActivity) getActivity(), !AppPreferences.getInstance().isNewSpeak(), new NormalStringInterface() {
                            @Override
                            public void click(String value) {
                                // The flag is saved first, so the announcement, toast and label
                                // that follow all read the new value. For example, if the flag was
                                // off, it is saved as on and each of the three messages says it is
                                // on.
                                AppPreferences.getInstance().saveNewSpeak(!AppPreferences.getInstance().isNewSpeak());
                                SpeechPlayer.speak("已" + (AppPreferences.getInstance().isNewSpeak() ? "开启" : "关闭") + "语音播报");
                                AppUtils2.showShortToast("已" + (!AppPreferences.getInstance().isNewSpeak() ? "关闭" : "开启") + "语音播报");
                                speakTitleText.setText(AppPreferences.getInstance().isNewSpeak() ? "已开启" : "已关闭");
                            }
                        });
                    }
                }, "点错了", null, true);
                break;
            }
            case R.id.layout_fragment_wode_qrcode: {//扫一扫
                // Without the camera permission, this requests it with code 101 and returns.
                // Nothing here starts the scan after the permission is granted, so the user taps
                // again. The scanner uses request code 1200, which onActivityResult checks for.
                String[] perms = {Manifest.permission.CAMERA};
                if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                    EasyPermissions.requestPermissions(getActivity(), "请赋予相机权限", 101, perms);
                    return;
                }

                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1200);
                return;
            }
            case R.id.layout_fragment_wode_sys: {//扫一扫
                String[] perms = {Manifest.permission.CAMERA};
                if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                    EasyPermissions.requestPermissions(getActivity(), "请赋予相机权限", 101, perms);
                    return;
                }

                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1200);
                return;
            }
            // Sets i instead of launching, so the start happens in the common block at the end of
            // the method.
            case R.id.layout_fragment_wode_invite: {
                i = new Intent(getActivity(), InviteUserActivity.class);
                break;
            }
            case R.id.layout_fragment_wode_shdzgl_title:
                getActivity().startActivity(new Intent(getActivity(), AddressManageListActivity.class));
                break;
            case R.id.layout_fragment_wode_tx: {
                getActivity().startActivity(new Intent(getActivity(), UserInfoHomeActivity.class));
                break;
            }
            case R.id.layout_fragment_wode_wdyhk_title: {
                getActivity().startActivity(new Intent(getActivity(), YHKListActivity.class));
                break;
            }

            case R.id.layout_fragment_wode_feedback_title:
                i = new Intent(getActivity(), FeedBackActivity.class);
                break;

            case R.id.layout_fragment_wode_msg: {
                MessageListActivity.start(getActivity());
                break;
            }

            case R.id.layout_fragment_wode_yue_title:
                getActivity().startActivity(new Intent(getActivity(), YueActivity.class));
                break;
        }

        // Only the cases that assigned i reach a launch here. Cases that returned early, or
        // launched directly, leave i null.
        if (i != null) {
            startActivity(i);
        }
    }

    /**
     * Saves the unread message count and shows it on the 我 page.
     */
    public void checkUnread() {
        // The stored count and the badge change only when the reply succeeds and data is
        // non-empty. data is then parsed with Integer.parseInt, so it must be a decimal string.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildMsgLogCheckReadRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                UnReadEntity entity = GsonUtils.createGson().fromJson(string, UnReadEntity.class);
                if (entity.success() && !TextUtils.isEmpty(entity.data)) {
                    AppPreferences.getInstance().saveUnreadNums(entity.data);
                    setMsgPointer(Integer.parseInt(entity.data));
                }
            }
        });
    }

    /**
     * Public and callable before initViews, so a null msgPointerText is skipped and nothing
     * changes. Counts above 99 show "99+", for example 120 becomes "99+" and 5 stays "5". Zero or
     * a negative count hides the badge with GONE.
     */
    public void setMsgPointer(int num) {
        if (num > 0 && msgPointerText != null) {
            msgPointerText.setVisibility(View.VISIBLE);
            msgPointerText.setText(num > 99 ? "99+" : "" + num);
        } else if (msgPointerText != null) {
            msgPointerText.setVisibility(View.GONE);
        }
    }

    /**
     * When logged in, the screen is redrawn only if the fetch succeeds, and then from the user
     * stored in AppPreferences rather than a returned object. A failed fetch leaves the old values
     * on screen. When logged out, the screen is reset at once through showUserInfo(null).
     */
    public void refreshUserInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            Log.e("zhuxu", "wode can use");
            UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {

                @Override
                public void click(boolean success) {
                    if (success) {
                        showUserInfo(AppPreferences.getInstance().getUser());
                    }
                }
            });
        } else {
            Log.e("zhuxu", "wode can not use");
            showUserInfo(null);
        }

        // isFirst is inherited from BaseFragment. It is cleared here, during onViewCreated and
        // before the first onResume, so every onResume, including the first, re-fetches the user
        // and the phone number.
        isFirst = false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the layout_ attributes on the layout's root
        // element are not applied against container.
        return inflater.inflate(R.layout.layout_fragment_wode, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 1200 are handled. The scanner's text is read
        // from the "codedContent" extra of data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1200) {
                String codeContent = data.getStringExtra("codedContent");
                // Text that begins with "QRCODE-header " goes to handleScanResult for a transfer.
                // Any other non-empty text is opened as a URL. Null or empty text shows a
                // scan-error toast.
                if (codeContent != null && !codeContent.isEmpty() && codeContent.startsWith("QRCODE-header ")) {
                    handleScanResult(codeContent);
                } else if (codeContent != null && !codeContent.isEmpty()) {
                    ActivityNavigator.openUrl(getActivity(), codeContent);
                } else {
                    toast("请扫描正确的二维码");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user info is refreshed and kefuPhone reloaded whenever isFirst is false.
        if (!isFirst) {
            refreshUserInfo();
            loadKefuPhone();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before refreshUserInfo, because showUserInfo writes to the view
        // fields that initViews assigns.
        initViews();
        refreshUserInfo();
    }


}
