/* Stand-in for FlycoDialog's NewsPaperEnter animation (e.h.a.j_2). */
package e.h.a;

public class j_2 extends e.h.a.b_2 {

    public j_2() {
        super("rotation", 1080f, 720f, 360f, 0f);
    }
}
