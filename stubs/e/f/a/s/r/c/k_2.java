/*
 * Stand-in for Glide's CenterInside (e.f.a.s.r.c.k_2): shrinks an image larger than the target to
 * fit it; a smaller one stays as it is.
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class k_2 extends s {

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            return toTransform;
        }
        return super.a(pool, toTransform, outWidth, outHeight);
    }
}
