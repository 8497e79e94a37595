/*
 * Stand-in for xUtils3's entry class x (k.d.o): view() (f) injects @a_2 content views and @c_2
 * fields by reflection, into an Activity or into a Fragment's inflated view; image() (c) binds a
 * URL to an ImageView through the image loader stand-in e.f.a.
 */
package k.d;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import k.d.m.g_2;
import k.d.n.e.a_2;
import k.d.n.e.c_2;

public class o {

    private static final o INSTANCE = new o();

    /** view(): the view injector */
    public static o f() {
        return INSTANCE;
    }

    /** image(): the image manager */
    public static o c() {
        return INSTANCE;
    }

    /** inject(Activity): sets the @a_2 layout, then fills the @c_2 fields. */
    public void a(Activity activity) {
        int layout = layoutOf(activity.getClass());
        if (layout != 0) {
            activity.setContentView(layout);
        }
        injectFields(activity, null);
    }

    /** inject(fragment, inflater, container): inflates the @a_2 layout and fills the @c_2 fields from it. */
    public View a(Object fragment, LayoutInflater inflater, ViewGroup container) {
        int layout = layoutOf(fragment.getClass());
        if (layout == 0) {
            return null;
        }
        View view = inflater.inflate(layout, container, false);
        injectFields(fragment, view);
        return view;
    }

    /** bind(ImageView, url, ImageOptions) */
    public void a(ImageView view, String url, g_2 options) {
        e.f.a.w.g_2 request = new e.f.a.w.g_2().e(options.loadingId).b(options.failureId);
        if (options.circular) {
            request.b(new e.f.a.s.r.c.l());
        } else if (options.radius > 0) {
            request.b(new e.f.a.s.i_2(new e.f.a.s.r.c.j_2(), new e.f.a.s.r.c.x(options.radius)));
        } else if (options.crop) {
            request.h();
        }
        e.f.a.d_2.f(view.getContext()).a(url).a(request).a(view);
    }

    private static boolean ownClass(Class<?> type) {
        String name = type.getName();
        return !(name.startsWith("android.") || name.startsWith("java."));
    }

    private static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && ownClass(c); c = c.getSuperclass()) {
            a_2 contentView = c.getAnnotation(a_2.class);
            if (contentView != null) {
                return contentView.value();
            }
        }
        return 0;
    }

    /** root null: the views are looked up in the Activity target. */
    private static void injectFields(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && ownClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                c_2 inject = field.getAnnotation(c_2.class);
                if (inject == null) {
                    continue;
                }
                View view = root != null ? root.findViewById(inject.value()) : ((Activity) target).findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException("cannot inject " + field, ex);
                }
            }
        }
    }
}
