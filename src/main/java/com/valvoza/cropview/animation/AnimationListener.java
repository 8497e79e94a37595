package com.valvoza.cropview.animation;

/**
 * Interface for executing code on animation events.
 */
public interface AnimationListener {
    /**
     * Executes on every step of the animation.
     *
     * @param ratio A ratio from 0 to 1 describing when in the animation we are.
     */
    void onUpdate(float ratio);

    /**
     * Executes when the driver starts doing the animation.
     */
    void onStart();

    /**
     * Executes when the driver stop doing the animation.
     */
    void onEnd();
}
