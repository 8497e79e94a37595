/* Stand-in for FlycoDialog's FlipTopEnter animation (e.h.a.g.f_2). */
package e.h.a.g;

public class f_2 extends e.h.a.b_2 {

    public f_2() {
        super("rotationX", 90f, 0f);
    }
}
