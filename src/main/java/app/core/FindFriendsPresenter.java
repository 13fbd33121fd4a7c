/*
 * Drives the find-friends screen. A submitted query clears earlier results and runs a user search
 * through the interactor. The results are converted, their stored friendship status is updated,
 * they are collected into foundFriends, and then they are shown or replaced by a no-results state.
 * A friend request marks the friendship locally and shows it at once, then calls the network and
 * asks the view to sync on success. All subscriptions share one CompositeSubscription that
 * release() clears, and NetworkErrorAction turns failures from either flow into a connection or
 * generic message.
 */
package app.core;

import kotlin.Unit;
import rx.functions.Actions;
import rx.Subscription;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.friends.findfriends.FindFriendsContract;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.model.data.Friendship;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.ArrayList;
import java.util.List;

public final class FindFriendsPresenter extends FindFriendsContract.Presenter {

    /**
     * Items built from the latest search: FriendCollector fills this list inside FriendsListMapper
     * and SearchRetryAction reads it for display, so it is cleared on each submit.
     */
    final List<ListItem2> foundFriends;
    private final CompositeSubscription subscriptions;
    /**
     * The search in flight, kept so the next submit can remove it from the composite, which also
     * unsubscribes it.
     */
    private Subscription searchSubscription;

    final FindFriendsContract.FindFriendsInteractor interactor;

    final FriendsContentManager contentProviderManager;

    @Override
    public void onSearchSubmitted(final String input) {
        Intrinsics.checkNotNull(input, "input");
        // Dropping the earlier search first keeps its late results from landing in the list that
        // is cleared below.
        if (this.searchSubscription != null) {
            this.subscriptions.remove(this.searchSubscription);
        }
        this.foundFriends.clear();
        this.view.showEmptyState();
        CompositeSubscription subscriptions = this.subscriptions;
        // Conversion takes the raw search structure together with the signed-in user's id from the
        // interactor.
        Observable converted = this.interactor.searchUsers(input).map(new Func1() {
            @Override
            public final Object call(Object structure) {
                return FriendsConverter.fromUserSearchStructure((UserSearchStructure) structure,
                        interactor.getSearchText());
            }
        });
        Action1 updateStatus = new Action1() {
            @Override
            public final void call(Object result) {
                List friends = (List) result;
                // Side effect only: stored friendship status is updated for the converted list
                // before the list moves on to be collected.
                contentProviderManager.updateFriendshipStatus(friends, interactor.getSearchText());
            }
        };
        // Order of the chain: convert, update status, copy into foundFriends, and then
        // SearchRetryAction displays page 1.
        Observable mapped = converted.doOnNext(updateStatus)
                .map(new FriendsListMapper(this));
        Action1 onResult = new SearchRetryAction(this, input);
        Action1 onError = new NetworkErrorAction(new SearchErrorCallback());
        // Completion does nothing; errors become a network/non-network flag that goes to
        // showSearchError.
        this.searchSubscription = mapped.subscribe(new ActionSubscriber(onResult, onError, Actions.empty()));
        subscriptions.add(this.searchSubscription);
    }

    @Override
    public void release() {
        this.subscriptions.clear();
    }

    @Override
    public void onRequestFriendship(final Friend friend) {
        Intrinsics.checkNotNull(friend, "friend");
        FriendItem item = new FriendItem(friend);
        // The friendship is set locally to status 4 with this user as initiator and shown before
        // the network call, so the view does not wait for the server.
        friend.friendship.status = 4;
        friend.friendship.initiator = true;
        this.view.showFriend((ListItem2)item);

        CompositeSubscription subscriptions = this.subscriptions;
        Observable other = this.interactor.requestFriendship(friend);
        Action1 onResult = new Action1() {
            @Override
            public final void call(Object structure) {
                // On success the same values are written again, and the view is asked to sync
                // friends only if getView still returns one.
                Friendship friendship = friend.friendship;
                friendship.status = 4;
                friendship.initiator = true;
                FindFriendsContract.View view = getView(FindFriendsPresenter.this);
                if (view != null) {
                    view.syncFriends();
                }
            }
        };
        ActionSubscriber subscriber = new ActionSubscriber(onResult,
                new NetworkErrorAction(new AddFriendErrorCallback()), Actions.empty());
        // Kept in the shared composite so that release() also cancels a pending request.
        subscriptions.add(other.subscribe(subscriber));
    }

    @Override
    public void onSearchTextChanged(String input) {
        // Only the null check runs; typing starts no search.
        Intrinsics.checkNotNull(input, "input");
    }

    public FindFriendsPresenter(FindFriendsContract.FindFriendsInteractor interactor, FriendsContentManager friendsContentProviderManager) {
        Intrinsics.checkNotNull(interactor, "interactor");
        Intrinsics.checkNotNull(friendsContentProviderManager, "friendsContentProviderManager");
        this.interactor = interactor;
        this.contentProviderManager = friendsContentProviderManager;
        this.foundFriends = (List)(new ArrayList());
        this.subscriptions = new CompositeSubscription();
    }

    public static final void showSearchResults(FindFriendsPresenter presenter, List friends, int page, String input) {
        // An empty first page shows that nothing was found.
        if(!friends.isEmpty() || page != 1) {
            ((FindFriendsContract.View)presenter.view).showSearchResults(friends, input);
        } else {
            // Reached only when the list is empty and page is 1; any non-empty list, or a later
            // page, goes to showSearchResults with the query.
            presenter.view.showNoResults();
        }
    }

    public static final void showSearchError(FindFriendsPresenter presenter, boolean isNetworkError) {
        // Search failures show an info message: no_connection for socket, unknown-host or timeout
        // errors, and unknown_error otherwise.
        presenter.view.showInfo(isNetworkError?R.string.no_connection:R.string.unknown_error);
    }

    public static final void showAddFriendError(FindFriendsPresenter presenter, boolean isNetworkError) {
        // Friend-request failures choose the message the same way but show it through showError
        // instead of showInfo.
        presenter.view.showError(isNetworkError?R.string.no_connection:R.string.unknown_error);
    }

    public static final FindFriendsContract.View getView(FindFriendsPresenter presenter) {
        return presenter.view;
    }

    /**
     * Passes NetworkErrorAction's Boolean on to showSearchError; super(1) declares an arity of
     * one.
     */
    private final class SearchErrorCallback extends Lambda implements Function1 {
        SearchErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            boolean isNetworkError = (Boolean) value;
            showSearchError(FindFriendsPresenter.this, isNetworkError);
            return Unit.INSTANCE;
        }
    }

    /**
     * Passes NetworkErrorAction's Boolean on to showAddFriendError for failed friend requests.
     */
    private final class AddFriendErrorCallback extends Lambda implements Function1 {
        AddFriendErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            boolean isNetworkError = (Boolean) value;
            showAddFriendError(FindFriendsPresenter.this, isNetworkError);
            return Unit.INSTANCE;
        }
    }
}
