/*
 * Stand-in for ButterKnife 7's @Bind (butterknife 7.x cannot share the class path with the served 8.8.1):
 * the annotation only; ButterKnife 8 binds through the *_ViewBinding classes.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
