/*
 * ApiClient for the reactive social endpoint, with the same Gson setup as SocialCommunication.
 * createResourceAdapter maps the avatar, friendship and user types to their attribute classes.
 * User attributes that carry avatar_url or country_code are read as FriendshipUserAttributes.
 * configureGson registers a CommunicationStructureDeserializer that reads FriendshipStructure meta
 * as FriendshipMeta.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.social.SocialEndpointReactive;
import com.dradatro.android.network.social.data.avatar.AvatarAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipAttributes;
import com.dradatro.android.network.social.data.friendship.FriendshipMeta;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.friendship.FriendshipUserAttributes;
import com.dradatro.android.network.social.data.user.UserAttributes;

public class SocialReactiveCommunication
  extends ApiClient<SocialEndpointReactive>
{
  public SocialReactiveCommunication(NetworkConfiguration configuration)
  {
    super(SocialEndpointReactive.class, configuration);
  }
  
  @Override
  protected final ResourceTypeAdapter createResourceAdapter()
  {
    return new ResourceTypeAdapter()
    {
      @Override
      public final Class<? extends Attributes> getAttributesClass(String paramAnonymousString)
      {
        // Matches are exact and case-sensitive; an unknown type returns null, which leaves
        // attributes null on reading and writes JSON null.
        if (paramAnonymousString.equals("avatar")) {
          return AvatarAttributes.class;
        }
        if (paramAnonymousString.equals("friendship")) {
          return FriendshipAttributes.class;
        }
        if (paramAnonymousString.equals("user")) {
          return UserAttributes.class;
        }
        return null;
      }
      
      // Users with avatar or country data are parsed as friendship users.
      @Override
      protected final Attributes deserializeAttributes(String paramAnonymousString, JsonElement paramAnonymousJsonElement, JsonDeserializationContext paramAnonymousJsonDeserializationContext)
      {
        if ((paramAnonymousString.equals("user")) && ((paramAnonymousJsonElement.getAsJsonObject().has("avatar_url")) || (paramAnonymousJsonElement.getAsJsonObject().has("country_code")))) {
          return (Attributes)paramAnonymousJsonDeserializationContext.deserialize(paramAnonymousJsonElement, FriendshipUserAttributes.class);
        }
        // The base hook returns null, which falls back to getAttributesClass: a user object with
        // only a name member becomes UserAttributes, while one with country_code becomes
        // FriendshipUserAttributes.
        return super.deserializeAttributes(paramAnonymousString, paramAnonymousJsonElement, paramAnonymousJsonDeserializationContext);
      }
    };
  }
  
  @Override
  protected final void configureGson(GsonBuilder paramGsonBuilder)
  {
    // The base configuration runs first, then the friendship deserializer is added for
    // FriendshipStructure.
    super.configureGson(paramGsonBuilder);
    paramGsonBuilder.registerTypeAdapter(FriendshipStructure.class, new CommunicationStructureDeserializer<FriendshipStructure>(FriendshipStructure.class)
    {
      @Override
      protected final Class<? extends Meta> getMetaClass()
      {
        // Friendship meta is parsed into FriendshipMeta rather than left as an empty base Meta.
        return FriendshipMeta.class;
      }
    });
  }
}
