/*
 * Plays a short bundled notification sound and a vibration through one shared instance. The media
 * player is created and prepared on the first play and kept for later ones. Its completion
 * listener rewinds it, so each play starts from the beginning.
 */
package com.briveto.paigong.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Vibrator;

import com.briveto.paigong.R;

import java.io.IOException;

/**
 * 有新消息时响铃/震动的辅助类
 */
public class NotifySoundPlayer {

	static NotifySoundPlayer instance;
	static Context appContext;

	private static final float volume=1.0f;
	private static final long vibrateMillis=200;	//震动时间为200毫秒
	private static boolean vibrateEnabled=true;
	private static boolean soundEnabled=true;

	private static final OnCompletionListener completionListener = new OnCompletionListener() {	//回到第一帧
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.seekTo(0);
			
		}
	};
	private MediaPlayer player;

	public static NotifySoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new NotifySoundPlayer();

		}

		// Every call replaces the stored context, and prepare and play use the one passed last.
		appContext = context;
		return instance;

	}

	private void prepare() {
		if(player==null){
			player=new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			AssetFileDescriptor afd= appContext.getResources().openRawResourceFd(R.raw.msg);
			
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				player.setVolume(volume, volume);
				player.prepare();
			} catch (IOException e) {
				// After a failed load the player is dropped, so the next play tries to build it
				// again.
				player=null;
			}
		}
	}
	
	public void play(){
		prepare();
		if(soundEnabled){
			// Sound is skipped when preparation failed, but the vibration below still runs.
			if(player!=null)
				player.start();
		}
		if(vibrateEnabled){
        	//Vibrator
            Vibrator systemService = (Vibrator)appContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
            systemService.vibrate(vibrateMillis);
        }
	}

}
