/*
 * Stand-in for Glide's SimpleTarget (e.f.a.w.k.m): receives the loaded resource in onResourceReady.
 */
package e.f.a.w.k;

import e.f.a.w.l.f_2;

public abstract class m<Z> {

    /** onResourceReady(resource, transition) */
    public abstract void a(Z resource, f_2<? super Z> transition);
}
