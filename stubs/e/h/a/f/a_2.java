/* Stand-in for FlycoDialog's FallEnter animation (e.h.a.f.a_2). */
package e.h.a.f;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("scale", 2f, 1.5f, 1f);
    }
}
