/*
 * Stand-in for Glide's entry class (e.f.a.d_2 = com.bumptech.glide.Glide): with(Context|Activity|View)
 * hands out a request manager bound to that context.
 */
package e.f.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class d_2 {

    /** with(Context) */
    public static n_2 f(Context context) {
        return new n_2(context);
    }

    /** with(Activity) */
    public static n_2 a(Activity activity) {
        return new n_2(activity);
    }

    /** with(View) */
    public static n_2 a(View view) {
        return new n_2(view.getContext());
    }
}
