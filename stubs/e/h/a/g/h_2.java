/* Stand-in for FlycoDialog's FlipVerticalSwingEnter animation (e.h.a.g.h_2). */
package e.h.a.g;

public class h_2 extends e.h.a.b_2 {

    public h_2() {
        super("rotationX", 90f, -15f, 15f, 0f);
    }
}
