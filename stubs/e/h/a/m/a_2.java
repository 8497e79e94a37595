/* Stand-in for FlycoDialog's ZoomInBottomEnter animation (e.h.a.m.a_2). */
package e.h.a.m;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("scale", 0.5f, 1f);
    }
}
