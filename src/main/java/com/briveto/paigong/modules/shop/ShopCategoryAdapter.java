/*
 * Lists one text row per map in items, taking each row's text from the map's "val" key. setItems
 * replaces the whole list and refreshes the view, and a null list counts as zero rows.
 */
package com.briveto.paigong.modules.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briveto.paigong.App;
import com.briveto.paigong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCategoryAdapter extends BaseAdapter {
    protected LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
    protected ArrayList<HashMap<String, String>> items;
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the map, so callers that need a row's data must
        // index items directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        // A fresh row is inflated with no parent on every call, replacing the passed-in view.
        // items must be non-null here, which holds whenever getCount reported any rows.
        v = this.inflater.inflate(R.layout.item_shop_cpcs, null);
        TextView txt = (TextView) v.findViewById(R.id.item_shop_cpcs_tv);
        txt.setText(this.items.get(i).get("val"));
        return v;
    }
}
