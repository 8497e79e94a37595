/* Stand-in for FlycoDialog's FlipVerticalEnter animation (e.h.a.g.g_2). */
package e.h.a.g;

public class g_2 extends e.h.a.b_2 {

    public g_2() {
        super("rotationX", -90f, 0f);
    }
}
