/*
 * Stands in for a FindFriendsContract.View. Each view method is turned into a small action object
 * that holds its arguments, and that object is passed to ViewProxy's dispatch instead of reaching
 * a real view. The real call happens only when an action's apply runs with a view object. apply
 * casts that object to FindFriendsContract.View and calls the matching method with the stored
 * arguments.
 */
package com.dradatro.android.friends.findfriends;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import app.core.ListItem2;

public class FindFriendsContract$ViewViewProxy extends ViewProxy implements FindFriendsContract.View {
    @Override
    public final void syncFriends() {
        // No-argument calls still dispatch a fresh action instance each time.
        dispatch(new SyncFriends());
    }

    @Override
    public final void showNoResults() {
        dispatch(new ShowNoResults());
    }

    @Override
    public final void showError(int errorResId) {
        // The resource id is captured now and passed unchanged when apply runs.
        dispatch(new ShowError(errorResId));
    }

    @Override
    public final Object getView() {
        // Returns the proxy itself, not the view that actions are later applied to.
        return this;
    }

    @Override
    public final void showEmptyState() {
        dispatch(new ShowEmptyState());
    }

    @Override
    public final void showInfo(int stringRes) {
        dispatch(new ShowInfo(stringRes));
    }

    @Override
    public final void showSearchResults(List<ListItem2> searchResultList, String searchText) {
        // The list reference is stored as given, not copied, so changes made to that list before
        // apply runs reach the view.
        dispatch(new ShowSearchResults(searchResultList, searchText));
    }

    @Override
    public final void showFriend(ListItem2 friend) {
        dispatch(new ShowFriend(friend));
    }

    /**
     * Every action in this proxy returns key 0 and is not kept. A new action should follow the
     * same pattern unless it needs a different key.
     */
    final static class ShowFriend implements ViewAction {
        private final ListItem2 friend;

        /**
         * Private constructor; only the enclosing proxy creates these, through showFriend.
         */
        private ShowFriend(ListItem2 friend) {
            this.friend = friend;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showFriend(friend);
        }
    }

    /**
     * Carries both arguments of showSearchResults so apply can replay them together in one call.
     */
    final static class ShowSearchResults implements ViewAction {
        private final List<ListItem2> searchResultList;
        private final String searchText;

        private ShowSearchResults(List<ListItem2> searchResultList, String searchText) {
            this.searchResultList = searchResultList;
            this.searchText = searchText;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showSearchResults(searchResultList, searchText);
        }
    }

    /**
     * ShowInfo and ShowError both carry a string resource id but call different view methods.
     */
    final static class ShowInfo implements ViewAction {
        private final int stringRes;

        private ShowInfo(int stringRes) {
            this.stringRes = stringRes;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showInfo(stringRes);
        }
    }

    /**
     * No fields, since showEmptyState takes no arguments; every instance behaves the same.
     */
    final static class ShowEmptyState implements ViewAction {
        private ShowEmptyState() {}

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showEmptyState();
        }
    }

    final static class ShowNoResults implements ViewAction {
        private ShowNoResults() {}

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showNoResults();
        }
    }

    final static class ShowError implements ViewAction {
        private final int errorResId;

        private ShowError(int errorResId) {
            this.errorResId = errorResId;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        /**
         * apply throws ClassCastException if given an object that does not implement
         * FindFriendsContract.View.
         */
        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).showError(errorResId);
        }
    }

    final static class SyncFriends implements ViewAction {
        private SyncFriends() {}

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((FindFriendsContract.View) view).syncFriends();
        }
    }
}
