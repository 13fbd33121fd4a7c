/*
 * Wraps each Friend emitted during FriendsListMapper's collection pass in a FriendItem and appends
 * it to the presenter's foundFriends.
 */
package app.core;

import rx.functions.Action1;
import com.dradatro.android.friends.model.data.Friend;

final class FriendCollector<T> implements Action1<Friend> {

    final FriendsListMapper mapper;

    FriendCollector(FriendsListMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void call(Friend friend) {
        this.mapper.presenter.foundFriends.add(new FriendItem(friend));
    }
}
