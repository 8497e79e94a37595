/*
 * Stand-in for Glide's CenterCrop (e.f.a.s.r.c.j_2): scales the image to cover the target size and
 * cuts off what is outside it.
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class j_2 extends g_2 {

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        return scaled(pool, toTransform, outWidth, outHeight, scale);
    }
}
