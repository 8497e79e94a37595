/*
 * Stand-in for Glide's CircleCrop (e.f.a.s.r.c.l): a centre-cropped square cut to a circle.
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class l extends g_2 {

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        float scale = Math.max(size / (float) toTransform.getWidth(), size / (float) toTransform.getHeight());
        return rounded(pool, scaled(pool, toTransform, size, size, scale), size / 2f);
    }
}
