/*
 * Groups the three roles of the friends overview screen. The View interface shows lists, messages
 * and loading or refresh state. The abstract presenter is bound to that View, and the repository
 * returns RxJava Observables of friends or friendship structures.
 * FriendsOverviewContract$ViewViewProxy implements View by turning each call into a dispatched
 * action.
 */
package com.dradatro.android.friends.overview;

import rx.Observable;
import android.support.annotation.StringRes;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.List;

import app.core.BasePresenter;
import app.core.BaseView;
import app.core.FriendItem;
import app.core.ListItem2;
import app.core.PositionInfo;

public interface FriendsOverviewContract {

	interface View extends BaseView {

		void showFriends(List<? extends ListItem2> listItems);

		void clearFriends();

		void showMessage(@StringRes int messageResId);

		void showErrorMessage(@StringRes int messageResId);

		void showUser(ListItem2 positionInfo);

		void showFriendship(PositionInfo positionInfo);

		void showEmptyView();

		void setRefreshing(boolean refreshing);

		void showLoading();
	}

	abstract class FriendsOverviewPresenter extends BasePresenter<View> {

		public FriendsOverviewPresenter() {
			// Passes View.class to BasePresenter, tying the presenter to this contract's View
			// type.
			super(View.class);
		}

		public abstract void onLoad();

		public abstract void onRefresh();

		public abstract void onFilterChanged(PositionInfo filter);

		public abstract void onErrorResult(int messageResId);

		public abstract void onAcceptRequest(FriendItem friend);

		public abstract void onDeclineRequest(FriendItem friend);

		public abstract void onRequestFriendship(FriendItem friend);

		/**
		 * Unlike onFilterChanged, which returns nothing, this returns the filtered items directly
		 * to the caller.
		 */
		public abstract List<ListItem2> filterFriends(PositionInfo filter);
	}

	interface FriendsRepository {
		/**
		 * Loading returns converted Friend lists, while the three friendship actions return the
		 * server's FriendshipStructure.
		 */
		Observable<List<Friend>> loadFriendRequests();

		Observable<FriendshipStructure> declineFriendship(Friend friend);

		Observable<FriendshipStructure> requestFriendship(Friend friend);

		Observable<FriendshipStructure> acceptFriendship(Friend friend);

		Observable<List<Friend>> loadFriends();
	}
}
