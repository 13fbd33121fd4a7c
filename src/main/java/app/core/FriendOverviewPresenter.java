/*
 * Loads friend requests from a repository with RxJava and hands them to the attached view. It also
 * sends accept and decline actions back through the same repository. Every subscription goes into
 * one CompositeSubscription, which release cancels. Delivered items are also kept in friends:
 * loadRequests empties that list before a new fetch, and the accept and decline callbacks remove
 * handled items from it. The view reference comes from the superclass and is read anew on each
 * callback.
 */
package app.core;

import rx.functions.Action1;

import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action0;

import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import com.dradatro.android.friends.friendrequest.FriendRequestContract;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.overview.FriendsOverviewContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FriendOverviewPresenter extends FriendRequestContract.FriendRequestPresenter {
    private final FriendsOverviewContract.FriendsRepository interactor;
    /**
     * Holds the items delivered since the last loadRequests. deliverFriends appends to it, and
     * only loadRequests clears it.
     */
    final List<FriendItem> friends;
    private final CompositeSubscription subscriptions;

    public FriendOverviewPresenter(FriendsOverviewContract.FriendsRepository interactor) {
        super();
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        this.interactor = interactor;
        this.subscriptions = new CompositeSubscription();
        this.friends = (List) (new ArrayList());
    }

    /**
     * Stops the indicator through showEmptyState, then routes by sent: 0 replaces the view's list
     * with friends, and any other value appends them. The same items are then added to the
     * presenter's own list.
     */
    public static final void deliverFriends(FriendOverviewPresenter presenter, int sent, List friends) {
        FriendRequestContract.View view = presenter.view;
        view.showEmptyState();
        if (sent == 0) {
            view.showIncomingRequests(friends);
        } else {
            view.showOutgoingRequests(friends);
        }

        presenter.friends.addAll((Collection) friends);
    }

    public static final FriendRequestContract.View getViewOf(FriendOverviewPresenter friendOverviewPresenter) {
        return friendOverviewPresenter.view;
    }

    @Override
    public final void loadRequests() {
        // Clearing first keeps friends from holding items left over from the previous fetch.
        this.friends.clear();
        this.refreshRequests();
    }

    @Override
    public final void refreshRequests() {
        this.view.showLoading();
        // Built once per call and shared by every emission, so each emission delivers all items
        // converted so far in this call. For example, emissions of 2 and then 3 friends deliver 2
        // and then 5 items.
        final List<FriendItem> friendItems = (List) (new ArrayList());
        Observable friendsObservable = this.interactor.loadFriendRequests();
        Action1 action = new Action1() {
            @Override
            public void call(Object o) {
                List loadedFriends = (List) o;
                Intrinsics.checkExpressionValueIsNotNull(loadedFriends, "it");
                Iterator iterator = ((Iterable) loadedFriends).iterator();

                while (iterator.hasNext()) {
                    Friend friend = (Friend) iterator.next();
                    friendItems.add((new FriendItem(friend)));
                }

                deliverFriends(FriendOverviewPresenter.this, 0, (List) friendItems);
            }
        };
        // A failed load stops the refresh indicator and leaves the list as it is.
        Action1 onError = new Action1() {
            @Override
            public void call(Object o) {
                getViewOf(FriendOverviewPresenter.this).showEmptyState();
            }
        };
        Action0 onCompleted = Actions.empty();
        // Kept so release() can cancel it, as are the accept and decline subscriptions.
        this.subscriptions.add(friendsObservable.subscribe(new ActionSubscriber(action, onError, onCompleted)));
    }

    /**
     * Nothing changes locally unless the repository's observable emits, because errors go to an
     * empty action. On emission the item leaves friends, its friendship status is set to 2 and the
     * view removes it.
     */
    @Override
    public final void acceptRequest(final FriendItem friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsOverviewContract.FriendsRepository repository = this.interactor;
        Friend requestFriend = friend.friend;
        Intrinsics.checkExpressionValueIsNotNull(requestFriend, "friend.friend");
        Observable repositoryObservable = repository.acceptFriendship(requestFriend);

        Action1 action = new Action1() {
            @Override
            public void call(Object o) {
                friends.remove(friend);
                friend.friend.friendship.status = 2;
                getViewOf(FriendOverviewPresenter.this).showRequestStatus(friend);
            }
        };
        Action1 onError = Actions.empty();
        Action0 onCompleted = Actions.empty();
        this.subscriptions.add(repositoryObservable.subscribe(new ActionSubscriber(action, onError, onCompleted)));
    }

    /**
     * CompositeSubscription.clear unsubscribes every pending load, accept and decline, but leaves
     * the composite usable for later subscriptions.
     */
    @Override
    public final void release() {
        this.subscriptions.clear();
    }

    @Override
    public final void declineRequest(final FriendItem friend) {
        Intrinsics.checkParameterIsNotNull(friend, "friend");
        FriendsOverviewContract.FriendsRepository repository = this.interactor;
        Friend requestFriend = friend.friend;
        Intrinsics.checkExpressionValueIsNotNull(requestFriend, "friend.friend");
        // Declining goes through declineFriendship. Only a successful emission changes the local
        // item.
        Observable repositoryObservable = repository.declineFriendship(requestFriend);

        // Same steps as acceptRequest, but the status is set to 8 instead of 2.
        Action1 action = new Action1() {
            @Override
            public void call(Object o) {
                friends.remove(friend);
                friend.friend.friendship.status = 8;
                getViewOf(FriendOverviewPresenter.this).showRequestStatus(friend);
            }
        };
        Action1 onError = Actions.empty();
        Action0 onCompleted = Actions.empty();
        this.subscriptions.add(repositoryObservable.subscribe(new ActionSubscriber(action, onError, onCompleted)));
    }
}
