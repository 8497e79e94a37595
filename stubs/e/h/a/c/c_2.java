/* Stand-in for FlycoDialog's BounceLeftEnter animation (e.h.a.c.c_2). */
package e.h.a.c;

public class c_2 extends e.h.a.b_2 {

    public c_2() {
        super("translationX", -1f, 0.05f, 0f);
    }
}
