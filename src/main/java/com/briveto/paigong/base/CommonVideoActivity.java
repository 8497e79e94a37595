/*
 * Full-screen player activity for a single video URL, passed through startActivity under the "key"
 * extra. onCreate inflates the layout, and initView reads the URL and closes the screen when it is
 * empty. Otherwise initView configures the VideoPlayer with a controller whose title is blank and
 * whose top bar is hidden. Playback starts 500 ms after the player's first layout pass, and back,
 * stop, restart and destroy each call into a_2.f().
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.l1;
import com.briveto.paigong.R;

import k.e.a.f.a_2;
import k.e.a.g.b_2;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class CommonVideoActivity extends BaseActivity {

    private VideoPlayer videoPlayer;
    String url;

    public static void startActivity(Activity activity , String url){
        Intent intent = new Intent(activity, CommonVideoActivity.class);
        intent.putExtra("key", url);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When a_2.f().b() returns true, the back press is consumed here and the activity stays
        // open.
        if (a_2.f().b())
            return;
        a_2.f().c();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a_2.f().c();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        a_2.f().d();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_video);


        // Must follow setContentView, since initView looks up views in that layout.
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        a_2.f().e();
    }

    private void initView() {
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        b_2.a(false);

        url = getIntent().getStringExtra("key");
        if(TextUtils.isEmpty(url)) {
            l1.b("视频地址为空!");
            getThisActivity().finish();
            // Returning skips player setup for the finishing activity.
            return;
        }


        //设置视频的播放类型
        videoPlayer.setPlayerType(222);
        //设置视频地址和请求头部
        videoPlayer.a(url, null);
        //创建Controller控制器
        CustomVideoPlayerController controller = new CustomVideoPlayerController(this);
        controller.setTitle("");
        controller.setTopVisibility(false);
        videoPlayer.setController(controller);
        //设置控制器

        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means later layout passes do not schedule start
                // again.
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.start();
                    }
                } ,500 );
            }
        });
    }
}
