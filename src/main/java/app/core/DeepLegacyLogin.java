/*
 * Runtime-retained method annotation carrying a DeepLinkLoginType, so the value can be read by
 * reflection the same way DeepLinkLogin is.
 */
package app.core;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLegacyLogin {
    /**
     * The login type of the annotated method.
     * */
    DeepLinkLoginType loginType();
}
