package app.core;

import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the {@link DeepLinkScheme} supported for a given method / path.
 * Must be combined with {@link DeepLink}
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkSchemes2 {
    /**
     * Replaces the engine's supportedSchemes for this method; an empty array matches no scheme.
     */
    DeepLinkScheme[] schemes();
}
