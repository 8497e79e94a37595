/*
 * Stand-in for Kongzue DialogV3's OnDismissListener (e.j.a.c.c_2).
 */
package e.j.a.c;

public interface c_2 {

    void onDismiss();
}
