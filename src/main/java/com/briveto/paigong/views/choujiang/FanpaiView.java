/*
 * A LinearLayout subclass that adds no behavior; each constructor only forwards its arguments to
 * the matching LinearLayout constructor.
 */
package com.briveto.paigong.views.choujiang;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FanpaiView extends LinearLayout{
	public FanpaiView(Context context) {
		super(context);
	}

	public FanpaiView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FanpaiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
