/*
 * Adapts a platform ValueAnimator running from 0 to 1 to the AnimationDriver interface. The driver
 * registers itself as the animator's lifecycle and update listener and forwards each event to the
 * AnimationListener. Timing, frames and threading are left to the ValueAnimator.
 */
package com.valvoza.cropview.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class ValueAnimationDriver implements AnimationDriver,
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private static final int DEFAULT_DURATION = 150;

    private ValueAnimator animator;
    /**
     * A no-op default lets the forwarding methods call the listener before setListener is used.
     */
    private AnimationListener listener = new AnimationListener() {
        public void onEnd() {

        }

        public void onUpdate(float ratio) {

        }

        public void onStart() {

        }
    };

    public ValueAnimationDriver(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);

        animator.setInterpolator(interpolator);
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public void start(long time) {
        // A negative time falls back to 150 ms, the same default as the executor driver.
        if (time >= 0) {
            animator.setDuration(time);
        } else {
            animator.setDuration(DEFAULT_DURATION);
        }
        animator.start();
    }

    @Override
    public void setListener(AnimationListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public boolean isRunning() {
        // Uses isStarted rather than isRunning, so an animator that has started but is not yet
        // producing frames still counts as running.
        return animator.isStarted();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.onUpdate(animation.getAnimatedFraction());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    /**
     * Cancelling, as stop does, also reports onEnd to the listener.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
