/* Stand-in for FlycoDialog's ZoomOutExit animation (e.h.a.n.c_2). */
package e.h.a.n;

public class c_2 extends e.h.a.b_2 {

    public c_2() {
        super("scale", 1f, 0f);
    }
}
