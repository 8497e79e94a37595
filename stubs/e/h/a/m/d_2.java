/* Stand-in for FlycoDialog's ZoomInRightEnter animation (e.h.a.m.d_2). */
package e.h.a.m;

public class d_2 extends e.h.a.b_2 {

    public d_2() {
        super("scale", 0.5f, 1f);
    }
}
