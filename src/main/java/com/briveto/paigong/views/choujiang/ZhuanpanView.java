/*
 * Draws a fixed-size wheel of prize labels: a yellow outline, each label curved along its own
 * slice of the rim, then a red center disk with a centered label. onMeasure fixes the square size
 * and stores it in viewWidth, which onDraw uses for every coordinate, so drawing relies on
 * measuring first.
 */
package com.briveto.paigong.views.choujiang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.u;
import com.briveto.paigong.util.AppUtils;

public class ZhuanpanView extends View implements View.OnClickListener {
	public ZhuanpanView(Context context) {
		super(context);

		init();
	}

	public ZhuanpanView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ZhuanpanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private Paint paint;
	private String[] prizes = {"地砖两箱", "20元现金抵用券", "10元现金抵用券", "5元现金抵用券", "电饭锅一台", "定制礼品", "感谢参与", "货运汽车一辆", "洗衣机一台", "手电钻一把"};
	private String centerText = "开始";

	/**
	 * Integer division: ten prizes give 36 degrees per slice; a count that does not divide 360
	 * would leave part of the circle without a label.
	 */
	int item_angel = 360 / prizes.length;

	private int viewWidth;

	private float rotation = 0;

	int textSize = 29;
	float letterSpacing = 0.2f;


	public void setAngle(int angle) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画边框
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2, paint);


		// 画文字
		RectF bounds = new RectF(0, 0, viewWidth, viewWidth);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTextSize(textSize);
		paint.setLetterSpacing(letterSpacing);
		for (int i = 0; i < prizes.length; i++) {
			// Slice i starts at 36 * i degrees, measured clockwise from the three o'clock
			// position.
			int start_jd = item_angel * i;
			Path path = new Path();
			path.addArc(bounds, (float) start_jd, item_angel);
			PathMeasure pathMeasure = new PathMeasure();
			pathMeasure.setPath(path, false);
			Log.e("TTT", "=======================measure.getLength() is " + pathMeasure.getLength());
			// Centers the label on its arc as half the arc length minus half the text width; for a
			// 316-pixel view each arc is about 99 pixels long.
			int ss = (int) ((int) pathMeasure.getLength() / 2 - paint.measureText(prizes[i]) / 2);
			AppUtils.debugLog("=======================aaa : " + (item_angel - start_jd) / 2);
			AppUtils.debugLog("=======================bbb : " + paint.measureText(prizes[i]) / 2);
			AppUtils.debugLog("=======================startjd : " + start_jd + " , item_angel : " + item_angel + " , ss : " + ss);
			paint.setColor(i % 2 == 0 ? Color.rgb(255,0,0) : Color.rgb(255, 255, 255));
			// The vertical offset of 120 shifts the text that far from the rim toward the center,
			// and colors alternate between red and white by index.
			canvas.drawTextOnPath(prizes[i], path, ss, 120, paint);
		}

		// 画圆心
		paint.setColor(Color.RED);
		// The paint is still in FILL style from the label loop, so this draws a solid disk of
		// radius 100.
		canvas.drawCircle(viewWidth / 2, viewWidth / 2, 100, paint);


		// 画开始文字
		paint.setColor(Color.BLUE);
		paint.setTextSize(textSize);
		Rect rect = new Rect();
		paint.getTextBounds(centerText, 0, centerText.length(), rect);
		int w = rect.width();
		int h = rect.height();
		// The x position centers the text by its bounds width, and the baseline sits half the text
		// height below center, which roughly centers it vertically.
		canvas.drawText(centerText, viewWidth / 2 - w / 2, viewWidth / 2 + h / 2, paint);


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs, so the view is always square, with the side returned
		// by u.a(316).
		int w = u.a(316);
		setMeasuredDimension(w, w);

		viewWidth = getMeasuredWidth();
	}

	private void init() {
		paint = new Paint();
		setOnClickListener(this);
	}
}
