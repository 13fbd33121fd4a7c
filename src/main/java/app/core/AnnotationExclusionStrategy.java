/*
 * Decides per field from the SerializationRule annotation: a field without it, or with deserialize
 * true, is kept. No class is ever skipped.
 */
package app.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson exclusion strategy that skips, when reading, fields marked SerializationRule(deserialize =
 * false).
 */
public final class AnnotationExclusionStrategy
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
    return (localSerializationRule != null) && (!localSerializationRule.deserialize());
  }
}
