/* Stand-in for FlycoDialog's FallRotateEnter animation (e.h.a.f.b_2). */
package e.h.a.f;

public class b_2 extends e.h.a.b_2 {

    public b_2() {
        super("rotation", 45f, 0f);
    }
}
