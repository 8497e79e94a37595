package com.briveto.paigong.modules.splash;

/**
 * A no-argument callback; SplashActivity gives PrivacyDialog one for agreeing and one for exiting.
 */
public interface SplashCallback {
    void callback();
}
