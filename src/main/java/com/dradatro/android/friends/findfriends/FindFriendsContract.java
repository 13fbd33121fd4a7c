/*
 * Declares the find-friends contract: an abstract Presenter bound to View, the View it drives, and
 * an interactor whose search and friendship calls return RxJava Observables. The presenter reacts
 * to typed text, submitted searches and friendship requests.
 */
package com.dradatro.android.friends.findfriends;

import rx.Observable;
import android.support.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.List;

import app.core.BasePresenter;
import app.core.ListItem2;

public interface FindFriendsContract {
    abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes View.class up so BasePresenter has the view type at runtime, which the erased
         * generic parameter cannot supply.
         */
        public Presenter() {
            super(View.class);
        }

        public abstract void onSearchSubmitted(String searchText);

        public abstract void onRequestFriendship(Friend friend);

        public abstract void onSearchTextChanged(String text);
    }

    interface FindFriendsInteractor {
        /**
         * Results arrive through the returned Observable, not as a direct value.
         */
        Observable<UserSearchStructure> searchUsers(String searchText);

        /**
         * Like searchUsers, the result comes through the Observable.
         */
        Observable<FriendshipStructure> requestFriendship(Friend user);

        String getSearchText();
    }

    interface View extends BaseFriendsView {
        void syncFriends();

        void showNoResults();

        void showError(@StringRes int errorResId);

        void showEmptyState();

        void showInfo(@StringRes int stringRes);

        void showSearchResults(List<ListItem2> searchResultList, String searchText);

        void showFriend(ListItem2 friend);
    }
}
