package app.core;

import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import rx.schedulers.Schedulers;

public final class FriendsNetworkRepository {

    public static final FriendsNetworkRepository instance = new FriendsNetworkRepository();

    private FriendsNetworkRepository() {}


    /**
     * Searches by name, first page only, at most 100 users per request.
     */
    public static Observable2<UserSearchStructure> searchUsers(String input) {
        Preconditions.checkNotNull(input, "input");
        UserEndpointReactiveWrapper users = UserEndpointReactiveWrapper.getInstance();
        UserSearchStructure structure = RequestBuilder.userSearchRequest(input, "name", 1, 100);
        Preconditions.checkNotNullExpressionValue(structure, "RequestBuilder.userSearc\u2026    pageNumber, pageSize)");
        Observable2<UserSearchStructure> request = users.searchUserV1(structure);
        // The request runs on the IO scheduler and results come back on the main thread, so
        // callers may update views in their handlers.
        Observable2<UserSearchStructure> observable = request.subscribeOn(Schedulers.io(),
                !(request.onSubscribe instanceof CreateOnSubscribe)).observeOn(MainThreadSchedulers.mainThread(), ErrorHandlers.DEFAULT);
        Preconditions.checkNotNullExpressionValue(observable, "RtNetworkUsersReactive.i…dSchedulers.mainThread())");
        return observable;
    }


    /**
     * userId is the acting user; friend.friendship must be set, or reading its id fails before any
     * request.
     */
    public static Observable2<FriendshipStructure> deleteFriendship(String userId, Friend friend) {
        Preconditions.checkNotNull(userId, "id");
        Preconditions.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        String friendshipId = friend.friendship.getId();
        // The delete call is keyed on the friendship id, so a friendship without an id is rejected
        // here.
        Preconditions.checkNotNullExpressionValue(friendshipId, "friend.friendship.getId()");
        Observable2<FriendshipStructure> request = social.deleteFriendshipV1(userId, friendshipId);
        Observable2<FriendshipStructure> observable = request.subscribeOn(Schedulers.io(),
                !(request.onSubscribe instanceof CreateOnSubscribe)).observeOn(MainThreadSchedulers.mainThread(), ErrorHandlers.DEFAULT);
        Preconditions.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }


    /**
     * Needs no friendship id; the request body is built from the friend alone.
     */
    public static Observable2<FriendshipStructure> requestFriendship(String userId, Friend friend) {
        Preconditions.checkNotNull(userId, "id");
        Preconditions.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        FriendshipStructure requestFriendshipRequest = RequestBuilder.getRequestFriendshipRequest(friend);
        Preconditions.checkNotNullExpressionValue(requestFriendshipRequest, "RequestBuilder.getRequestFriendshipRequest(friend)");
        Observable2<FriendshipStructure> request = social.requestFriendshipV1(userId, requestFriendshipRequest);
        Observable2<FriendshipStructure> observable = request.subscribeOn(Schedulers.io(),
                !(request.onSubscribe instanceof CreateOnSubscribe)).observeOn(MainThreadSchedulers.mainThread(), ErrorHandlers.DEFAULT);
        Preconditions.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }


    /**
     * Accepting needs both the existing friendship id and a body built from the friend.
     */
    public static Observable2<FriendshipStructure> acceptFriendship(String userId, Friend friend) {
        Preconditions.checkNotNull(userId, "id");
        Preconditions.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        String friendshipId = friend.friendship.getId();
        Preconditions.checkNotNullExpressionValue(friendshipId, "friend.friendship.getId()");
        FriendshipStructure acceptFriendshipRequest = RequestBuilder.getAcceptFriendshipRequest(friend);
        Preconditions.checkNotNullExpressionValue(acceptFriendshipRequest, "RequestBuilder.getAcceptFriendshipRequest(friend)");
        // Like the other calls, this one subscribes on IO and delivers on the main thread.
        Observable2<FriendshipStructure> request = social.acceptFriendshipV1(userId, friendshipId, acceptFriendshipRequest);
        Observable2<FriendshipStructure> observable = request.subscribeOn(Schedulers.io(),
                !(request.onSubscribe instanceof CreateOnSubscribe)).observeOn(MainThreadSchedulers.mainThread(), ErrorHandlers.DEFAULT);
        Preconditions.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }

}
