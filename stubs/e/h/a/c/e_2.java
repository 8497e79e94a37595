/* Stand-in for FlycoDialog's BounceTopEnter animation (e.h.a.c.e_2). */
package e.h.a.c;

public class e_2 extends e.h.a.b_2 {

    public e_2() {
        super("translationY", -1f, 0.05f, 0f);
    }
}
