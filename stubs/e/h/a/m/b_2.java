/* Stand-in for FlycoDialog's ZoomInEnter animation (e.h.a.m.b_2). */
package e.h.a.m;

public class b_2 extends e.h.a.b_2 {

    public b_2() {
        super("scale", 0.5f, 1f);
    }
}
