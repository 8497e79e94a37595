/*
 * Stand-in for FlycoDialog's NormalListDialog (e.h.b.f.d_2): a centred dialog with a coloured title
 * bar over a list of items; a click on an item goes to the item listener.
 */
package e.h.b.f;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import e.h.b.d.b_2;

public class d_2 extends e.h.b.f.e.a_2<d_2> {

    private final String[] items;
    private String title = "提示";
    private boolean titleShow = true;
    private float titleTextSize = 16.5f;
    private int titleBgColor = Color.parseColor("#303030");
    private int itemPressColor = Color.parseColor("#ffcccccc");
    private int itemTextColor = Color.parseColor("#303030");
    private float itemTextSize = 15f;
    private float cornerRadius = 3f;
    private b_2 itemClickListener;

    public d_2(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    /** title(String) */
    public d_2 a(String title) {
        this.title = title;
        return this;
    }

    /** isTitleShow(boolean) */
    public d_2 c(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    /** titleTextSize_SP(float) */
    public d_2 g(float textSizeSp) {
        titleTextSize = textSizeSp;
        return this;
    }

    /** titleBgColor(int) */
    public d_2 f(int color) {
        titleBgColor = color;
        return this;
    }

    /** itemPressColor(int) */
    public d_2 c(int color) {
        itemPressColor = color;
        return this;
    }

    /** itemTextColor(int) */
    public d_2 d(int color) {
        itemTextColor = color;
        return this;
    }

    /** itemTextSize(float), in sp */
    public d_2 f(float textSizeSp) {
        itemTextSize = textSizeSp;
        return this;
    }

    /** cornerRadius(float), in dp */
    public d_2 d(float radiusDp) {
        cornerRadius = radiusDp;
        return this;
    }

    /** setOnOperItemClickL(OnOperItemClickL) */
    public void a(b_2 listener) {
        itemClickListener = listener;
    }

    @Override
    public View b() {
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius * density);
        root.setBackground(background);
        if (titleShow) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            titleView.setBackgroundColor(titleBgColor);
            int pad = (int) (12 * density);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView);
        }
        ListView list = new ListView(mContext);
        list.setSelector(new ColorDrawable(itemPressColor));
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextColor(itemTextColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.a(parent, view, position, id);
                }
            }
        });
        root.addView(list);
        return root;
    }

    @Override
    public void c() {
    }
}
