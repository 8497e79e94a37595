/*
 * Stand-in for Glide's DecodeFormat (e.f.a.s.b_2): the bitmap config images are decoded to.
 */
package e.f.a.s;

public enum b_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
