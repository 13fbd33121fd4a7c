/*
 * Contract for the friend-requests screen: an abstract presenter that loads, refreshes, accepts
 * and declines requests, and a View that shows incoming and outgoing lists, per-request status,
 * loading and an empty state.
 */
package com.dradatro.android.friends.friendrequest;

import java.util.List;

import app.core.BasePresenter;
import app.core.BaseView;
import app.core.FriendItem;
import app.core.ListItem2;

public interface FriendRequestContract {
    abstract class FriendRequestPresenter extends BasePresenter<View> {

        /**
         * Hands View.class to BasePresenter so the view type is known at runtime.
         */
        public FriendRequestPresenter() {
            super(View.class);
        }

        public abstract void loadRequests();

        public abstract void refreshRequests();

        public abstract void acceptRequest(FriendItem friendItem);

        public abstract void declineRequest(FriendItem friendRequest);
    }

    /**
     * Extends BaseView directly, not BaseFriendsView.
     */
    interface View extends BaseView {
        void showIncomingRequests(List<? extends ListItem2> incomingRequests);

        void showEmptyState();

        void showRequestStatus(FriendItem requestItem);

        void showLoading();

        void showOutgoingRequests(List<? extends ListItem2> outgoingRequests);
    }
}
