/*
 * Six-digit payment password panel. It inflates a layout with a title bar, a forgot-password link,
 * six digit slots and a grid keypad, and adds that layout as its child. Keypad taps fill the slots
 * through inputIndex, which points at the last filled slot. Filling the sixth slot fires the
 * watcher installed by setOnFinishInput, which joins the slots into strPassword and notifies the
 * listener; that watcher exists only after setOnFinishInput has been called. clearInput empties
 * every slot and resets the index.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.interfaces.OnPasswordInputFinish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView extends RelativeLayout {
    Context context;
    private GridView keyGrid;
    /**
     * Twelve key labels in grid order, stored under "name": positions 0–8 hold 1–9, position 9 is
     * a blank key, 10 holds 0 and 11 is backspace.
     */
    private ArrayList<Map<String, String>> keyItems;

    TitleBar titleBar;
    private TextView forgetPwdView;
    private TextView[] passwordViews;

    private String strPassword;
    /**
     * Index of the last filled slot, from -1 (none filled) to 5 (all six filled).
     */
    private int inputIndex = -1;

    public final class KeyViewHolder {
        public TextView keyText;
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and then added whole, so every lookup below goes through view.
        View view = View.inflate(context, R.layout.layout_popup_bottom, null);
        keyItems = new ArrayList<>();
        passwordViews = new TextView[6];
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("支付密码");
        forgetPwdView = (TextView) view.findViewById(R.id.tv_forgetPwd);
        passwordViews[0] = (TextView) view.findViewById(R.id.tv_pass1);
        passwordViews[1] = (TextView) view.findViewById(R.id.tv_pass2);
        passwordViews[2] = (TextView) view.findViewById(R.id.tv_pass3);
        passwordViews[3] = (TextView) view.findViewById(R.id.tv_pass4);
        passwordViews[4] = (TextView) view.findViewById(R.id.tv_pass5);
        passwordViews[5] = (TextView) view.findViewById(R.id.tv_pass6);

        keyGrid = (GridView) view.findViewById(R.id.gv_keybord);
        initKeyboard();

        this.addView(view);
    }

    private void initKeyboard() {
        // i runs from 1 to 12 and lands at list position i - 1, which puts digit 0 at position 10,
        // after the blank key.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10)
                map.put("name", String.valueOf(i));
            else if (i == 10)
                map.put("name", "");
            else if (i == 12) {
                map.put("name", "<<-");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            keyItems.add(map);
        }
        keyGrid.setAdapter(keyAdapter);
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0–8 and 10 are digits; positions 9 (blank) and 11 (backspace) go to
                // the else branch, where only 11 does anything.
                if (position < 11 && position != 9) { //点击0~9按钮
                    // Increments before writing so the first digit lands in slot 0; once
                    // inputIndex reaches 5, further digits are ignored.
                    if (inputIndex >= -1 && inputIndex < 5) {
                        passwordViews[++inputIndex].setText(keyItems.get(position).get("name"));
                    }
                } else {
                    if (position == 11) { //点击退格键
                        // Clears the slot at inputIndex and then steps back. At -1 there is
                        // nothing to delete and the test (-2 >= -1) fails.
                        if (inputIndex - 1 >= -1) {
                            passwordViews[inputIndex--].setText("");
                            Log.e("keyboard", "now index is " + inputIndex);
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        // Resets the slots and the index together so the next digit goes into slot 0.
        passwordViews[5].setText("");
        passwordViews[4].setText("");
        passwordViews[3].setText("");
        passwordViews[2].setText("");
        passwordViews[1].setText("");
        passwordViews[0].setText("");
        inputIndex = -1;
    }

    public String getStrPassword() {
        // Null until the sixth slot has been filled once after setOnFinishInput.
        return strPassword;
    }

    public void setOnFinishInput(final OnPasswordInputFinish listener) {
        // Only the last slot is watched. Digits fill the slots in order, so a single character
        // there means all six slots are full; clearing it (length 0) does not fire.
        passwordViews[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += passwordViews[i].getText().toString().trim();
                    }
                    listener.inputFinish();
                }
            }
        });

        titleBar.setBackClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.outfo();
            }
        });
        forgetPwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.forgetPwd();
            }
        });
    }

    /**
     * GridView键盘适配器
     */
    BaseAdapter keyAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return keyItems.size();
        }

        @Override
        public Object getItem(int i) {
            return keyItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Holder pattern: the TextView is looked up once per inflated cell and kept in the
            // cell's tag.
            KeyViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.item_gride, null);
                holder = new KeyViewHolder();
                holder.keyText = (TextView) view.findViewById(R.id.btn_keys);
                view.setTag(holder);
            } else {
                holder = (KeyViewHolder) view.getTag();
            }
            holder.keyText.setText(keyItems.get(i).get("name"));
            // The blank key gets the same background as backspace and is disabled.
            if (i == 9) { //自定义按钮
                holder.keyText.setBackgroundResource(R.drawable.selector_key_del);
                holder.keyText.setEnabled(false);
            }
            if (i == 11) {  //设置“退格”键图片
                holder.keyText.setBackgroundResource(R.drawable.selector_key_del);
            }
            return view;
        }
    };
}
