/*
 * Stand-in for YCVideoPlayer's VideoPlayer: a FrameLayout holding an android.widget.VideoView, with the
 * controller view on top. a(String, Map) = setUp(url, headers); start() plays it and makes it the
 * manager's current player.
 */
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.yczbj.ycvideoplayerlib.controller.AbsVideoPlayerController;

import java.util.Map;

import k.e.a.f.a_2;
import k.e.a.g.b_2;

public class VideoPlayer extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private final VideoView videoView;
    private AbsVideoPlayerController controller;
    private int playerType;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PLAYING);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
    }

    /** The library's choice between its IJK and the system player; here it is always the system one. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** setUp */
    public void a(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(AbsVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public void start() {
        if (url == null || state != STATE_IDLE) {
            return;
        }
        b_2.d("start " + url + " (player type " + playerType + ")");
        a_2.f().setCurrentVideoPlayer(this);
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
        setState(STATE_PREPARING);
    }

    public void restart() {
        videoView.start();
        setState(STATE_PLAYING);
    }

    public void pause() {
        videoView.pause();
        setState(STATE_PAUSED);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING || state == STATE_PREPARING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public void release() {
        videoView.stopPlayback();
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        b_2.d("state " + state);
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
