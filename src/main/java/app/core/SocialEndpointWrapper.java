/*
 * Call-based facade for the social friendship endpoint, built on a SocialCommunication client.
 * Each interface method reads the client's service at call time, forwards its arguments unchanged
 * and returns the Retrofit Call. getInstance fetches the registered wrapper from NetworkManager.
 */
package app.core;

import com.dradatro.android.network.social.SocialEndpoint;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.Map;

import retrofit2.Call;

public class SocialEndpointWrapper
  extends NetworkCommunication<SocialCommunication>
  implements SocialEndpoint
{
  public SocialEndpointWrapper(NetworkConfiguration paramNetworkConfiguration)
  {
    super(SocialCommunication.class, paramNetworkConfiguration);
  }
  
  /**
   * Looked up on every call.
   */
  public static SocialEndpointWrapper getInstance()
  {
    return (SocialEndpointWrapper)NetworkManager.getCommunication(SocialEndpointWrapper.class);
  }
  
  @Override
  public Call<FriendshipStructure> acceptFriendshipV1(String paramString1, String paramString2, FriendshipStructure paramFriendshipStructure)
  {
    // Unlike the reactive wrapper, this class does not cache the service, so every call goes
    // through getCommunication again.
    return ((SocialEndpoint)((SocialCommunication)getCommunication()).service).acceptFriendshipV1(paramString1, paramString2, paramFriendshipStructure);
  }
  
  @Override
  public Call<FriendshipStructure> deleteFriendshipV1(String paramString1, String paramString2)
  {
    return ((SocialEndpoint)((SocialCommunication)getCommunication()).service).deleteFriendshipV1(paramString1, paramString2);
  }
  
  @Override
  public Call<FriendshipStructure> getFriendshipsV1(String paramString1, Map<String, String> paramMap1, Map<String, String> paramMap2, String paramString2)
  {
    return ((SocialEndpoint)((SocialCommunication)getCommunication()).service).getFriendshipsV1(paramString1, paramMap1, paramMap2, paramString2);
  }
  
  @Override
  public Call<FriendshipStructure> requestFriendshipV1(String paramString, FriendshipStructure paramFriendshipStructure)
  {
    return ((SocialEndpoint)((SocialCommunication)getCommunication()).service).requestFriendshipV1(paramString, paramFriendshipStructure);
  }
}
