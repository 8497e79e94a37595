/* Stand-in for FlycoDialog's FlipBottomEnter animation (e.h.a.g.a_2). */
package e.h.a.g;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("rotationX", -90f, 0f);
    }
}
