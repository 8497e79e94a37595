/*
 * Draws a list of stars and moves them on a clock driven by an endlessly repeating ValueAnimator.
 * Each update advances every star by its speed times the real seconds since the last update, moves
 * stars that fall past the bottom back above the top, and invalidates the view. onDraw paints each
 * bitmap rotated about its own centre. addStars grows the list, start and pause control the
 * animator, and release detaches it for good.
 */
package com.briveto.paigong.modules.independent.hb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.briveto.paigong.R;

import java.util.ArrayList;

public class StarView extends View {

    int[] drawableIds = new int[]{R.mipmap.icon_hb_star};

    private Context context;
    private int starCount = 0;
    public static final int MAX_STARS = 100;
    ArrayList<StarParticle> stars = new ArrayList<StarParticle>();
    Matrix matrix = new Matrix();
    long startTime;
    long lastFrameTime;
    ValueAnimator animator;

    public StarView(Context context) {
        super(context);
        this.context = context;
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                // Using real elapsed time keeps the motion independent of frame rate: a 16 ms gap
                // moves a 200 px/s star by 3.2 px.
                float secondsElapsed = (currentTime - lastFrameTime) / 1000.0f;
                lastFrameTime = currentTime;

                // update star positions

                for (int i = 0; i < starCount; i++) {
                    StarParticle star = stars.get(i);
                    star.y = star.y + star.fallSpeed * secondsElapsed;
                    if (star.y > getHeight()) {
                        // off screen. send it back to top
                        star.y = 0 - star.height;
                    }
                    star.rotation = star.rotation + star.spinSpeed * secondsElapsed;
                }

                invalidate();
            }
        });
    }

    public void addStars(int count) {

        // The limit is checked before adding, so one batch can push starCount past MAX_STARS; once
        // it is above the limit, further calls add nothing.
        if (starCount <= MAX_STARS) {
            for (int i = 0; i < count; i++) {
                stars.add(StarParticle.createStar(getWidth(), drawableIds[i
                        % drawableIds.length], context));
            }
            starCount += count;
        }

    }

    public boolean isAnimating() {
        if (animator == null) {
            return false;
        }
        return animator.isRunning();
    }

    public void pause() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void start() {
        // Resetting lastFrameTime keeps the first update's elapsed time near zero instead of
        // counting from construction.
        lastFrameTime = startTime = System.currentTimeMillis();
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * animator is null after this call; isAnimating then returns false, while start and pause
     * dereference animator and must not run afterwards.
     */
    public void release() {

        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.removeAllUpdateListeners();
        animator = null;
    }

    public int getStarNums() {
        return starCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < starCount; i++) {
            StarParticle star = stars.get(i);
            // Moves the bitmap centre to the origin, rotates there, then shifts it to (x, y) plus
            // half its size, so each star turns about its own centre.
            matrix.setTranslate(-star.width / 2, -star.height / 2);
            matrix.postRotate(star.rotation);
            matrix.postTranslate(star.width / 2 + star.x, star.height / 2
                    + star.y);
            canvas.drawBitmap(star.bitmap, matrix, null);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change discards all stars and restarts the animator with fresh timing.
        stars.clear();
        starCount = 0;
        addStars(0);
        animator.cancel();
        lastFrameTime = startTime = System.currentTimeMillis();
        animator.start();
    }

}
