/*
 * Same proxy pattern as the find-friends proxy, for FriendRequestContract.View. Each of the five
 * view methods becomes an action that holds its argument and is handed to dispatch. apply later
 * casts the given view to FriendRequestContract.View and replays the call.
 */
package com.dradatro.android.friends.friendrequest;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import app.core.FriendItem;
import app.core.ListItem2;

public class FriendRequestContract$ViewViewProxy extends ViewProxy implements FriendRequestContract.View {
    @Override
    public final void showIncomingRequests(List<? extends ListItem2> incomingRequests) {
        // The wildcard list is stored as passed; it is not copied.
        dispatch(new ShowIncomingRequests(incomingRequests));
    }

    @Override
    public final void showEmptyState() {
        dispatch(new ShowEmptyState());
    }

    @Override
    public final void showRequestStatus(FriendItem requestItem) {
        // The request item is held until apply runs, so its state at that time is what the view
        // shows.
        dispatch(new ShowRequestStatus(requestItem));
    }

    @Override
    public final void showLoading() {
        dispatch(new ShowLoading());
    }

    @Override
    public final Object getView() {
        // Returns the proxy itself rather than a wrapped view.
        return this;
    }

    @Override
    public final void showOutgoingRequests(List<? extends ListItem2> outgoingRequests) {
        dispatch(new ShowOutgoingRequests(outgoingRequests));
    }

    /**
     * Every action here returns key 0 and isKept false, just like the find-friends proxy.
     */
    final static class ShowOutgoingRequests implements ViewAction {
        /**
         * Typed with a wildcard to match the view signature, so the proxy accepts any list of
         * ListItem2 subtypes.
         */
        private final List<? extends ListItem2> outgoingRequests;

        private ShowOutgoingRequests(List<? extends ListItem2> outgoingRequests) {
            this.outgoingRequests = outgoingRequests;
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
            ((FriendRequestContract.View) view).showOutgoingRequests(outgoingRequests);
        }
    }

    final static class ShowRequestStatus implements ViewAction {
        private final FriendItem requestItem;

        private ShowRequestStatus(FriendItem requestItem) {
            this.requestItem = requestItem;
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
            ((FriendRequestContract.View) view).showRequestStatus(requestItem);
        }
    }

    /**
     * Carries no data; each call to showLoading dispatches a new instance.
     */
    final static class ShowLoading implements ViewAction {
        private ShowLoading() {}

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
            ((FriendRequestContract.View) view).showLoading();
        }
    }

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

        /**
         * A view that does not implement FriendRequestContract.View makes the cast throw
         * ClassCastException.
         */
        @Override
        public final void apply(Object view) {
            ((FriendRequestContract.View) view).showEmptyState();
        }
    }

    /**
     * Mirrors ShowOutgoingRequests but calls showIncomingRequests.
     */
    final static class ShowIncomingRequests implements ViewAction {
        private final List<? extends ListItem2> incomingRequests;

        private ShowIncomingRequests(List<? extends ListItem2> incomingRequests) {
            this.incomingRequests = incomingRequests;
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
            ((FriendRequestContract.View) view).showIncomingRequests(incomingRequests);
        }
    }
}
