/*
 * Gson exclusion strategy that skips any field whose SerializationRule annotation sets serialize
 * to false, and never skips a whole class.
 */
package app.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class AnnotationExclusionStrategy2
  implements ExclusionStrategy
{
  @Override
  public final boolean shouldSkipClass(Class<?> paramClass)
  {
    return false;
  }
  
  @Override
  public final boolean shouldSkipField(FieldAttributes paramFieldAttributes)
  {
    SerializationRule localSerializationRule = (SerializationRule)paramFieldAttributes.getAnnotation(SerializationRule.class);
    // A field without the annotation, or with serialize left at true, is kept; the deserialize
    // flag is not read here.
    return (localSerializationRule != null) && (!localSerializationRule.serialize());
  }
}
