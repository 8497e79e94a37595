/*
 * Stand-in for YImagePicker's PickerItemAdapter under its obfuscated name (e.n.a.e.c_2): the picker grid's
 * cells, the camera cell (拍摄) first when the config shows it.
 */
package e.n.a.e;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.ArrayList;
import java.util.List;

import e.n.a.f.b_2;
import e.n.a.i.a_2;

public class c_2 extends BaseAdapter {

    private final Context context;
    private final a_2 presenter;
    private final e.n.a.j.a_2 uiConfig;
    private final e.n.a.f.i.a_2 config;
    private final ArrayList<b_2> items;
    private final ArrayList<b_2> selectList;

    public c_2(Context context, a_2 presenter, e.n.a.j.a_2 uiConfig, e.n.a.f.i.a_2 config,
               ArrayList<b_2> items, ArrayList<b_2> selectList) {
        this.context = context;
        this.presenter = presenter;
        this.uiConfig = uiConfig;
        this.config = config;
        this.items = items;
        this.selectList = selectList;
    }

    /** Position in the list of the item standing for the same media, or -1. */
    public static int indexIn(List<b_2> list, b_2 item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).sameAs(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Shown but not selectable: in the shield list and not picked before. */
    public boolean isShielded(b_2 item) {
        return indexIn(config.shieldList, item) >= 0 && indexIn(config.lastImageList, item) < 0;
    }

    @Override
    public int getCount() {
        return items.size() + (config.showCamera ? 1 : 0);
    }

    /** The item at this cell, or null for the camera cell. */
    @Override
    public b_2 getItem(int position) {
        int index = config.showCamera ? position - 1 : position;
        return index < 0 ? null : items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = parent.getWidth() / Math.max(1, config.columnCount);
        b_2 item = getItem(position);
        if (item == null) {
            if (convertView instanceof TextView) {
                return convertView;
            }
            TextView camera = new TextView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            camera.setText("拍摄");
            camera.setGravity(Gravity.CENTER);
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(Color.DKGRAY);
            return camera;
        }
        PickerItemView view = convertView instanceof PickerItemView ? (PickerItemView) convertView
                : uiConfig.getPickerUiProvider().getItemView(context);
        presenter.displayImage(view.getImageView(), item, size, true);
        view.bind(indexIn(selectList, item) + 1, uiConfig.themeColor, item.z(), isShielded(item));
        return view;
    }
}
