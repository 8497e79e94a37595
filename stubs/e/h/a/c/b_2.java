/* Stand-in for FlycoDialog's BounceEnter animation (e.h.a.c.b_2). */
package e.h.a.c;

public class b_2 extends e.h.a.b_2 {

    public b_2() {
        super("scale", 0.5f, 1.05f, 0.95f, 1f);
    }
}
