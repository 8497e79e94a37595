/* Stand-in for FlycoDialog's ZoomInLeftEnter animation (e.h.a.m.c_2). */
package e.h.a.m;

public class c_2 extends e.h.a.b_2 {

    public c_2() {
        super("scale", 0.5f, 1f);
    }
}
