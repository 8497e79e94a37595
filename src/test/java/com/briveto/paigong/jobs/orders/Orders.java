package com.briveto.paigong.jobs.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

import backend.BackendServer;

/** Steps the order jobs share. */
final class Orders {
    /** The seed's customer and the provider of its deal in progress (deal 1 on need 3). */
    static final String CUSTOMER = "13800000001";
    static final String BUILDER = "13800000003";
    static final String LI = "13800000002";

    private Orders() {
    }

    /** The user types the pay password on the keypad dialog. */
    static Phone payPassword(Phone phone, String password) {
        for (char digit : password.toCharArray()) {
            phone.tap(String.valueOf(digit));
        }
        return phone;
    }

    /** 我 → one of the 我的工单 icons (进行单 is R.id.layout_fragment_wode_gd_icon3...). */
    static Phone workOrders(Phone phone, int icon) {
        return phone.tap("我").tap(icon);
    }

    /** The view showing this text in the same list row (or box) as the view showing rowText. */
    static View inRow(Phone phone, String rowText, String text) {
        View view = phone.find(rowText);
        while (view.getParent() instanceof ViewGroup) {
            View hit = shown((ViewGroup) view.getParent(), text);
            if (hit != null) {
                return hit;
            }
            view = (View) view.getParent();
        }
        throw new AssertionError("no \"" + text + "\" beside \"" + rowText + "\":\n" + phone.texts());
    }

    private static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = shown(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** A field the backend keeps on one of its rows. */
    static String stored(String table, String id, String field) {
        Map<String, Object> row = BackendServer.edit(table, id, null, null);
        return String.valueOf(row.get(field));
    }

    /** The seed's builder, on his own phone, reports deal 1 done and asks for settlement. */
    static void builderAppliesForSettlement() {
        BackendServer.act(BUILDER, "user_deal/application_settlement", "deal_id", "1");
    }

    /** Need 2 (day work, 300 a day) starts with 李师傅 (signed up in the seed) and the builder; the builder's deal id. */
    static String dayWorkStarted() {
        String feed = data(BackendServer.act(BUILDER, "user_feed/add_feed2day", "need_id", "2"), null);
        BackendServer.act(CUSTOMER, "user_need/start_need", "need_id", "2", "feed_list", "2," + feed);
        return data(BackendServer.act(BUILDER, "need_detail/info", "need_id", "2"), "id");
    }

    /** The answer's data, or one field of it. */
    static String data(String answer, String field) {
        JsonElement data = new JsonParser().parse(answer).getAsJsonObject().get("data");
        return (field == null ? data : data.getAsJsonObject().get(field)).getAsString();
    }

    static final int IN_PROGRESS = R.id.layout_fragment_wode_gd_icon3;
    static final int DONE = R.id.layout_fragment_wode_gd_icon4;
}
