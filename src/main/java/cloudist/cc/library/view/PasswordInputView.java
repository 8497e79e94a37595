/*
 * Draws a row of rounded boxes for a fixed-length numeric password, with one filled dot per typed
 * character, in place of the EditText's normal text. applyAttributes reads styling and the length
 * from XML, caps the input length and installs listeners that hide the soft keyboard. bindDialog
 * swaps in listeners that also open a KeyboardDialogFragment bound to this view, and reset() swaps
 * back to the plain ones. onMeasure sizes the row and sets itemTop for onDraw, while onTextChanged
 * keeps filledCount equal to the text length and redraws.
 */
package cloudist.cc.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import keyboard.lib.core.R;
import keyboard.dialog.KeyboardDialogFragment;

public class PasswordInputView extends EditText {
    private int borderColor;
    private int borderRespondingColor;
    private float borderWidth;
    private float borderRadius;
    private int passwordColor;
    private float passwordWidth;
    private int passwordLength;
    private float itemPadding;
    private float itemHeight;

    /**
     * Set in onMeasure to center the boxes vertically, so onDraw depends on measurement having run
     * first.
     */
    private float itemTop; // top of the item boxes

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Count of typed characters; it also indexes the box drawn in the highlight color.
     */
    private int filledCount = 0;
    private RectF itemRect = new RectF();

    private Context context;

    /**
     * Holds the most recent fragment opened by showDialog; reset() clears it.
     */
    private KeyboardDialogFragment dialog;

    public PasswordInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        applyAttributes(attributeSet);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        // With no attributes nothing below runs: passwordLength stays 0, so no boxes are drawn,
        // and no length filter or keyboard-hiding listeners are installed.
        if (attributeSet == null)
            return;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.PasswordInputView, 0, 0);
        borderColor = typedArray.getColor(R.styleable.PasswordInputView_borderColor,
                ContextCompat.getColor(context, R.color.textMedium));
        borderRespondingColor = typedArray.getColor(R.styleable.PasswordInputView_borderRespondingColor,
                ContextCompat.getColor(context, R.color.colorBlue));
        // The fallback values passed to getDimension are used as raw pixels, not scaled by screen
        // density.
        borderWidth = typedArray.getDimension(R.styleable.PasswordInputView_borderWidth, 0.5f);
        borderRadius = typedArray.getDimension(R.styleable.PasswordInputView_borderRadius, 2f);

        passwordColor = typedArray.getColor(R.styleable.PasswordInputView_passwordColor,
                ContextCompat.getColor(context, R.color.textDark));
        passwordWidth = typedArray.getDimension(R.styleable.PasswordInputView_passwordWidth, 6f);
        passwordLength = typedArray.getInteger(R.styleable.PasswordInputView_passwordLength, 6);
        itemPadding = typedArray.getDimension(R.styleable.PasswordInputView_itemPadding, 8f);
        itemHeight = typedArray.getDimension(R.styleable.PasswordInputView_itemHeight, 36f);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(passwordColor);

        typedArray.recycle();

        setCursorVisible(false);
        // The length filter caps the text at passwordLength, which keeps filledCount within the
        // number of boxes onDraw draws.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_NUMBER);

        setupFocusHandling();
    }

    private void showDialog(View v, FragmentManager fragmentManager, String tag) {
        // Waits 100 ms before building the fragment, so the posted keyboard-hide runs first; every
        // call creates a new KeyboardDialogFragment.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog = KeyboardDialogFragment.newInstance();
                dialog.setInputView(PasswordInputView.this).show(fragmentManager, tag);
            }
        }, 100);
    }

    private void setupFocusHandling() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the soft keyboard is hidden after the current click has been
                // processed.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getWindowToken(),0);
                    }
                });
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(getWindowToken(),0);
                        }
                    });
                }
            }
        });
    }

    public void reset() {
        // Reinstalling the plain listeners replaces those set by bindDialog, so later taps and
        // focus no longer open the dialog.
        dialog = null;
        setupFocusHandling();
    }

    public void bindDialog(final FragmentManager fragmentManager, final String tag) {
        // These replace the listeners from setupFocusHandling; both a click and gaining focus hide
        // the soft keyboard and then open the dialog.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getWindowToken(),0);
                    }
                });
                showDialog(v, fragmentManager, tag);
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(getWindowToken(),0);
                        }
                    });
                    showDialog(v, fragmentManager, tag);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the entered digits themselves are never drawn, only the
        // boxes and the dots.
        Paint paint;
        int color;

        for (int itemIndex = 0; itemIndex < passwordLength; itemIndex++) {
            // Box i spans x from i*(h+p)+p to (i+1)*(h+p). With itemHeight 36 and itemPadding 8,
            // box 0 covers 8–44 and box 1 covers 52–88.
            itemRect.set(itemIndex * (itemHeight + itemPadding) + itemPadding, itemTop,
                    (itemIndex + 1) * (itemHeight + itemPadding), itemTop + itemHeight);
            // Only the box at index filledCount, the next one to fill, gets the highlight color,
            // and only while focused. Once every box is filled, none is highlighted.
            if (itemIndex == filledCount && hasFocus()) {
                paint = borderPaint;
                color = borderRespondingColor;
            } else {
                paint = borderPaint;
                color = borderColor;
            }
            paint.setColor(color);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);

            canvas.drawRoundRect(itemRect, borderRadius, borderRadius, paint);
        }

        float centerY = itemTop + itemHeight / 2;
        // Dots sit at the box centers: with the numbers above, dot 0 is at x 26 and dot 1 at x 70,
        // each with radius passwordWidth.
        float centerX = itemPadding + itemHeight / 2; // first circle center
        for (int passwordIndex = 0; passwordIndex < filledCount; passwordIndex++) {
            canvas.drawCircle(passwordIndex * (itemHeight + itemPadding) + centerX, centerY, passwordWidth, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each float is truncated before multiplying. With the defaults 36 and 8 and six boxes,
        // width is 216 + 56 = 272 plus horizontal padding, and height is 36 + 16 = 52 plus
        // vertical padding.
        int requiredWidth = (int) itemHeight * passwordLength + (int) itemPadding * (passwordLength + 1)
                + getPaddingLeft() + getPaddingRight();
        int requiredHeight = (int) (itemHeight + itemPadding * 2) + getPaddingTop() + getPaddingBottom();

        // AT_MOST shrinks to the required size, and an UNSPECIFIED height takes the required
        // height. Otherwise the spec size is kept as given.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(requiredWidth, widthSize);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(requiredHeight, heightSize);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = requiredHeight;
        }

        // Centers the boxes in the final height; a height of 52 with 36-high boxes gives 8.
        itemTop = (heightSize - itemHeight) / 2;

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Keeps filledCount equal to the text length so onDraw shows one dot per character.
        filledCount = text.length();
        invalidate();
    }
}
