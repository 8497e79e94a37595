/*
 * Holds one falling star's position, size, bitmap, fall speed and rotation; createStar builds one
 * with random values that fit within the given width.
 */
package com.briveto.paigong.modules.independent.hb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class StarParticle {

    float x;
    float y;
    int width;
    int height;
    Bitmap bitmap;
    float fallSpeed;
    float rotation;
    float spinSpeed;
    /**
     * Shared by all stars: the scaled bitmap is built once per resource id and then reused, which
     * works because every star from one resource has the same size.
     */
    static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    static StarParticle createStar(float bounds, int resourceId, Context context) {
        StarParticle star = new StarParticle();
        Bitmap iconBitmap = BitmapFactory.decodeResource(
                context.getResources(), resourceId);
        star.width = iconBitmap.getWidth() + 10;//星星大一点。
        star.height = iconBitmap.getHeight() + 10;
        // x lies in [0, bounds - width). y starts above the top by the star height plus up to one
        // screen height, so the stars enter at staggered times.
        star.x = (float) Math.random() * (bounds - star.width);
        star.y = 0 - (star.height + (float) Math.random()
                * DisplayUtil.getScreenHeight(context));
        // Speed in pixels per second: at density 2 this is 100 + [0,100) + 50, from 150 up to just
        // under 250.
        star.fallSpeed = DisplayUtil.dpToPx(context, 50)
                + (float) Math.random() * DisplayUtil.dpToPx(context, 50) + 50;

        // Rotation starts between -90 and 90 degrees and spins at -45 to 45 degrees per second.
        star.rotation = (float) Math.random() * 180 - 90;
        star.spinSpeed = (float) Math.random() * 90 - 45;
        star.bitmap = bitmapCache.get(resourceId);
        if (star.bitmap == null) {
            star.bitmap = Bitmap.createScaledBitmap(
                    iconBitmap, star.width, star.height, true);
            bitmapCache.put(resourceId, star.bitmap);
        }
        return star;
    }


}
