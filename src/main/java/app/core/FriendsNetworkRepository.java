/*
 * Static gateway to the user and social endpoint wrappers for search, request, accept and delete
 * friendship. Each method builds its request and issues it through the reactive wrapper. The
 * returned Observable subscribes on the IO scheduler and delivers on the Android main thread with
 * an RxRingBuffer.SIZE buffer. Each call builds a fresh request, and the Intrinsics checks throw
 * on null arguments or on null values from the builders and wrappers.
 */
package app.core;

import rx.internal.util.RxRingBuffer;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.internal.operators.OnSubscribeCreate;
import rx.Observable;
import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import rx.schedulers.Schedulers;

public final class FriendsNetworkRepository {

    public static final FriendsNetworkRepository instance = new FriendsNetworkRepository();

    private FriendsNetworkRepository() {}


    public static Observable<UserSearchStructure> searchUsers(String input) {
        Intrinsics.checkNotNull(input, "input");
        UserEndpointReactiveWrapper users = UserEndpointReactiveWrapper.getInstance();
        // Searches by "name" with the page number fixed at 1 and at most 100 results.
        UserSearchStructure structure = RequestBuilder.userSearchRequest(input, "name", 1, 100);
        Intrinsics.checkNotNullExpressionValue(structure, "RequestBuilder.userSearc\u2026    pageNumber, pageSize)");
        Observable<UserSearchStructure> request = users.searchUserV1(structure);
        // subscribeOn moves the request off the caller's thread, and observeOn hands results back
        // to the main thread so subscribers can update views.
        Observable<UserSearchStructure> observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Intrinsics.checkNotNullExpressionValue(observable, "RtNetworkUsersReactive.i…dSchedulers.mainThread())");
        return observable;
    }


    public static Observable<FriendshipStructure> deleteFriendship(String userId, Friend friend) {
        Intrinsics.checkNotNull(userId, "id");
        Intrinsics.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        // Deleting needs an existing friendship id; a null id fails the check below before any
        // request is made.
        String friendshipId = friend.friendship.getId();
        Intrinsics.checkNotNullExpressionValue(friendshipId, "friend.friendship.getId()");
        Observable<FriendshipStructure> request = social.deleteFriendshipV1(userId, friendshipId);
        Observable<FriendshipStructure> observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Intrinsics.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }


    public static Observable<FriendshipStructure> requestFriendship(String userId, Friend friend) {
        Intrinsics.checkNotNull(userId, "id");
        Intrinsics.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        // Requesting needs no friendship id: the body is built from the friend alone and sent
        // under the caller's user id.
        FriendshipStructure requestFriendshipRequest = RequestBuilder.getRequestFriendshipRequest(friend);
        Intrinsics.checkNotNullExpressionValue(requestFriendshipRequest, "RequestBuilder.getRequestFriendshipRequest(friend)");
        Observable<FriendshipStructure> request = social.requestFriendshipV1(userId, requestFriendshipRequest);
        Observable<FriendshipStructure> observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Intrinsics.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }


    public static Observable<FriendshipStructure> acceptFriendship(String userId, Friend friend) {
        Intrinsics.checkNotNull(userId, "id");
        Intrinsics.checkNotNull(friend, "friend");
        SocialEndpointReactiveWrapper social = SocialEndpointReactiveWrapper.getInstance();
        String friendshipId = friend.friendship.getId();
        Intrinsics.checkNotNullExpressionValue(friendshipId, "friend.friendship.getId()");
        // Accepting sends the friendship id as a separate argument and a request body built from
        // the friend.
        FriendshipStructure acceptFriendshipRequest = RequestBuilder.getAcceptFriendshipRequest(friend);
        Intrinsics.checkNotNullExpressionValue(acceptFriendshipRequest, "RequestBuilder.getAcceptFriendshipRequest(friend)");
        Observable<FriendshipStructure> request = social.acceptFriendshipV1(userId, friendshipId, acceptFriendshipRequest);
        Observable<FriendshipStructure> observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Intrinsics.checkNotNullExpressionValue(observable, "RtNetworkSocialReactive.…dSchedulers.mainThread())");
        return observable;
    }

}
