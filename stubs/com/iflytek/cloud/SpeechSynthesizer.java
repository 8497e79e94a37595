/*
 * Stand-in for the iFlytek speech SDK's cloud synthesizer (no cloud voice here). It takes any
 * parameter; each utterance is "spoken" without sound: onSpeakBegin and then onCompleted(null)
 * are posted to the main thread, and it counts as speaking until then. stopSpeaking drops the
 * utterance in progress without completing it.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable begin, done;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        if (listener != null) {
            instance.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public boolean isSpeaking() {
        return done != null;
    }

    public void stopSpeaking() {
        main.removeCallbacks(begin);
        main.removeCallbacks(done);
        begin = null;
        done = null;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        begin = new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        };
        done = new Runnable() {
            @Override
            public void run() {
                done = null;
                begin = null;
                listener.onCompleted(null);
            }
        };
        main.post(begin);
        main.post(done);
        return 0;
    }
}
