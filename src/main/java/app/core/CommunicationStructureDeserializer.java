/*
 * Gson deserializer that turns a JSON:API style top-level object into an instance of the
 * configured CommunicationStructure subclass. deserialize hands straight to parseStructure.
 * parseStructure creates the instance through its no-argument constructor and then reads the data,
 * included, links, meta, errors and jsonapi members in that order. Nested resources, meta, errors
 * and jsonapi values go back to the Gson context, so adapters registered there for those types
 * apply. Subclasses choose the concrete Meta type by overriding getMetaClass, as
 * SocialCommunication does for friendship responses.
 */
package app.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.JsonApi;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.data.links.LinkObject;
import com.dradatro.android.network.base.data.links.Links;
import com.dradatro.android.network.base.data.links.SimpleLink;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a raw JsonDeserializer, so deserialize returns Object and the result is cast to T inside
 * parseStructure.
 */
public class CommunicationStructureDeserializer<T extends CommunicationStructure>
  implements JsonDeserializer
{
  /**
   * Type token for List<Resource>, needed because a plain List class would lose the element type
   * and the context could not pick the Resource adapter.
   */
  private static final Type resourceListType = new TypeToken<List<Resource>>() {}.getType();
  private final Class<T> modelClass;
  
  public CommunicationStructureDeserializer(Class<T> paramClass)
  {
    // The class is needed later to create the result, so a null one is rejected here rather than
    // failing on the first parse.
    if (paramClass == null) {
      throw new IllegalArgumentException("type must not be null!");
    }
    this.modelClass = paramClass;
  }
  
  private T parseStructure(JsonElement paramJsonElement, JsonDeserializationContext paramJsonDeserializationContext)
    throws JsonParseException
  {
    // A Java null element gives null; any element that is not a JSON object fails the cast at the
    // first member lookup below.
    if (paramJsonElement == null) {
      return null;
    }
    CommunicationStructure localCommunicationStructure;
    try
    {
      // Needs an accessible no-argument constructor; any reflection failure is rethrown unchecked
      // with the model class in the message.
      localCommunicationStructure = this.modelClass.newInstance();
    }
    catch (Exception localException)
    {
      throw new RuntimeException("can not create instance (empty constructor) of type: " + this.modelClass, localException);
    }
    // Both lists start as immutable empty lists, so data and included are never set to null, even
    // when those members are missing.
    List dataList = Collections.emptyList();
    List includedList = Collections.emptyList();
    
    JsonElement dataElement = ((JsonObject)paramJsonElement).get("data");
    // A data value that is neither an array nor an object, such as JSON null or a string, leaves
    // the empty list in place.
    if ((dataElement != null) && (!paramJsonElement.isJsonNull()))
    {
      // An array such as [{...},{...}] becomes a two-element list; a single object is wrapped in a
      // one-element list, so callers always see a list.
      if (dataElement.isJsonArray())
      {
        dataList = (List)paramJsonDeserializationContext.deserialize(dataElement, resourceListType);
      }
      else if (dataElement.isJsonObject())
      {
        Resource resource = (Resource)paramJsonDeserializationContext.deserialize(dataElement, Resource.class);
        dataList = new LinkedList<>();
        dataList.add(resource);
      }
    }
    localCommunicationStructure.setData(dataList);
    
    // Side-loaded resources follow the same rule as data: an array or a single object, anything
    // else leaves the list empty.
    JsonElement includedElement = ((JsonObject)paramJsonElement).get("included");
    if ((includedElement != null) && (!paramJsonElement.isJsonNull()))
    {
      if (includedElement.isJsonArray())
      {
        includedList = (List)paramJsonDeserializationContext.deserialize(includedElement, resourceListType);
      }
      else if (includedElement.isJsonObject())
      {
        Resource resource = (Resource)paramJsonDeserializationContext.deserialize(includedElement, Resource.class);
        includedList = new LinkedList<>();
        includedList.add(resource);
      }
    }
    localCommunicationStructure.setIncluded(includedList);
    
    JsonElement linksElement = ((JsonObject)paramJsonElement).get("links");
    // Links are set only when the member is present and not JSON null; entries that are arrays or
    // JSON null are dropped without error.
    if ((linksElement != null) && (!linksElement.isJsonNull()))
    {
      Set<Map.Entry<String, JsonElement>> entrySet = linksElement.getAsJsonObject().entrySet();
      Links links = new Links();
      if (entrySet != null)
      {
        Map linkMap = new HashMap<>(entrySet.size());
        links.setLinks(linkMap);
        for (Map.Entry<String, JsonElement> entry : entrySet)
        {
          String key = entry.getKey();
          JsonElement value = entry.getValue();
          // a plain string is a simple link, an object carries its url in "href"
          if (value.isJsonPrimitive())
          {
            SimpleLink localSimpleLink = new SimpleLink();
            localSimpleLink.setUrl(value.getAsString());
            linkMap.put(key, localSimpleLink);
            continue;
          }
          if (value.isJsonObject())
          {
            JsonElement hrefElement = value.getAsJsonObject().get("href");
            String href = null;
            if (hrefElement != null) {
              href = hrefElement.getAsString();
            }
            LinkObject localLinkObject = new LinkObject();
            // Link meta is not read; only href is kept, and a missing href leaves it null.
            localLinkObject.setMeta(null);
            localLinkObject.setHref(href);
            linkMap.put(key, localLinkObject);
          }
        }
      }
      localCommunicationStructure.setLinks(links);
    }
    
    JsonElement metaElement = ((JsonObject)paramJsonElement).get("meta");
    // setMeta is called only when the meta key exists; when getMetaClass gives null, the member's
    // content is never read.
    if ((metaElement != null) && (!paramJsonElement.isJsonNull()))
    {
      Class<? extends Meta> metaClass = getMetaClass();
      localCommunicationStructure.setMeta(metaClass == null ? new Meta() : (Meta)paramJsonDeserializationContext.deserialize(metaElement, metaClass));
    }
    
    JsonElement errorsElement = ((JsonObject)paramJsonElement).get("errors");
    // Errors are set only when the member is present, unlike data. An array gives one
    // CommunicationError per element, a single object gives a one-element list, and any other
    // value gives an empty list.
    if ((errorsElement != null) && (!errorsElement.isJsonNull()))
    {
      List errorList;
      if (errorsElement.isJsonArray())
      {
        JsonArray errorArray = errorsElement.getAsJsonArray();
        errorList = new ArrayList<>(errorArray.size());
        for (JsonElement errorElement : errorArray) {
          errorList.add((CommunicationError)paramJsonDeserializationContext.deserialize(errorElement, CommunicationError.class));
        }
      }
      else if (errorsElement.isJsonObject())
      {
        CommunicationError error = (CommunicationError)paramJsonDeserializationContext.deserialize(errorsElement, CommunicationError.class);
        errorList = new ArrayList<>(1);
        errorList.add(error);
      }
      else
      {
        errorList = Collections.emptyList();
      }
      localCommunicationStructure.setErrors(errorList);
    }
    
    JsonElement jsonApiElement = ((JsonObject)paramJsonElement).get("jsonapi");
    if ((jsonApiElement != null) && (!paramJsonElement.isJsonNull())) {
      localCommunicationStructure.setJsonApi((JsonApi)paramJsonDeserializationContext.deserialize(jsonApiElement, JsonApi.class));
    }
    // The unchecked cast back to T holds because the instance was created from modelClass.
    return (T)localCommunicationStructure;
  }
  
  @Override
  public Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
    throws JsonParseException
  {
    // The requested type is ignored; the result type always comes from modelClass.
    return parseStructure(paramJsonElement, paramJsonDeserializationContext);
  }
  
  // Concrete meta type for "meta"; null makes it an empty Meta.
  protected Class<? extends Meta> getMetaClass()
  {
    return null;
  }
}
