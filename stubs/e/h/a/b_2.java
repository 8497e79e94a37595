/*
 * Stand-in for FlycoDialog's BaseAnimatorSet (e.h.a.b_2): one property animation played on a
 * dialog's view. Translations are given in screen widths/heights, "scale" animates both axes.
 */
package e.h.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class b_2 {

    private final String property;
    private final float[] values;
    private long duration = 500;

    protected b_2(String property, float... values) {
        this.property = property;
        this.values = values;
    }

    /** duration(long) */
    public b_2 b(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View view, Animator.AnimatorListener listener) {
        float[] v = values.clone();
        if (property.startsWith("translation")) {
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            int size = property.endsWith("X") ? dm.widthPixels : dm.heightPixels;
            for (int i = 0; i < v.length; i++) {
                v[i] *= size;
            }
        }
        AnimatorSet set = new AnimatorSet();
        if ("scale".equals(property)) {
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", v), ObjectAnimator.ofFloat(view, "scaleY", v));
        } else {
            set.play(ObjectAnimator.ofFloat(view, property, v));
        }
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
