/*
 * Full screen dialog that shows the amount and message passed to start(), drops animated stars
 * over the layout and marks the related message as read. initView reads the extras, adds a
 * StarView to rootLayout and posts starTicker, which feeds stars in batches. The action button
 * opens a dialog that either just closes this screen or opens YueActivity first. onDestroy stops
 * the handler and releases the StarView.
 */
package com.briveto.paigong.modules.independent.hb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.user.YueActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.SpeechPlayer;

/**
 * 红包效果 ,星星。文案
 */
public class HBDialogActivity extends BaseActivity {
    TextView tipsText, moneyText;
    TextView actionButton;
    StarView starView;
    private RelativeLayout rootLayout;
    String amount, message, messageId, detail, remark;
    Handler handler = new Handler();
    // 下星星
    Runnable starTicker = new Runnable() {

        @Override
        public void run() {
            // Each run starts the animation if needed, adds 65 stars and reposts itself in 200 ms;
            // the removal comes after the repost so that it also cancels that post. Traced: the
            // first run leaves 65 stars and continues, the second makes 130, reaches the 100
            // threshold and clears the handler.
            if (!starView.isAnimating()) {
                starView.start();
            }
            starView.addStars(65);
            handler.postDelayed(starTicker, 200);
            if (starView.getStarNums() >= 100) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * messageId is stored under INTENT_KEY_3 and detail under INTENT_KEY_4, unlike the parameter
     * order; initView reads the same keys, so both must change together. FLAG_ACTIVITY_NEW_TASK
     * lets callers start it from a non-activity context.
     */
    public static void start(Context context, String amount, String message,
                             String detail, String remark, String messageId) {
        Intent intent = new Intent(context, HBDialogActivity.class);
        intent.putExtra("INTENT_KEY", amount);
        intent.putExtra("INTENT_KEY_2", message);
        intent.putExtra("INTENT_KEY_3", messageId);
        intent.putExtra("INTENT_KEY_4", detail);
        intent.putExtra("INTENT_KEY_5", remark);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout_hb_dialog_p);
        tipsText = (TextView) findViewById(R.id.layout_hb_dialog_tips);
        moneyText = (TextView) findViewById(R.id.layout_hb_dialog_money);
        actionButton = (TextView) findViewById(R.id.layout_hb_dialog_btn);


        amount = getIntent().getStringExtra("INTENT_KEY");

        message = getIntent().getStringExtra("INTENT_KEY_2");
        messageId = getIntent().getStringExtra("INTENT_KEY_3");
        detail = getIntent().getStringExtra("INTENT_KEY_4");
        remark = getIntent().getStringExtra("INTENT_KEY_5");
        starView = new StarView(this);
        rootLayout.addView(starView);
        handler.postDelayed(starTicker, 0);


        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first listener only closes this screen; the second opens YueActivity and
                // then closes it.
                DialogUtils.showCustomDialog((Activity) HBDialogActivity.this.getThisActivity(), "您已领取成功,您可在余额中查看金额变化!",
                        "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();

                            }
                        }, "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HBDialogActivity.this.getThisActivity().startActivity(
                                        new Intent(HBDialogActivity.this.getThisActivity(),
                                                YueActivity.class));
                                finish();
                            }
                        }, false);


            }
        });

        moneyText.setText(amount);
        // Speech plays only when message is exactly "", since a null message fails
        // TextUtils.equals. It also needs a stored user, because getUser() is dereferenced.
        if (AppPreferences.getInstance().isNewSpeak() && !AppPreferences.getInstance().getUser().isBusy() && TextUtils.equals(message, "")) {
            SpeechPlayer.speak("您有新的工单已完成，请及时查看!");
        }
        // The default text is used only for an empty message; any other value, null included, is
        // passed to setText as given.
        tipsText.setText(TextUtils.equals(message, "") ? "您有新的工单已完成\n恭喜您获得完工红包" : message);
        setRead(messageId);

    }

    /**
     * Null or empty ids send no request, and the response is ignored.
     */
    private void setRead(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        NetworkRequester.getInstance().get(RequestFactory.buildReadMsgLogRequest("" +messageId), new NormalStringInterface() {
            @Override
            public void click(String json) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_enter,
                R.anim.activity_alpha_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hb_dialog);
        Log.e("", "hb info  startActivity 3");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Handler posts are removed before release, because release sets the animator to null and
        // a later starTicker run would call starView.start.
        handler.removeCallbacks(starTicker);
        handler.removeCallbacksAndMessages(null);
        starView.release();
        super.onDestroy();
    }
}
