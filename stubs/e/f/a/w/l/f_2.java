/*
 * Stand-in for Glide's Transition (e.f.a.w.l.f_2): no transitions are run, so it is passed as null.
 */
package e.f.a.w.l;

public interface f_2<R> {
}
