/*
 * Stand-in for ExpandableLayout (net.cachapa.expandablelayout) with the names the code calls:
 * a() = collapse (hides the content), b() = expand (shows it).
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** collapse */
    public void a() {
        setVisibility(GONE);
    }

    /** expand */
    public void b() {
        setVisibility(VISIBLE);
    }
}
