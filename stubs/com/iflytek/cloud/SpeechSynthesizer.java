/*
 * Stand-in for the iFlytek speech SDK's cloud synthesizer (no cloud voice here). It keeps the
 * parameters set; each utterance is "spoken" without sound: onSpeakBegin and then onCompleted(null)
 * are posted to the main thread, and it counts as speaking until then. stopSpeaking drops the
 * utterance in progress without completing it.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Map<String, String> parameters = new HashMap<>();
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
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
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
