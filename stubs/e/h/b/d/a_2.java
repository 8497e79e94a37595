/*
 * Stand-in for FlycoDialog's OnBtnClickL (e.h.b.d.a_2): a dialog button's click callback.
 */
package e.h.b.d;

public interface a_2 {

    void onBtnClick();
}
