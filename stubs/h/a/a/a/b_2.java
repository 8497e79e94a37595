/*
 * Stand-in for glide-transformations' BlurTransformation (h.a.a.a.b_2): blurs by scaling the image
 * down by the radius and back up with filtering.
 */
package h.a.a.a;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;
import e.f.a.s.r.c.g_2;

public class b_2 extends g_2 {

    private final int radius;

    public b_2(int radius) {
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / radius), Math.max(1, height / radius), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
