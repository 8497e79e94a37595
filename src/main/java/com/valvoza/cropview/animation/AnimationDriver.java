package com.valvoza.cropview.animation;

/**
 * Interface for a helper driver that handles animation outputs.
 *
 */
public interface AnimationDriver {
    /**
     * Stops the animation. Both drivers here report a stop to the listener through onEnd.
     */
    void stop();

    /**
     * Starts the animation
     * @param time The animation duration.
     */
    void start(long time);

    /**
     * Sets a animation listener.
     * @param listener The listener
     */
    void setListener(AnimationListener listener);

    /**
     *
     * @return true if the animation is running, false otherwise.
     */
    boolean isRunning();
}
