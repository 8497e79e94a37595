/*
 * Stand-in for FlycoDialog's ActionSheetDialog (e.h.b.f.a_2): a sheet at the bottom of the screen
 * with an optional title, the items and a 取消 button; a click on an item goes to the item listener.
 */
package e.h.b.f;

import android.content.Context;
import android.graphics.Color;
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

public class a_2 extends e.h.b.f.e.a_2<a_2> {

    private final String[] items;
    private String title = "提示";
    private boolean titleShow = true;
    private float titleTextSize = 14.5f;
    private b_2 itemClickListener;

    public a_2(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        c(1f);
    }

    /** title(String) */
    public a_2 b(String title) {
        this.title = title;
        return this;
    }

    /** isTitleShow(boolean) */
    public a_2 c(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    /** titleTextSize_SP(float) */
    public a_2 j(float textSizeSp) {
        titleTextSize = textSizeSp;
        return this;
    }

    /** innerAnimDuration(long): the sheet shows without an animation. */
    public a_2 b(long duration) {
        return this;
    }

    /** setOnOperItemClickL(OnOperItemClickL) */
    public void a(b_2 listener) {
        itemClickListener = listener;
    }

    @Override
    public View b() {
        getWindow().setGravity(Gravity.BOTTOM);
        int pad = dp(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded());
        if (titleShow) {
            TextView titleView = text(title, titleTextSize, Color.GRAY);
            sheet.addView(titleView);
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.parseColor("#44A2FF"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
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
        sheet.addView(list);
        root.addView(sheet);
        TextView cancel = text("取消", 17.5f, Color.parseColor("#44A2FF"));
        cancel.setBackground(rounded());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        root.addView(cancel, params);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void c() {
    }

    private TextView text(String value, float sizeSp, int color) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(0, dp(12), 0, dp(12));
        return view;
    }

    private GradientDrawable rounded() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(5));
        return background;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
