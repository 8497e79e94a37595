/* Stand-in for FlycoDialog's FadeExit animation (e.h.a.e.a_2). */
package e.h.a.e;

public class a_2 extends e.h.a.b_2 {

    public a_2() {
        super("alpha", 1f, 0f);
    }
}
