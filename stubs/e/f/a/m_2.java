/*
 * Stand-in for Glide's RequestBuilder<Drawable> (unnamed in the code): apply(options), into(ImageView)
 * and into(SimpleTarget). http(s) images are fetched off the main thread with HttpURLConnection
 * (kept in a small memory cache); files, Uris, resources and bitmaps are decoded at once. The result
 * goes through the options' transformation and is set on the main thread.
 */
package e.f.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import e.f.a.s.b_2;
import e.f.a.s.p.z.e_2;
import e.f.a.w.g_2;
import e.f.a.w.k.m;

public class m_2 {

    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "image-load");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The latest request of each view or target, so that a late answer of an older one is dropped. */
    private static final Map<Object, Object> LATEST = new WeakHashMap<>();
    private static final e_2 POOL = new e_2() {
        @Override
        public Bitmap a(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }
    };

    private final Context context;
    private final Object model;
    private final g_2 options = new g_2();

    m_2(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** apply(RequestOptions): the options given later win. */
    public m_2 a(g_2 requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    /** into(ImageView) */
    public void a(ImageView view) {
        start(view, null);
    }

    /** into(Target) */
    public void b(m<Drawable> target) {
        start(null, target);
    }

    private void start(final ImageView view, final m<Drawable> target) {
        final Object key = view != null ? view : target;
        final Object request = new Object();
        synchronized (LATEST) {
            LATEST.put(key, request);
        }
        if (view != null && options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        if (model instanceof String && ((String) model).matches("(?is)https?://.+")) {
            final String url = (String) model;
            Bitmap cached = CACHE.get(url);
            if (cached != null) {
                finish(key, request, view, target, cached);
                return;
            }
            NETWORK.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    if (bitmap != null) {
                        CACHE.put(url, bitmap);
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            finish(key, request, view, target, bitmap);
                        }
                    });
                }
            });
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = decodeLocal();
        } catch (Exception e) {
            Log.w("ImageLoad", "cannot load " + model + ": " + e);
        }
        if (bitmap == null && model instanceof Integer && (Integer) model != 0) {
            // not a bitmap resource (a shape or vector): shown as it is
            synchronized (LATEST) {
                LATEST.remove(key);
            }
            Drawable drawable = context.getResources().getDrawable((Integer) model);
            if (view != null) {
                view.setImageDrawable(drawable);
            } else {
                target.a(drawable, null);
            }
            return;
        }
        finish(key, request, view, target, bitmap);
    }

    private void finish(Object key, Object request, ImageView view, m<Drawable> target, Bitmap source) {
        synchronized (LATEST) {
            if (LATEST.get(key) != request) {
                return;
            }
            LATEST.remove(key);
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (source == null) {
            if (view != null && options.errorId != 0) {
                view.setImageResource(options.errorId);
            }
            return;
        }
        Bitmap result = source;
        if (options.transformation != null) {
            int width = options.overrideWidth > 0 ? options.overrideWidth
                    : view != null && view.getWidth() > 0 ? view.getWidth() : source.getWidth();
            int height = options.overrideHeight > 0 ? options.overrideHeight
                    : view != null && view.getHeight() > 0 ? view.getHeight() : source.getHeight();
            result = options.transformation.transform(POOL, source, width, height);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), result);
        if (view != null) {
            view.setImageDrawable(drawable);
        } else {
            target.a(drawable, null);
        }
    }

    private Bitmap decodeLocal() throws Exception {
        Object source = model;
        if (source instanceof Bitmap) {
            return (Bitmap) source;
        }
        if (source instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source, decodeOptions());
        }
        if (source instanceof String) {
            String path = (String) source;
            if (path.isEmpty()) {
                return null;
            }
            source = path.matches("(?s)[a-zA-Z][a-zA-Z.+-]*:.*") ? Uri.parse(path) : new File(path);
        }
        InputStream in = null;
        if (source instanceof Uri) {
            in = context.getContentResolver().openInputStream((Uri) source);
        } else if (source instanceof File) {
            in = new FileInputStream((File) source);
        }
        return in == null ? null : decode(read(in));
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                return decode(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("ImageLoad", "cannot fetch " + url + ": " + e);
            return null;
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes, halving the size while the long side is over 2048 pixels. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decode = decodeOptions();
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > 2048) {
            decode.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
    }

    private BitmapFactory.Options decodeOptions() {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        decode.inPreferredConfig = options.format == b_2.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return decode;
    }
}
