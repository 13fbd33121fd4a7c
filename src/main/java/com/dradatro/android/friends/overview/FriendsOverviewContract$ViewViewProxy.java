/*
 * Implements the overview view contract as a proxy that turns each view call into a small action
 * object and passes it to ViewProxy.dispatch. Each action keeps the call's arguments. When
 * applied, it casts its target to FriendsOverviewContract.View and repeats the same call on it.
 * Whether the action runs at once, later or not at all is decided by dispatch in ViewProxy.
 */
package com.dradatro.android.friends.overview;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import app.core.ListItem2;
import app.core.PositionInfo;

public class FriendsOverviewContract$ViewViewProxy extends ViewProxy implements FriendsOverviewContract.View {
    /**
     * Replays showLoading, and is the action that showLoading dispatches.
     */
    static final class PlainAction implements ViewAction {
        private PlainAction() {
        }

        /**
         * The cast is unchecked, so the object handed to apply must implement
         * FriendsOverviewContract.View, or a ClassCastException is thrown.
         */
        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showLoading();
        }

        @Override
        public final int getKey() {
            // Every action in this proxy returns key 0 and isKept false, so none can be told
            // apart from another by key.
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Holds no arguments and replays clearFriends.
     */
    static final class ClearFriendsAction implements ViewAction {
        private ClearFriendsAction() {
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).clearFriends();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Holds no arguments and replays showEmptyView.
     */
    static final class ShowEmptyAction implements ViewAction {
        private ShowEmptyAction() {
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showEmptyView();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class ShowErrorMessageAction implements ViewAction {
        /**
         * A string resource id passed through unchanged to showErrorMessage.
         */
        private final int messageRes;

        private ShowErrorMessageAction(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showErrorMessage(this.messageRes);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class ShowFriendshipAction implements ViewAction {
        /**
         * The reference is stored as given, so changes made to the object before the action is
         * applied are what the view sees.
         */
        private final PositionInfo friendship;

        private ShowFriendshipAction(PositionInfo friendship) {
            this.friendship = friendship;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showFriendship(this.friendship);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class ShowFriendsAction implements ViewAction {
        /**
         * The list is kept by reference, not copied, so items added or removed after showFriends
         * but before apply reach the view.
         */
        private final List<? extends ListItem2> friends;

        private ShowFriendsAction(List<? extends ListItem2> friends) {
            this.friends = friends;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showFriends(this.friends);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class ShowMessageAction implements ViewAction {
        /**
         * A string resource id passed through unchanged to showMessage, kept apart from the error
         * variant.
         */
        private final int messageRes;

        private ShowMessageAction(int messageRes) {
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showMessage(this.messageRes);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class SetRefreshingAction implements ViewAction {
        /**
         * The flag is captured when setRefreshing is called, so a later call dispatches a separate
         * action with its own value.
         */
        private final boolean refreshing;

        private SetRefreshingAction(boolean refreshing) {
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).setRefreshing(this.refreshing);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class ShowUserAction implements ViewAction {
        /**
         * Holds the single ListItem2 given to showUser.
         */
        private final ListItem2 user;

        private ShowUserAction(ListItem2 user) {
            this.user = user;
        }

        @Override
        public final void apply(Object view) {
            ((FriendsOverviewContract.View) view).showUser(this.user);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Each call builds a new action object and dispatches it. The proxy calls no view directly.
     */
    @Override
    public final void clearFriends() {
        dispatch(new ClearFriendsAction());
    }

    /**
     * Returns the proxy itself, so anything that asks this object for its view gets the proxy and
     * not the real view.
     */
    @Override
    public final Object getView() {
        return this;
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        dispatch(new SetRefreshingAction(refreshing));
    }

    /**
     * showLoading has no arguments, so PlainAction carries no state.
     */
    @Override
    public final void showLoading() {
        dispatch(new PlainAction());
    }

    @Override
    public final void showEmptyView() {
        dispatch(new ShowEmptyAction());
    }

    @Override
    public final void showErrorMessage(int messageResId) {
        dispatch(new ShowErrorMessageAction(messageResId));
    }

    @Override
    public final void showFriendship(PositionInfo positionInfo) {
        dispatch(new ShowFriendshipAction(positionInfo));
    }

    @Override
    public final void showFriends(List<? extends ListItem2> listItems) {
        dispatch(new ShowFriendsAction(listItems));
    }

    @Override
    public final void showMessage(int messageResId) {
        dispatch(new ShowMessageAction(messageResId));
    }

    /**
     * The ListItem2 argument goes straight to ShowUserAction.
     */
    @Override
    public final void showUser(ListItem2 positionInfo) {
        dispatch(new ShowUserAction(positionInfo));
    }
}
