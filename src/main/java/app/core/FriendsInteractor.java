/*
 * Marker interface whose nested listener receives a status code and the changed friend.
 */
package app.core;

import com.dradatro.android.friends.model.data.Friend;

public interface FriendsInteractor {
    interface FriendsInteractorListener {
        void onFriendChanged(int statusCode, Friend friend);
    }
}
