/*
 * Stand-in for Glide's BitmapPool (e.f.a.s.p.z.e_2): get(width, height, config) hands out a bitmap.
 */
package e.f.a.s.p.z;

import android.graphics.Bitmap;

public interface e_2 {

    /** get(int, int, Bitmap.Config) */
    Bitmap a(int width, int height, Bitmap.Config config);
}
