/*
 * Declares the main suggestions screen's contract: a View that shows or hides loading, an error,
 * an empty state, a list, one friend or a message, and a Presenter that loads suggestions and
 * handles a picked position or friend.
 */
package com.dradatro.android.friends.suggestions.main;

import android.support.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

import app.core.BasePresenter;
import app.core.ListItem2;

public interface FriendSuggestionsContract
{

	public interface View extends BaseFriendsView
	{

		public void showLoading();

		public void hideLoading();

		public void showError();

		public void showEmptyState();

		public void showSuggestions(List<? extends ListItem2> parmList);

		public void showFriend(ListItem2 parmListItem2);

		public void showMessage(@StringRes int parmInt);
	}

	public abstract class Presenter extends BasePresenter<FriendSuggestionsContract.View> {

		public Presenter() {
			// View resolves to this contract's nested View, which BasePresenter receives as its
			// view type.
			super(View.class);
		}

		public abstract void loadSuggestions();

		public abstract void onPositionSelected(int pos);

		public abstract void onFriendSelected(Friend friend);

	}
}
