package com.briveto.paigong.modules.splash;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span that does nothing when clicked and draws its text in the paint's link
 * colour with no underline.
 */
public class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);

    }
}
