/*
 * Stand-in for YCVideoPlayer's VideoPlayerManager under its obfuscated name
 * (k.e.a.f.a_2 = org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager): the singleton that knows the
 * player playing now. f() = instance, b() = onBackPressed, c() = releaseVideoPlayer,
 * d() = resumeVideoPlayer, e() = suspendVideoPlayer.
 */
package k.e.a.f;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class a_2 {

    private static a_2 instance;
    private VideoPlayer current;

    public static synchronized a_2 f() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** onBackPressed: true when the player used the key itself. This player has no full-screen mode to leave. */
    public boolean b() {
        return false;
    }

    /** releaseVideoPlayer */
    public void c() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** resumeVideoPlayer */
    public void d() {
        if (current != null && current.isPaused()) {
            current.restart();
        }
    }

    /** suspendVideoPlayer */
    public void e() {
        if (current != null && current.isPlaying()) {
            current.pause();
        }
    }
}
