/*
 * Subclass of j_2 that takes the bitmap produced by the inherited a and redraws it with rounded
 * corners, using a radius given in dp and converted to pixels.
 */
package com.briveto.paigong.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import e.f.a.s.p.z.e_2;
import e.f.a.s.r.c.j_2;

import java.security.MessageDigest;

public class RoundedCornersTransform extends j_2 {

    /**
     * Static, so every constructor call overwrites the radius used by all instances; the last one
     * built wins.
     */
    private static float radius = 0f;

    /**
     * 圆角大小默认4dp
     */
    public RoundedCornersTransform() {
        this(4);
    }

    /**
     * @param pixelRadius 圆角大小，dp
     */
    public RoundedCornersTransform(int pixelRadius) {
        //获取屏幕密度
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels with the system display density, e.g. the default 4 at density 3.0
        // gives 12 pixels.
        radius = pixelRadius * density;
    }

    private static Bitmap roundBitmap(e_2 pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a fresh ARGB_8888 bitmap of the source's size when pool.a returns null.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //将源位图作为着色器，先画一个圆角，然后把着色器的图片画在中间
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The shader paints the source only inside the rounded rectangle, so the corners keep the
        // result bitmap's prior pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.a(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }
}
