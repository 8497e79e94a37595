/*
 * Reads orders aloud one after another and highlights the one being read. It first loads the
 * logged-in user's shop details to get need types and province and city. It then requests a
 * matching order page and starts speaking as soon as a page arrives. speakIndex acts as a small
 * state machine: -1 intro, 0 to size-1 the current order, -2 finished, -3 stopped on exit. The
 * SpeechPlayer completion callback moves it forward, so each finished utterance starts the next
 * one. The right title button is hidden during playback and shown again after the closing
 * announcement, so reading can be started again.
 */
package com.briveto.paigong.modules.speak;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FWSDetailEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.GongdanListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.SpeechPlayer;

import java.util.ArrayList;

public class SpeakListActivity extends BaseListActivity {

    /**
     * Posts the one-second delay that comes before each order is spoken.
     */
    Handler handler = new Handler();
    TextView rightButton;

    // -1: intro, -2: finished, -3: stopped on exit, otherwise the index into list
    int speakIndex = 0;
    GongdanListAdapter adapter;
    ArrayList<XuqiuListEntity> list;
    /**
     * These start empty and are filled by loadShopDetail before the first list request is made.
     */
    String needType2 = "", needType = "", province = "", city = "";

    private void confirmExit() {
        DialogUtils.showCustomDialog(SpeakListActivity.this, "确定停止语音播报,并退出吗?"
                , "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is set to -3 before stopping, so both the completion callback
                        // and any delayed speak still pending see the stopped state and do
                        // nothing.
                        speakIndex = -3;
                        SpeechPlayer.stop();
                        finish();
                    }
                }, "点错了", null, false);
    }

    private void setSpeakingEntity(XuqiuListEntity entity) {
        // Every flag is cleared first, so at most one row is marked as speaking, then setData
        // redraws the list.
        for (XuqiuListEntity item : list) {
            item.isSpeaking = false;
        }
        entity.isSpeaking = true;
        adapter.setData(list);
    }

    private void loadShopDetail() {
        // If the reply is not successful nothing else happens here, so the order list is never
        // requested.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopDetailRequest(AppPreferences.getInstance().getUser().shop_id), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    FWSDetailEntity entity = GsonUtils.createGson().fromJson(result, FWSDetailEntity.class);
                    needType = entity.data.need_type;
                    needType2 = entity.data.need_type2;
                    province = entity.province;
                    city = entity.city;
                    // The list load starts only now, so the request already carries the shop's
                    // need types and region.
                    network(true);
                }
            }
        });
    }

    private void startSpeaking() {
        // The intro is spoken first, and its completion callback raises the index from -1 to 0 to
        // begin with the first order.
        speakIndex = -1;
        speakCurrent();
    }

    private void speakCurrent() {
        if (speakIndex == -1) {
            SpeechPlayer.speak("开始播报");
            return;
        }
        // This is reached only with an index of 0 or more. With an empty list the intro's callback
        // finds -1 == size - 1 and goes straight to the finished state.
        XuqiuListEntity entity = list.get(speakIndex);
        // For example, a price of 200 and an advance payment of 50 give "订单金额200元,预付50元," followed
        // by need_name.
        final String message = "订单金额" + entity.price + "元,预付" + entity.advance_payment + "元," + entity.need_name;
        setSpeakingEntity(entity);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked again after the delay, because the user may have exited
                // (-3) or playback may have ended while the delay was running.
                if (speakIndex > -2) {
                    SpeechPlayer.speak(message);
                }
            }
        }, 1000);
    }

    private void initViews() {
        rightButton = (TextView) findViewById(R.id.layout_titlebar_right_btn);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        // Only pull-down refresh is enabled, and each refresh replaces the list and restarts
        // reading from the intro.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new GongdanListAdapter(this, false);
        pullToRefreshListView.setAdapter(adapter);
        adapter.enableSelectMode();

        // called when an utterance has finished
        SpeechPlayer.setCallback(new NormalStringInterface() {
            @Override
            public void click(String s) {
                // When stopped on exit (-3), completions are ignored.
                if (speakIndex < -2) {
                    return;
                }
                // A completion in state -2 belongs to the "播报已结束" announcement, so the replay
                // button comes back.
                if (speakIndex == -2) {
                    rightButton.setVisibility(View.VISIBLE);
                    return;
                }
                // When the last order finishes, for example index 2 of a three-item list, the
                // state becomes -2, the end is announced and all highlights are cleared.
                if (speakIndex == list.size() - 1) {
                    speakIndex = -2;
                    SpeechPlayer.speak("播报已结束");
                    for (XuqiuListEntity entity : list) {
                        entity.isSpeaking = false;
                    }
                    adapter.setData(list);
                    return;
                }
                rightButton.setVisibility(View.GONE);
                speakIndex++;
                speakCurrent();
            }
        });

        loadShopDetail();
    }

    /**
     * Handles the title bar clicks: back asks before exiting, and the right button restarts
     * reading from the intro.
     */
    public void SpeakClick(View view) {
        switch (view.getId()) {
            case R.id.layout_titlebar_back:
                confirmExit();
                break;
            case R.id.layout_titlebar_right_btn:
                startSpeaking();
                break;
        }
    }

    @Override
    protected void getNetWorkData(int page) {
        DialogUtils.showDefaultProgress(SpeakListActivity.this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory
                .buildNeedListRequest("" + page, "", "", "", needType, needType2, province, city), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    XuqiuListEntity entity = GsonUtils.createGson().fromJson(result, XuqiuListEntity.class);
                    initListViewState(entity);
                    // initListViewState runs before list is replaced, and reading then restarts on
                    // the newly loaded page.
                    list = entity.data;
                    startSpeaking();
                } else {
                    toast(base.info);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the title bar back button, so speech is
        // stopped before finishing.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_speak_list);
        initViews();
    }

    @Override
    protected String setNullHintString() {
        return "暂无相关订单";
    }
}
