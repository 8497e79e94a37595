/*
 * Shows a numeric keypad in a GridView and types into a TextView chosen with setTarget. init()
 * inflates the layout and fills a KeyboardAdapter with twelve KeyItems. It then routes grid clicks
 * to the target: digit keys append their label and the delete key removes the last character.
 * Until setTarget is called, every click is ignored.
 */
package cloudist.cc.library.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import keyboard.lib.core.R;
import keyboard.model.KeyItem;
import keyboard.ui.KeyboardAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumKeyboard extends LinearLayout {

    private TextView target;
    private KeyboardAdapter adapter;
    private GridView keyGrid;
    private int keyHeight;

    private Context context;

    public NumKeyboard(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumKeyboard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NumKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    // key types: 1001 = digit, 1002 = delete
    private List<KeyItem> createKeys() {
        // List position is grid position, so 1–9 come first, then a type-1003 key, then 0, then
        // delete. The click handler has no case for 1003, so tapping that key changes nothing.
        List<KeyItem> items = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            items.add(new KeyItem(1001, i));
        }
        items.add(new KeyItem(1003));
        items.add(new KeyItem(1001, 0));
        items.add(new KeyItem(1002));
        return items;
    }


    private void init() {
        // Inflating with this as root attaches the layout as this view's first child, which
        // onMeasure reads through getChildAt(0).
        View view = View.inflate(context, R.layout.view_keyboard, this);
        keyGrid = (GridView) view.findViewById(R.id.gv_keyboard);
        adapter = new KeyboardAdapter(context);
        adapter.setItems(createKeys());
        keyGrid.setAdapter(adapter);
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (target == null) {
                    return;
                }
                KeyItem key = (KeyItem) adapter.getItem(position);
                switch (key.getType()) {
                    case 1002: // delete the last character
                        // Returning on empty text keeps subSequence from receiving an end index of
                        // -1.
                        if (target.length() == 0) {
                            return;
                        }
                        target.setText(target.getText().subSequence(0, target.length() - 1));
                        break;
                    case 1001: // digit
                        // Concatenating with "" turns the numeric label into text, so key 7
                        // appends "7".
                        target.append(key.getLabel() + "");
                        break;
                }
            }
        });
        keyHeight = view.getHeight();
    }

    public void setTarget(TextView target) {
        this.target = target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        View child = getChildAt(0);

        // A wrap_content side takes the size the inflated child got in super.onMeasure. For
        // example, an EXACTLY width with an AT_MOST height keeps the spec width and takes the
        // child's measured height.
        if (widthMode == MeasureSpec.AT_MOST &&
                heightMode == MeasureSpec.AT_MOST) {     // wrap_content
            widthSize = child.getMeasuredWidth();
            heightSize = child.getMeasuredHeight();
        } else if (heightMode == MeasureSpec.AT_MOST) {   // wrap_content
            heightSize = child.getMeasuredHeight();
        } else if (widthMode == MeasureSpec.AT_MOST) {   // wrap_content
            widthSize = child.getMeasuredWidth();
        } else {
            // When neither side is AT_MOST (EXACTLY or UNSPECIFIED), the dimensions already set by
            // super.onMeasure stand.
            return;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

}
