package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for annotated Activities to define a given Query Parameter (as used by the Url: /myAction?param=value)
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkQueryParam {
    /**
     * @return Name of the queryParam that shall be bound to the method parameter annotated with {@link DeepLinkQueryParam}
     */
    String name();
}
