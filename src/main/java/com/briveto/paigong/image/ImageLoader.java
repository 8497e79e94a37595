/*
 * Static helpers that each run one chain on d_2.f(context): pass the image source, then an options
 * object built by g_2.c around an i_2 of one or two objects, with R.mipmap.defaultpic given to e
 * and R.mipmap.default_pic_error given to b, then hand the ImageView to a. Methods differ in
 * source type, in the objects wrapped by i_2, and in the extra size of loadUrlSized. All but
 * loadResourceRounded and loadUriRounded ignore their context argument and use the application
 * context from App.getInstance().
 */
package com.briveto.paigong.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;

import e.f.a.d_2;
import e.f.a.s.i_2;
import e.f.a.s.r.c.j_2;
import e.f.a.s.r.c.k_2;
import e.f.a.s.r.c.l;
import e.f.a.s.r.c.s;
import e.f.a.s.r.c.x;
import e.f.a.w.g_2;
import h.a.a.a.b_2;

public class ImageLoader {

    public static void loadUrlCircle(Context context, String url, ImageView iv) {
        // Wraps k_2 where loadUrl wraps j_2; the url string goes in as given.
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new k_2()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUrl(Context context, String url, ImageView iv) {
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new j_2()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUrlCrop(Context context, String url, ImageView iv) {
        // Same chain as loadUrl but wraps s instead of j_2.
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new s()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUrlSized(Context context, String url, ImageView iv) {
        // Also passes the screen width and height from DeviceUtils to the options' a, read again
        // on every call.
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new s()))
                        .e(R.mipmap.defaultpic).b(R.mipmap.default_pic_error)
                        .a(DeviceUtils.getScreenWidth(AppUtils2.getAppContext()),DeviceUtils.getScreenHeight(AppUtils2.getAppContext())))
                .a(iv);
    }

    public static void loadUrlFaded(Context context, String url, ImageView iv) {
        // Two objects, j_2 then l, go into one i_2 in that order.
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new j_2(), new l()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUrlRounded(Context context, String url, ImageView iv) {
        // Pairs x(20) with j_2; loadResourceRounded and loadUriRounded repeat this exact options
        // chain for other sources.
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new j_2(), new x(20)))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUrlRoundedSmall(Context context, String url, ImageView iv) {
        // Differs from loadUrlRounded only by using b_2(20) from h.a.a.a in place of x(20).
        d_2.f(App.getInstance().getApplicationContext()).a(url)
                .a(g_2.c(new i_2(new j_2(), new b_2(20)))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }


    public static void loadResource(Context context, int res, ImageView iv) {
        // Takes a resource id instead of a url; the options match loadUrl.
        d_2.f(App.getInstance().getApplicationContext()).a(res)
                .a(g_2.c(new i_2(new j_2()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadResourceRounded(Context context, int res, ImageView iv) {
        // Uses the caller's context in d_2.f, unlike loadResource.
        d_2.f(context).a(res)
                .a(g_2.c(new i_2(new j_2(), new x(20)))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadUriRounded(Context context, Uri uri, ImageView iv) {
        d_2.f(context).a(uri)
                .a(g_2.c(new i_2(new j_2(), new x(20)))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

    public static void loadBitmap(Context context, Bitmap res, ImageView iv) {
        // Passes an in-memory Bitmap as the source with the loadUrl options.
        d_2.f(App.getInstance().getApplicationContext()).a(res)
                .a(g_2.c(new i_2(new j_2()))
                        .e(R.mipmap.defaultpic)
                        .b(R.mipmap.default_pic_error))
                .a(iv);
    }

}
