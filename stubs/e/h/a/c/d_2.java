/* Stand-in for FlycoDialog's BounceRightEnter animation (e.h.a.c.d_2). */
package e.h.a.c;

public class d_2 extends e.h.a.b_2 {

    public d_2() {
        super("translationX", 1f, -0.05f, 0f);
    }
}
