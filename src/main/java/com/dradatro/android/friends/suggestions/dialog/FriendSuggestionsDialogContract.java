/*
 * Declares the dialog's view and presenter contract: the View shows suggestions, a single friend
 * or a message by string resource, and closes itself, and the DialogPresenter reacts when a friend
 * is picked.
 */
package com.dradatro.android.friends.suggestions.dialog;

import android.support.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

import app.core.BasePresenter;
import app.core.ListItem2;

public interface FriendSuggestionsDialogContract
{

	public interface View extends BaseFriendsView
	{

		public void showSuggestions(List<? extends ListItem2> parmList);

		public void showFriend(ListItem2 parmListItem2);

		public void showMessage(@StringRes int parmInt);

		public void dismissDialog();
	}

	public abstract class DialogPresenter extends BasePresenter<FriendSuggestionsDialogContract.View> {

		public DialogPresenter() {
			// View here resolves to this contract's nested View interface, which BasePresenter
			// receives as its view type.
			super(View.class);
		}

		public abstract void onFriendSelected(Friend friend);
	}
}
