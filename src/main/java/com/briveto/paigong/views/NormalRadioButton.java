/*
 * Radio button that, when its gravity is exactly CENTER, moves its left compound drawable so that
 * the icon and the text sit together in the middle.
 */
package com.briveto.paigong.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

public class NormalRadioButton extends AppCompatRadioButton {
    public NormalRadioButton(Context context) {
        super(context);
    }

    public NormalRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable[] drawables = this.getCompoundDrawables();
        int padding = 0;
        // The padding centres icon and text together. A 200 px button with a 40 px icon and 100 px
        // of text gives (200 - 40 - 100) / 2 = 30. Any other gravity keeps padding 0, which puts
        // the drawable at the left edge.
        if (this.getGravity() == Gravity.CENTER) {
            padding = (int) (this.getWidth() - drawables[0].getIntrinsicWidth() -
                    this.getPaint().measureText(this.getText().toString())) / 2;
        }
        // drawables[0] is the left drawable and must not be null here.
        drawables[0].setBounds(padding, 0, drawables[0].getIntrinsicWidth() + padding, drawables[0].getIntrinsicHeight());
    }
}
