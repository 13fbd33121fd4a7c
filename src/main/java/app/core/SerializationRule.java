/*
 * Runtime field annotation with separate serialize and deserialize flags, both true unless set;
 * AnnotationExclusionStrategy2 skips fields whose serialize flag is false.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SerializationRule
{
  boolean deserialize() default true;
  
  boolean serialize() default true;
}
