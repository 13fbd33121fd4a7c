/*
 * Reactive facade for the social friendship endpoint. The constructor builds a
 * SocialReactiveCommunication through its base class and keeps that client's service as the
 * endpoint. Each interface method forwards its arguments to that endpoint unchanged and returns
 * the Observable it produces. getInstance looks up the registered wrapper through NetworkManager.
 */
package app.core;

import com.dradatro.android.network.social.SocialEndpointReactive;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.Map;

import rx.Observable;

public final class SocialEndpointReactiveWrapper
  extends NetworkCommunication<SocialReactiveCommunication>
  implements SocialEndpointReactive
{
  public static final Companion companion = new Companion((byte)0);
  /**
   * Captured once in the constructor, so later calls never re-read the communication's service.
   */
  private final SocialEndpointReactive reactiveEndpoint;
  
  public SocialEndpointReactiveWrapper(NetworkConfiguration configuration)
  {
    super(SocialReactiveCommunication.class, configuration);
    // The base constructor must already have made getCommunication usable, because its service is
    // dereferenced here.
    Object localObject = getCommunication();
    localObject = (SocialEndpointReactive)((SocialReactiveCommunication)localObject).service;
    this.reactiveEndpoint = ((SocialEndpointReactive)localObject);
  }
  
  /**
   * The wrapper that NetworkManager registered; looked up on each call, as it does not exist yet
   * when this class loads.
   */
  public static final SocialEndpointReactiveWrapper getInstance()
  {
    return (SocialEndpointReactiveWrapper) NetworkManager.getCommunication(SocialEndpointReactiveWrapper.class);
  }
  
  @Override
  public final Observable<FriendshipStructure> acceptFriendshipV1(String userId, String friendshipId, FriendshipStructure request)
  {
    // Plain delegation, with no scheduling or error handling added.
    return this.reactiveEndpoint.acceptFriendshipV1(userId, friendshipId, request);
  }
  
  @Override
  public final Observable<FriendshipStructure> deleteFriendshipV1(String userId, String friendshipId)
  {
    return this.reactiveEndpoint.deleteFriendshipV1(userId, friendshipId);
  }
  
  @Override
  public final Observable<FriendshipStructure> getFriendshipsV1(String userId, Map<String, String> filter, Map<String, String> page, String sort)
  {
    return this.reactiveEndpoint.getFriendshipsV1(userId, filter, page, sort);
  }
  
  @Override
  public final Observable<FriendshipStructure> requestFriendshipV1(String userId, FriendshipStructure request)
  {
    return this.reactiveEndpoint.requestFriendshipV1(userId, request);
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(byte b)
    {
      this();
    }
  }
}
