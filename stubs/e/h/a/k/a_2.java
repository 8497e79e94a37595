/* Stand-in for FlycoDialog's SlideBottomEnter animation (e.h.a.k.a_2). */
package e.h.a.k;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("translationY", 1f, 0f);
    }
}
