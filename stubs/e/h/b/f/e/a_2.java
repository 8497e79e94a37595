/*
 * Stand-in for FlycoDialog's BaseDialog<T> (e.h.b.f.e.a_2): a Dialog whose subclass builds its view
 * in b() (onCreateView) and fills it in c() (setUiBeforShow, run on each show); the window takes
 * widthScale/heightScale of the screen, and the show/dismiss animations play on the view.
 */
package e.h.b.f.e;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class a_2<T> extends Dialog {

    protected Context mContext;
    private float widthScale = 0.88f;
    private float heightScale;
    private e.h.a.b_2 showAnim;
    private e.h.a.b_2 dismissAnim;
    private View contentView;
    private boolean dismissing;

    public a_2(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** onCreateView() */
    public abstract View b();

    /** setUiBeforShow() */
    public abstract void c();

    /** widthScale(float): part of the screen width, 1 = full */
    @SuppressWarnings("unchecked")
    public T c(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    /** heightScale(float): part of the screen height, 0 = as high as the content */
    @SuppressWarnings("unchecked")
    public T b(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    /** showAnim(BaseAnimatorSet) */
    @SuppressWarnings("unchecked")
    public T b(e.h.a.b_2 animation) {
        showAnim = animation;
        return (T) this;
    }

    /** dismissAnim(BaseAnimatorSet) */
    @SuppressWarnings("unchecked")
    public T a(e.h.a.b_2 animation) {
        dismissAnim = animation;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = b();
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        window.setLayout((int) (dm.widthPixels * widthScale),
                heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale));
    }

    @Override
    protected void onStart() {
        super.onStart();
        dismissing = false;
        c();
        if (showAnim != null) {
            showAnim.playOn(contentView, null);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismissAnim.playOn(contentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                a_2.super.dismiss();
            }
        });
    }
}
