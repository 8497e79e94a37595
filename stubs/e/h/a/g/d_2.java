/* Stand-in for FlycoDialog's FlipLeftEnter animation (e.h.a.g.d_2). */
package e.h.a.g;

public class d_2 extends e.h.a.b_2 {

    public d_2() {
        super("rotationY", -90f, 0f);
    }
}
