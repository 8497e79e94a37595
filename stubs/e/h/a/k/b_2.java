/* Stand-in for FlycoDialog's SlideLeftEnter animation (e.h.a.k.b_2). */
package e.h.a.k;

public class b_2 extends e.h.a.b_2 {

    public b_2() {
        super("translationX", -1f, 0f);
    }
}
