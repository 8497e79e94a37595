/*
 * Speaks text through one lazily created iFlytek speech synthesizer, and can first warn the user
 * when media volume is low. One shared listener logs playback events. On completion it hands an
 * empty string to the callback last passed to setCallback. Starting new speech stops any speech
 * still playing.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.briveto.paigong.App;
import com.briveto.paigong.interfaces.NormalStringInterface;

public class SpeechPlayer {


    private static SpeechSynthesizer synthesizer;



    static SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.e("speech_debug", "onSpeakBegin");



        }

        @Override
        public void onSpeakPaused() {
            Log.e("speech_debug", "onSpeakPaused");

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Runs on both success and error, and the error is not passed on to the callback.
            Log.e("speech_debug","onCompleted error is " + speechError);
            if(callback!=null)
                callback.click("");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    public static void showVolumeDialogIfLow(android.support.v7.app.AppCompatActivity context, boolean need_warn, final NormalStringInterface onDone) {



        final AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        final int max_volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // && binds tighter than ||, so the check is skipped when need_warn is false. Otherwise it
        // passes when the volume is non-zero and max/current (integer division) is at most 4. With
        // max 15, a current volume of 4 gives 3 and passes, while 3 gives 5 and shows the dialog.
        // A volume of 0 goes to the dialog without dividing.
        if (currentVolume != 0 && max_volume / currentVolume <= 4 || !need_warn)
        {
            if (onDone != null)
                onDone.click("");

        }


        else {
            // The context must be an Activity for this cast. onDone runs after either button.
            DialogUtils.showCustomDialog((Activity) context, "检测到您的媒体音量过低，可能会影响您收听语音播报，是否调整音量至合适音量?", "是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets 60% of the maximum, truncated, so a maximum of 15 gives 9.
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max_volume * 0.6), AudioManager.FLAG_PLAY_SOUND);
                    Toast.makeText(App.getInstance().getApplicationContext(), "已调整至合适音量", Toast.LENGTH_SHORT).show();
                    if (onDone != null)
                        onDone.click("");
                }
            }, "不用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onDone != null)
                        onDone.click("");
                }
            },true);
        }

        Log.e("speech_debug",currentVolume +" : 音量 :"+max_volume);
    }

    /**
     * Static, so only the most recent callback is kept, and it serves every speak call.
     */
    private static NormalStringInterface callback;

    public static void setCallback(NormalStringInterface callback2) {
        callback = callback2;
    }


    public static void speak(String text) {

        if (TextUtils.isEmpty(text))
            return;

        initSynthesizer();


        // Stopping first makes a new text interrupt whatever is playing.
        if (synthesizer.isSpeaking())
            synthesizer.stopSpeaking();

        Log.e("speech_debug","the speak text is "+ text);

        synthesizer.startSpeaking(text, listener);




    }

    public static boolean isSpeaking() {


        // False when the synthesizer has never been created.
        return !(synthesizer == null || !synthesizer.isSpeaking());


    }

    public static void initSynthesizer() {
        if (synthesizer == null) {
            // Configured only at creation, so these voice, speed, volume and engine settings apply
            // to every later call.
            synthesizer = SpeechSynthesizer.createSynthesizer(App.getInstance().getApplicationContext(), null);
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan"); // 设置发音人
            synthesizer.setParameter(SpeechConstant.SPEED, "50");// 设置语速
            synthesizer.setParameter(SpeechConstant.VOLUME, "100");// 设置音量，范围0~100
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE,  SpeechConstant.TYPE_CLOUD); //设置云端

        }
    }

    public static void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }


}
