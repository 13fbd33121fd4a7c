/*
 * Gson adapter for a resource's Relationships, converting between a JSON object keyed by
 * relationship name and Relationship instances. On reading, deserialize walks each member, and
 * deserializeRelationship builds one Relationship from its data, links and meta, passing Data and
 * Meta values to the context. On writing, serialize emits one member per relationship under its
 * type, holding either a data array or a single data object. The links it finds are written under
 * one outer links member.
 */
package app.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.links.LinkObject;
import com.dradatro.android.network.base.data.links.Links;
import com.dradatro.android.network.base.data.links.SimpleLink;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RelationshipsTypeAdapter
  implements JsonSerializer, JsonDeserializer
{
  /**
   * Type token so that data arrays are read and written as List<Data>.
   */
  private static final Type dataListType = new TypeToken<List<Data>>() {}.getType();
  
  // Returns null when the relationship has neither data, meta nor links.
  private static Relationship deserializeRelationship(String paramString, JsonElement paramJsonElement, JsonDeserializationContext paramJsonDeserializationContext)
  {
    // Any value other than a JSON object or null throws when it is read as an object on the next
    // line.
    if ((paramJsonElement == null) || (paramJsonElement.isJsonNull())) {
      return null;
    }
    Relationship localRelationship = new Relationship(paramString);
    JsonElement dataElement = paramJsonElement.getAsJsonObject().get("data");
    if ((dataElement != null) && (!dataElement.isJsonNull()))
    {
      List dataList;
      // Any data value that is not an array is read as a single Data and wrapped in a one-element
      // list, so getData is always a list or null.
      if (dataElement.isJsonArray())
      {
        dataList = (List)paramJsonDeserializationContext.deserialize(dataElement, dataListType);
      }
      else
      {
        Data data = (Data)paramJsonDeserializationContext.deserialize(dataElement, Data.class);
        dataList = new LinkedList<>();
        dataList.add(data);
      }
      localRelationship.setData(dataList);
    }
    JsonElement linksElement = paramJsonElement.getAsJsonObject().get("links");
    if ((linksElement != null) && (!linksElement.isJsonNull()))
    {
      Set<Map.Entry<String, JsonElement>> entrySet = linksElement.getAsJsonObject().entrySet();
      if (entrySet != null)
      {
        Links links = new Links();
        Map linkMap = new HashMap<>(entrySet.size());
        // The Links holder is attached before its map is filled, so a links object with no usable
        // entries, for example {}, still gives non-null links and keeps the relationship.
        links.setLinks(linkMap);
        localRelationship.setLinks(links);
        for (Map.Entry<String, JsonElement> entry : entrySet)
        {
          String str1 = entry.getKey();
          JsonElement value = entry.getValue();
          if (value.isJsonPrimitive())
          {
            SimpleLink localSimpleLink = new SimpleLink();
            localSimpleLink.setUrl(value.getAsString());
            linkMap.put(str1, localSimpleLink);
            continue;
          }
          if (value.isJsonObject())
          {
            JsonElement hrefElement = value.getAsJsonObject().get("href");
            String href = null;
            // Here a JSON null href is guarded and leaves href null.
            if ((hrefElement != null) && (!hrefElement.isJsonNull())) {
              href = hrefElement.getAsString();
            }
            LinkObject localLinkObject = new LinkObject();
            localLinkObject.setMeta(null);
            localLinkObject.setHref(href);
            linkMap.put(str1, localLinkObject);
          }
        }
      }
    }
    JsonElement metaElement = paramJsonElement.getAsJsonObject().get("meta");
    if ((metaElement != null) && (!metaElement.isJsonNull())) {
      // Meta is always read as the base Meta type; this adapter offers no hook to choose a
      // subclass.
      localRelationship.setMeta((Meta)paramJsonDeserializationContext.deserialize(metaElement, Meta.class));
    }
    if ((localRelationship.getData() == null) && (localRelationship.getMeta() == null) && (localRelationship.getLinks() == null)) {
      return null;
    }
    return localRelationship;
  }
  
  @Override
  public final Object deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
    throws JsonParseException
  {
    // The map is attached first, so an input with no members still yields a Relationships with an
    // empty, non-null map.
    Relationships relationships = new Relationships();
    Map<String, Relationship> relationshipMap = new HashMap<>();
    relationships.setRelationship(relationshipMap);
    Set<Map.Entry<String, JsonElement>> entrySet = paramJsonElement.getAsJsonObject().entrySet();
    if ((entrySet == null) || (entrySet.isEmpty())) {
      return relationships;
    }
    for (Map.Entry<String, JsonElement> entry : entrySet)
    {
      String str = entry.getKey();
      // Each key is also passed to the Relationship constructor. A member that deserializes to
      // null is still stored, so {"owner": null} gives the key owner mapped to null.
      relationshipMap.put(str, deserializeRelationship(str, entry.getValue(), paramJsonDeserializationContext));
    }
    return relationships;
  }
  
  @Override
  public final JsonElement serialize(Object paramObject, Type paramType, JsonSerializationContext paramJsonSerializationContext)
  {
    Relationships paramRelationships = (Relationships)paramObject;
    JsonObject jsonObject = new JsonObject();
    // The map keys are not used on writing. Each relationship is written under its own getType
    // value, and null entries or entries without a type are skipped.
    for (Relationship localRelationship : paramRelationships.getRelationship().values())
    {
      if ((localRelationship != null) && (localRelationship.getType() != null))
      {
        boolean bool = localRelationship.hasMany();
        JsonObject relationshipObject = new JsonObject();
        // A to-many relationship with null data is dropped, and with empty data it writes "data":
        // []. A to-one relationship with null or empty data is dropped; otherwise only its first
        // Data is written.
        if (bool)
        {
          if (localRelationship.getData() == null) {
            relationshipObject = null;
          } else {
            relationshipObject.add("data", localRelationship.getData().isEmpty() ? new JsonArray()
                : paramJsonSerializationContext.serialize(localRelationship.getData(), dataListType));
          }
        }
        else if ((localRelationship.getData() == null) || (localRelationship.getData().isEmpty()))
        {
          relationshipObject = null;
        }
        else
        {
          relationshipObject.add("data", paramJsonSerializationContext.serialize(localRelationship.getData().get(0), Data.class));
        }
        if (relationshipObject != null) {
          jsonObject.add(localRelationship.getType(), relationshipObject);
        }
        // Links go to the outer object under the fixed key links, even when the relationship's
        // data was dropped. JsonObject.add replaces an existing member, so with several linked
        // relationships the last one iterated remains.
        if (localRelationship.getLinks() != null)
        {
          Map links = localRelationship.getLinks().getLinks();
          if ((links != null) && (!links.isEmpty())) {
            jsonObject.add("links", paramJsonSerializationContext.serialize(localRelationship.getLinks()));
          }
        }
      }
    }
    return jsonObject;
  }
}
