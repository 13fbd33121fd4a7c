package app.core;

import java.util.List;

/**
 * Replays each emitted list item by item into the presenter's foundFriends.
 */
final class FriendsListMapper<T, R> implements Predicate {

    final FindFriendsPresenter presenter;

    FriendsListMapper(FindFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object value) {
        List list = (List)value;
        Observable2 friends = Observable2.from((Iterable)list);
        // Collection errors go to EmptyAction; the result is the subscription, not the list.
        return Observable2.subscribeWith(new ActionSubscriber((Action1)(new FriendCollector(this)),
                        (Action1)EmptyAction.INSTANCE, Actions.empty()), friends);
    }
}
