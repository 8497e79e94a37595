/* Stand-in for FlycoDialog's BounceBottomEnter animation (e.h.a.c.a_2). */
package e.h.a.c;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("translationY", 1f, -0.05f, 0f);
    }
}
