package com.briveto.paigong.jobs.main;

import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void main1() throws Exception {
        ShadowLog.stream = System.out;
        Phone p = Phone.firstRun();
        System.out.println(p.texts());
        System.out.println("LOC " + GsonUtils.createGson().toJson(AppPreferences.getInstance().getLocation()));
        System.out.println("CHOSE " + GsonUtils.createGson().toJson(AppPreferences.getInstance().getLocationChose()));
        System.out.println("FENLEI " + (AppPreferences.getInstance().getFenleiRight() != null));
        p.wait(3000);
        System.out.println(p.texts());
        System.out.println("LOC " + GsonUtils.createGson().toJson(AppPreferences.getInstance().getLocation()));
        System.out.println("CHOSE " + GsonUtils.createGson().toJson(AppPreferences.getInstance().getLocationChose()));
    }

    static void dump(android.view.View v, String ind) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (ind.length() > 30) return;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void main3() throws Exception {
        App.useNewMainActivity = true;
        try {
            Phone p = Phone.firstRun();
            p.wait(2000);
            System.out.println(p.texts());
            p.screenshot(new File("target/scratch/m3.png"));
            for (android.view.View w : p.windows()) { System.out.println("WIN " + w + " " + w.getWidth() + "x" + w.getHeight()); dump(w, ""); }
            p.tap("找人");
            System.out.println(p.texts());
            p.screenshot(new File("target/scratch/m3fws.png"));
            p.tap("找活");
            System.out.println(p.texts());
            p.screenshot(new File("target/scratch/m3gd.png"));
        } finally {
            App.useNewMainActivity = false;
        }
    }
}
