/* Stand-in for FlycoDialog's SlideRightEnter animation (e.h.a.k.c_2). */
package e.h.a.k;

public class c_2 extends e.h.a.b_2 {

    public c_2() {
        super("translationX", 1f, 0f);
    }
}
