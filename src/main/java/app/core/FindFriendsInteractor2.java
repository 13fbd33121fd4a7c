/*
 * Adapts the find-friends contract to the static network repository and tags friendship requests
 * with the signed-in user's id from the SSO session. searchUsers passes the query straight
 * through. getSearchText returns that same user id as text, which the presenter hands to the
 * converter and the content manager along with the search results.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import com.dradatro.android.friends.findfriends.FindFriendsContract;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

public final class FindFriendsInteractor2 implements FindFriendsContract.FindFriendsInteractor {

    @Override
    public Observable<FriendshipStructure> requestFriendship(Friend friend) {
        Intrinsics.checkNotNull(friend, "friend");
        return FriendsNetworkRepository.requestFriendship(
                String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue()), friend);
    }

    @Override
    public Observable<UserSearchStructure> searchUsers(String input) {
        Intrinsics.checkNotNull(input, "input");
        return FriendsNetworkRepository.searchUsers(input);
    }

    @Override
    public String getSearchText() {
        // Yields the signed-in user's id as decimal text, so an id of 42 becomes "42", the same
        // string requestFriendship sends.
        return String.valueOf(((Number) SsoSession.getInstance().userId.get()).longValue());
    }
}
