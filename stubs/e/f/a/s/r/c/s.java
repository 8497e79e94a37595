/*
 * Stand-in for Glide's FitCenter (e.f.a.s.r.c.s): scales the image, aspect kept, to fit the target size.
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class s extends g_2 {

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        float scale = Math.min(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        if (scale == 1f) {
            return toTransform;
        }
        return scaled(pool, toTransform, Math.round(toTransform.getWidth() * scale),
                Math.round(toTransform.getHeight() * scale), scale);
    }
}
