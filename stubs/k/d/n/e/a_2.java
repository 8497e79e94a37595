/*
 * Stand-in for xUtils3's @ContentView (k.d.n.e.a_2): the layout that k.d.o.f().a(..) sets or inflates.
 */
package k.d.n.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {

    int value();
}
