/*
 * Stand-in for Glide's Transformation (not named in the code): turns a loaded bitmap into the one
 * shown at the given size.
 */
package e.f.a.s;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public interface n_2 {

    Bitmap transform(e_2 pool, Bitmap source, int outWidth, int outHeight);
}
