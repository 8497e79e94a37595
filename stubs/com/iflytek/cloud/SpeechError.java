/* Stand-in for the iFlytek speech SDK's error (the stand-in synthesizer completes without one). */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
