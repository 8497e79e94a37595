/*
 * Stand-in for Glide's RoundedCorners (e.f.a.s.r.c.x): rounds the image's corners by a radius in pixels.
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class x extends g_2 {

    private final int roundingRadius;

    public x(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return rounded(pool, toTransform, roundingRadius);
    }
}
