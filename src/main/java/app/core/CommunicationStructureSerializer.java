/*
 * Gson serializer that writes a CommunicationStructure back out as a JSON object with data,
 * included, meta and jsonapi members. Each member is added only when the structure has a value for
 * it. Resources and lists are handed to the serialization context, so any adapters registered
 * there for Resource format them.
 */
package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Resource;

import java.lang.reflect.Type;
import java.util.List;

public final class CommunicationStructureSerializer
  implements JsonSerializer
{
  private final Type resourceListType = new TypeToken<List<Resource>>() {}.getType();
  
  @Override
  public final JsonElement serialize(Object paramObject, Type paramType, JsonSerializationContext paramJsonSerializationContext)
  {
    CommunicationStructure structure = (CommunicationStructure)paramObject;
    if (structure == null) {
      // A null structure produces a Java null instead of an object.
      return null;
    }
    JsonObject jsonObject = new JsonObject();
    // hasManyData selects the array form. Otherwise only the first resource is written as a single
    // object, and null or empty data leaves out the data key entirely.
    if (structure.hasManyData())
    {
      jsonObject.add("data", paramJsonSerializationContext.serialize(structure.getData(), this.resourceListType));
    }
    else if ((structure.getData() != null) && (!structure.getData().isEmpty()))
    {
      jsonObject.add("data", paramJsonSerializationContext.serialize((Resource)structure.getData().get(0), Resource.class));
    }
    if (structure.getIncluded() != null) {
      jsonObject.add("included", paramJsonSerializationContext.serialize(structure.getIncluded(), this.resourceListType));
    }
    if (structure.getMeta() != null) {
      jsonObject.add("meta", paramJsonSerializationContext.serialize(structure.getMeta()));
    }
    if (structure.getJsonApi() != null) {
      jsonObject.add("jsonapi", paramJsonSerializationContext.serialize(structure.getJsonApi()));
    }
    return jsonObject;
  }
}
