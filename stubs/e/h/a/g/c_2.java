/* Stand-in for FlycoDialog's FlipHorizontalSwingEnter animation (e.h.a.g.c_2). */
package e.h.a.g;

public class c_2 extends e.h.a.b_2 {

    public c_2() {
        super("rotationY", 90f, -15f, 15f, 0f);
    }
}
