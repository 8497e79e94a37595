/*
 * Stand-in for Glide's RequestManager (unnamed in the code): load(model) starts a request for a
 * URL, file path, File, Uri, resource id or Bitmap.
 */
package e.f.a;

import android.content.Context;

public class n_2 {

    private final Context context;

    n_2(Context context) {
        this.context = context;
    }

    /** load(String | int | Uri | File | Bitmap) */
    public m_2 a(Object model) {
        return new m_2(context, model);
    }
}
