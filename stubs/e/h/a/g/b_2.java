/* Stand-in for FlycoDialog's FlipHorizontalEnter animation (e.h.a.g.b_2). */
package e.h.a.g;

public class b_2 extends e.h.a.b_2 {

    public b_2() {
        super("rotationY", 90f, 0f);
    }
}
