/*
 * Stand-in for xUtils3's @ViewInject (k.d.n.e.c_2): the id of the view that k.d.o.f().a(..) puts
 * into the field.
 */
package k.d.n.e;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {

    int value();
}
