/*
 * Stand-in for YCVideoPlayer's AbsVideoPlayerController: the base of a controller view laid over the
 * VideoPlayer. The player hands itself over in setVideoPlayer and reports each state change.
 */
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public abstract class AbsVideoPlayerController extends FrameLayout {

    protected VideoPlayer mVideoPlayer;

    public AbsVideoPlayerController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /** Called with one of VideoPlayer.STATE_*; a controller shows its buttons from it. */
    public void onPlayStateChanged(int playState) {
    }
}
