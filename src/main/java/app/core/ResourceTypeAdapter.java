/*
 * Base Gson adapter that reads and writes a single resource object with id, type, attributes and
 * relationships. Subclasses map each resource type string to an Attributes class through
 * getAttributesClass, and can take over attribute parsing through deserializeAttributes.
 * Relationships are handed to whatever adapter the context holds for Relationships.
 */
package app.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;

import java.lang.reflect.Type;

public abstract class ResourceTypeAdapter
  implements JsonDeserializer, JsonSerializer
{
  /**
   * Returns the attributes class for a resource type, or null when the type has none. It is used
   * on both reading and writing.
   */
  protected abstract Class<? extends Attributes> getAttributesClass(String paramString);
  
  // Hook for custom attribute parsing; null falls back to getAttributesClass.
  protected Attributes deserializeAttributes(String paramString, JsonElement paramJsonElement, JsonDeserializationContext paramJsonDeserializationContext)
  {
    return null;
  }
  
  @Override
  public Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
    throws JsonParseException
  {
    JsonObject jsonObject = paramJsonElement.getAsJsonObject();
    // Both id and type must be present: a missing one makes get return null, and the getAsString
    // call that follows throws.
    String id = jsonObject.get("id").getAsString();
    String str1 = jsonObject.get("type").getAsString();
    Resource localResource = new Resource();
    localResource.setId(id);
    localResource.setType(str1);
    if (jsonObject.has("attributes"))
    {
      JsonElement localJsonElement = jsonObject.get("attributes");
      // A non-null result from the hook wins. Otherwise the class lookup is used, and an unknown
      // type leaves the attributes null.
      Attributes localAttributes = deserializeAttributes(str1, localJsonElement, paramJsonDeserializationContext);
      if (localAttributes == null)
      {
        Class<? extends Attributes> attributesClass = getAttributesClass(str1);
        if (attributesClass != null) {
          localAttributes = (Attributes)paramJsonDeserializationContext.deserialize(localJsonElement, attributesClass);
        }
      }
      localResource.setAttributes(localAttributes);
    }
    // Relationships stay null when the member is absent.
    localResource.setRelationships(jsonObject.has("relationships")
        ? (Relationships)paramJsonDeserializationContext.deserialize(jsonObject.get("relationships"), Relationships.class) : null);
    if (jsonObject.has("meta")) {
      jsonObject.get("meta");
    }
    return localResource;
  }
  
  @Override
  public JsonElement serialize(Object paramObject, Type paramType, JsonSerializationContext paramJsonSerializationContext)
  {
    Resource paramResource = (Resource)paramObject;
    if (paramResource == null) {
      return null;
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("id", paramResource.getId());
    jsonObject.addProperty("type", paramResource.getType());
    paramResource.getType();
    paramResource.getAttributes();
    Class<? extends Attributes> attributesClass = getAttributesClass(paramResource.getType());
    // With no attributes class, JsonObject.add stores JSON null, so the output always has an
    // attributes key.
    jsonObject.add("attributes", attributesClass != null ? paramJsonSerializationContext.serialize(paramResource.getAttributes(), attributesClass) : null);
    // Relationships are always written; a null value is serialized by the context as JSON null.
    jsonObject.add("relationships", paramJsonSerializationContext.serialize(paramResource.getRelationships(), Relationships.class));
    return jsonObject;
  }
}
