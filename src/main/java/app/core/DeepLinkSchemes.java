package app.core;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for annotated Activities to define which schemes an action should be available for
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkSchemes {
    /**
     * @return a list of Schemes the annotated method should be invoked for
     */
    DeepLinkScheme[] schemes();
}
