/*
 * Stand-in for Glide's MultiTransformation (e.f.a.s.i_2): runs its transformations in order.
 */
package e.f.a.s;

import android.graphics.Bitmap;

import e.f.a.s.p.z.e_2;

public class i_2 implements n_2 {

    private final n_2[] transformations;

    public i_2(n_2... transformations) {
        this.transformations = transformations;
    }

    @Override
    public Bitmap transform(e_2 pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = source;
        for (n_2 transformation : transformations) {
            result = transformation.transform(pool, result, outWidth, outHeight);
        }
        return result;
    }
}
