/*
 * Builds one TextView tag per string for a TagFlowLayout, inflating each from item_fws_type_view2.
 */
package com.briveto.paigong.modules.fuwushang;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FuWuShangTypeTagAdapter extends TagAdapter<String> {
    LayoutInflater inflater;
    TagFlowLayout tagLayout;

    public FuWuShangTypeTagAdapter(Activity context,TagFlowLayout layout, List<String> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
        tagLayout = layout;
    }

    @Override public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_fws_type_view2, parent, false);
        // Labels longer than 5 characters are cut to 5 plus "..", e.g. "abcdefg" becomes
        // "abcde..".
        tv.setText(s.length() > 5 ? (s.substring(0, 5) + "..") : s);
        return tv;
    }
}
