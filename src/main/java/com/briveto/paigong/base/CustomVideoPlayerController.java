package com.briveto.paigong.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.controller.AbsVideoPlayerController;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * The video screen's controller: a title bar on top and a centre button that follows the
 * player's state (加载中/暂停/播放/重播). A tap on the video pauses or resumes it.
 */
public class CustomVideoPlayerController extends AbsVideoPlayerController {

    private final TextView titleView;
    private final TextView centerButton;
    private int playState = VideoPlayer.STATE_IDLE;

    public CustomVideoPlayerController(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setBackgroundColor(0x66000000);
        int padding = (int) (12 * density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        centerButton = new TextView(context);
        centerButton.setTextColor(Color.WHITE);
        centerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        centerButton.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x99000000);
        centerButton.setBackgroundDrawable(round);
        int size = (int) (64 * density);
        addView(centerButton, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        onPlayStateChanged(playState);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTopVisibility(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        switch (playState) {
            case VideoPlayer.STATE_PREPARING:
                showCenter("加载中");
                break;
            case VideoPlayer.STATE_PLAYING:
                centerButton.setVisibility(GONE);
                break;
            case VideoPlayer.STATE_PAUSED:
                showCenter("播放");
                break;
            case VideoPlayer.STATE_COMPLETED:
                showCenter("重播");
                break;
            case VideoPlayer.STATE_ERROR:
                showCenter("播放失败");
                break;
            default:
                showCenter("播放");
                break;
        }
    }

    private void showCenter(String text) {
        centerButton.setText(text);
        centerButton.setVisibility(VISIBLE);
    }

    private void togglePlay() {
        if (mVideoPlayer == null) {
            return;
        }
        if (playState == VideoPlayer.STATE_PLAYING) {
            mVideoPlayer.pause();
        } else if (playState == VideoPlayer.STATE_PAUSED) {
            mVideoPlayer.restart();
        } else if (playState == VideoPlayer.STATE_COMPLETED || playState == VideoPlayer.STATE_ERROR) {
            mVideoPlayer.release();
            mVideoPlayer.start();
        } else if (playState == VideoPlayer.STATE_IDLE) {
            mVideoPlayer.start();
        }
    }
}
