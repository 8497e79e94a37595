/*
 * Stand-in for glide-transformations' CropCircleTransformation (h.a.a.a.e_2): a circle crop.
 */
package h.a.a.a;

public class e_2 extends e.f.a.s.r.c.l {
}
