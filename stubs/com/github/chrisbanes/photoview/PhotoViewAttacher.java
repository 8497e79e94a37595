/*
 * Stand-in for PhotoView's PhotoViewAttacher: handles the view's touches. Pinch scales the view between
 * 1x and 3x, a double tap toggles 1x/2x, a drag pans while zoomed, and a single tap goes to the click
 * listener set here.
 */
package com.github.chrisbanes.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private static final float MAX_SCALE = 3f;

    private final ImageView view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private View.OnClickListener clickListener;

    public PhotoViewAttacher(ImageView imageView) {
        view = imageView;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(view.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(view.getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                float scale = view.getScaleX();
                if (scale > 1f) {
                    float maxX = view.getWidth() * (scale - 1) / 2;
                    float maxY = view.getHeight() * (scale - 1) / 2;
                    view.setTranslationX(Math.max(-maxX, Math.min(maxX, view.getTranslationX() - dx)));
                    view.setTranslationY(Math.max(-maxY, Math.min(maxY, view.getTranslationY() - dy)));
                }
                return true;
            }
        });
    }

    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (scale == 1f) {
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    boolean onTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (view.getParent() != null) {
            // while zoomed the pager must not take the drag
            view.getParent().requestDisallowInterceptTouchEvent(view.getScaleX() > 1f);
        }
        return true;
    }
}
