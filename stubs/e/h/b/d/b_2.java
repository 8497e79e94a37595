/*
 * Stand-in for FlycoDialog's OnOperItemClickL (e.h.b.d.b_2): a click on a list dialog's item.
 */
package e.h.b.d;

import android.view.View;
import android.widget.AdapterView;

public interface b_2 {

    /** onOperItemClick(parent, view, position, id) */
    void a(AdapterView<?> parent, View view, int position, long id);
}
