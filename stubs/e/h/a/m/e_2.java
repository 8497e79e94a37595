/* Stand-in for FlycoDialog's ZoomInTopEnter animation (e.h.a.m.e_2). */
package e.h.a.m;

public class e_2 extends e.h.a.b_2 {

    public e_2() {
        super("scale", 0.5f, 1f);
    }
}
