/*
 * Stand-in for YImagePicker's BaseSelectConfig under its obfuscated name
 * (e.n.a.f.i.a_2 = com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig): what one pick allows.
 */
package e.n.a.f.i;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import e.n.a.f.b_2;
import e.n.a.f.d_2;

public class a_2 {

    public int maxCount = 9;
    public int columnCount = 4;
    public Set<d_2> mimeTypes = EnumSet.allOf(d_2.class);
    public boolean showCamera;
    public long maxVideoDuration = Long.MAX_VALUE;
    public long minVideoDuration;
    /** picked before: selected when the picker opens */
    public ArrayList<b_2> lastImageList = new ArrayList<>();
    /** shown but not selectable */
    public ArrayList<b_2> shieldList = new ArrayList<>();
}
