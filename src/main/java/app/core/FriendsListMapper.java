/*
 * Step in the presenter's search chain that copies each friend in the list into
 * presenter.foundFriends through FriendCollector. It then returns the same list unchanged to the
 * next subscriber.
 */
package app.core;

import rx.internal.util.InternalObservableUtils;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import java.util.List;

final class FriendsListMapper<T, R> implements Func1 {

    final FindFriendsPresenter presenter;

    FriendsListMapper(FindFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object value) {
        List list = (List)value;
        Observable friends = Observable.from((Iterable)list);
        // Collection errors go to EmptyAction; the list is handed on once foundFriends holds it.
        friends.subscribe(new ActionSubscriber((Action1)(new FriendCollector(this)),
                        (Action1)InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty()));
        // Observable.from over a list emits synchronously on subscribe here, so every item is
        // already in foundFriends when the list is returned.
        return list;
    }
}
