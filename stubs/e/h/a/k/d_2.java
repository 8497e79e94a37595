/* Stand-in for FlycoDialog's SlideTopEnter animation (e.h.a.k.d_2). */
package e.h.a.k;

public class d_2 extends e.h.a.b_2 {

    public d_2() {
        super("translationY", -1f, 0f);
    }
}
