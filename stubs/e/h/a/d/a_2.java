/* Stand-in for FlycoDialog's FadeEnter animation (e.h.a.d.a_2). */
package e.h.a.d;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("alpha", 0f, 1f);
    }
}
