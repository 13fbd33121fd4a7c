package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define deep links via {@link DeepLinkSchemes2} and {@link DeepLink}
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLink {
    /**
     * Path matched against host plus URI path, e.g. "friends/{id}"; the host is the first segment.
     */
    String path();
}
