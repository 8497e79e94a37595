/*
 * Rounds the corners of the bitmap the superclass produces by painting it through a clamped shader
 * into a same-size ARGB_8888 bitmap as an anti-aliased rounded rectangle.
 */
package com.briveto.paigong.modules.independent;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends e.f.a.s.r.c.j_2 {
	/**
	 * Static, so every instance draws with the radius set by the most recently constructed one.
	 */
	private static float radius;
 
	public RoundedCornersTransformation() {
		this(4);
	}
 
	public RoundedCornersTransformation(int dp) {
		super();
		// Converts dp to pixels with the system display density; with density 2.0 the default 4 dp
		// gives 8 px.
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}
 
	@Override
	protected Bitmap a(e.f.a.s.p.z.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap source = super.a(pool, toTransform, outWidth, outHeight);
		return roundBitmap(pool, source);
	}
 
	/**
	 * 圆角处理
	 * 
	 * @param bitmap 原图
	 * @return 圆角化后的图像
	 */
	private static Bitmap roundBitmap(e.f.a.s.p.z.e_2 pool, Bitmap bitmap) {
		// A null result from the superclass passes through unchanged.
		if(bitmap == null){
			return null;
		}
		 
		Bitmap outBitmap = pool.a(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// When pool.a yields null, a fresh bitmap of the source size is allocated instead.
		if(outBitmap == null){
			outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(outBitmap);
		Paint paint = new Paint();
		BitmapShader shader;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
	 
		return outBitmap;
	}
 
	@Override
	public void a(MessageDigest messageDigest) {
	}
}
