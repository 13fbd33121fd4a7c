/*
 * Method annotation whose path DeepLinkEngine2 appends, after a slash, to the same method's
 * DeepLink path.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkSubPath2 {
    String path();
}
