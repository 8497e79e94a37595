/*
 * Drives an animation by running a tick task on a single-thread scheduled executor about every 33
 * ms. Each tick turns elapsed uptime into a ratio, passes it through the supplied interpolator and
 * reports it to the listener. start records the start time and replaces any earlier executor. Once
 * the duration has passed, the tick clears running, calls onEnd and shuts its executor down; stop
 * ends the animation the same way from outside. The running flag and timing fields are shared
 * between the caller's thread and the worker thread.
 */
package com.valvoza.cropview.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Animation driver that updates the animation values from a scheduled
 * executor at a fixed frame rate.
 *
 */
public class ExecutorAnimationDriver implements AnimationDriver {

    private static final int DEFAULT_DURATION = 150;

    private final static int FRAME_RATE = 30;
    /**
     * Rounds 1000 / 30 = 33.33 down to a 33 ms period between ticks.
     */
    private final static int FRAME_INTERVAL = Math.round(1000f / FRAME_RATE);

    boolean running = false;
    ScheduledExecutorService executor;

    private AnimationListener listener;
    private Interpolator interpolator;
    long startTime;
    long duration;

    public ExecutorAnimationDriver(Interpolator interpolator) {
        // A no-op listener is used until setListener is called, so the callbacks never need a null
        // check.
        listener = new AnimationListener() {
            public void onEnd() {

            }

            public void onUpdate(float ratio) {

            }

            public void onStart() {

            }
        };
        this.interpolator = interpolator;
    }

    @Override
    public void stop() {
        this.running = false;
        this.executor.shutdown();
        this.listener.onEnd();
    }

    @Override
    public void start(long time) {
        // Any negative duration falls back to 150 ms; zero is kept as given.
        if (time < 0) {
            duration = DEFAULT_DURATION;
        } else {
            duration = time;
        }
        running = true;
        listener.onStart();
        // The start time is taken after onStart returns, so time spent in onStart does not count
        // toward the duration.
        startTime = SystemClock.uptimeMillis();
        // Each start creates a new single-thread executor. Listener callbacks run on that worker
        // thread, not the UI thread. Any executor left from an earlier start is shut down first.
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(tick, 0, FRAME_INTERVAL,
                TimeUnit.MILLISECONDS);
    }

    @Override
    public void setListener(AnimationListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * The task executor internal worker.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long frameTime = SystemClock.uptimeMillis();
            long elapsed = frameTime - startTime;

            if (elapsed > duration) {
                running = false;
                listener.onEnd();
                executor.shutdown();
            } else {
                // For example, with a 150 ms duration a tick at 99 ms gives 0.66 before
                // interpolation; the interpolated value is capped at 1 in case the interpolator
                // overshoots.
                float interpolation = (float) (elapsed) / duration;
                float ratio = interpolator.getInterpolation(interpolation);
                ratio = Math.min(ratio, 1f);

                listener.onUpdate(ratio);
            }
        }
    };
}
