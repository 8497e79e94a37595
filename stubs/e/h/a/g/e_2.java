/* Stand-in for FlycoDialog's FlipRightEnter animation (e.h.a.g.e_2). */
package e.h.a.g;

public class e_2 extends e.h.a.b_2 {

    public e_2() {
        super("rotationY", 90f, 0f);
    }
}
