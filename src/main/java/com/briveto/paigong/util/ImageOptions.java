/*
 * Builds g_2 configurations from a RoundedCornersTransformation or an e_2 plus mipmap resource
 * ids, and hands them to callers. Each no-argument getter creates its instance on the first call,
 * keeps it in a static field, and returns that same object on every later call. getRoundOptions
 * builds a new one each time.
 */
package com.briveto.paigong.util;

import com.briveto.paigong.R;
import com.briveto.paigong.modules.independent.RoundedCornersTransformation;

import e.f.a.w.g_2;
import h.a.a.a.e_2;

public class ImageOptions {
    /**
     * Each field stays null until its getter first runs, then holds the one instance that every
     * later caller of that getter shares.
     */
    private  static g_2 defaultManOptions;
    private static g_2 roundCornerOptions;
    private static g_2 placeholderOptions;
    private static g_2 centerCropOptions;
    private static g_2 circleOptions;
    private static g_2 avatarOptions;

    public static g_2 getManOptions(){
        // The fixed radius of 8 is what lets this result be cached, unlike getRoundOptions.
        if (defaultManOptions == null)
            defaultManOptions = new g_2()
                    .b(new RoundedCornersTransformation(8))
                    .e(R.mipmap.icon_default_man)
                    .b(R.mipmap.icon_default_man);
        return defaultManOptions;
    }

    public static g_2 getRoundOptions(int px){
        // Not cached: the radius differs per call
        return new g_2()
                .b(new RoundedCornersTransformation(px))
                .e(R.mipmap.default_pic_little)
                .b(R.mipmap.default_pic_error);
    }

    public static g_2 getDefaultRoundOptions(){
        if (roundCornerOptions == null)
            roundCornerOptions = new g_2()
                    .b(new RoundedCornersTransformation(8))
                    .e(R.mipmap.default_pic_little)
                    .b(R.mipmap.default_pic_error);
        return roundCornerOptions;
    }

    /**
     * The no-argument b() here is a different overload from the b calls that take a transformation
     * or a resource id.
     */
    public static g_2 getPlainOptions(){
        if (placeholderOptions == null)
            placeholderOptions = new g_2()
                    .b()
                    .e(R.mipmap.default_pic_little)
                    .b(R.mipmap.default_pic_error);
        return placeholderOptions;
    }

    public static g_2 getCenterCropOptions(){
        if (centerCropOptions == null)
            centerCropOptions = new g_2()
                    .h()
                    .e(R.mipmap.default_pic_little)
                    .b(R.mipmap.default_pic_error);
        return centerCropOptions;
    }

    public static g_2 getCircleOptions(){
        if (circleOptions == null){
            new g_2().b();
            // Starts from the static g_2.c with an e_2, rather than chaining a transformation onto
            // a new instance as the rounded variants do.
            circleOptions = g_2.c(new e_2())
                    .e(R.mipmap.default_pic_little)
                    .b(R.mipmap.default_pic_error);
        }
        return circleOptions;
    }

    /**
     * Built the same way as getCircleOptions, but passes R.mipmap.touxiang to both e and b, so it
     * keeps its own cached instance.
     */
    public static g_2 getAvatarOptions() {
        if (avatarOptions == null){
            new g_2().b();
            avatarOptions = g_2.c(new e_2())
                    .e(R.mipmap.touxiang)
                    .b(R.mipmap.touxiang);
        }
        return avatarOptions;
    }
}
