/*
 * Stand-in for Glide's BitmapTransformation (e.f.a.s.r.c.g_2, not named in the code): the base of
 * the bitmap transformations; subclasses implement transform(pool, bitmap, width, height) as a(..).
 */
package e.f.a.s.r.c;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import e.f.a.s.n_2;
import e.f.a.s.p.z.e_2;

public abstract class g_2 implements n_2 {

    /** transform(BitmapPool, Bitmap, int, int) */
    protected abstract Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    /** updateDiskCacheKey(MessageDigest): there is no disk cache here. */
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public Bitmap transform(e_2 pool, Bitmap source, int outWidth, int outHeight) {
        return a(pool, source, outWidth, outHeight);
    }

    /** Draws the source scaled by scale and centred on a new width x height bitmap. */
    static Bitmap scaled(e_2 pool, Bitmap source, int width, int height, float scale) {
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.a(Math.max(1, width), Math.max(1, height), config);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    /** The source drawn inside a rounded rectangle of the given corner radius; outside it stays transparent. */
    static Bitmap rounded(e_2 pool, Bitmap source, float radius) {
        Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
