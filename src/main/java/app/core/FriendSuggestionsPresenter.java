/*
 * Feeds a friend-suggestions dialog. The suggestions list becomes shuffled FriendItem entries for
 * the view. Search results are filtered into that same list and shown again. A selected friend is
 * updated in place and sent a request through FindFriendsInteractorImpl, which receives this
 * presenter. configuration.userIdToHighlight is cleared once a non-empty list has been processed.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.suggestions.dialog.FriendSuggestionsDialogContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FriendSuggestionsPresenter extends FriendSuggestionsDialogContract.DialogPresenter
		implements FindFriendsInteractor.FindFriendsListener {

	private List<Friend> suggestions;
	private final FriendsConfiguration configuration;
	private final Context context;
	private final FindFriendsInteractorImpl requestSender;

	public FriendSuggestionsPresenter(Context context, FriendsConfiguration friendsConfiguration, List<Friend> suggestions) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(friendsConfiguration, "friendsConfiguration");
		this.context = context;
		this.configuration = friendsConfiguration;
		this.suggestions = suggestions;
		this.requestSender = new FindFriendsInteractorImpl(this.context, this.configuration, this);

		// A non-empty list is shown straight from the constructor; a null or empty list shows
		// nothing and leaves the dialog open.
		populateSuggestions();
	}

	private final void populateSuggestions() {
		List<ListItem2> list = new ArrayList<>();
		if (this.suggestions != null) {
			List<Friend> currentSuggestions = this.suggestions;
			if (currentSuggestions == null) {
				Intrinsics.throwNpe();
			}

			if (!currentSuggestions.isEmpty()) {
				currentSuggestions = this.suggestions;
				if (currentSuggestions == null) {
					Intrinsics.throwNpe();
				}

				for (Friend friend : currentSuggestions) {
					// Friends whose friendship status is 4 or 2 are left out; onFriendSelected
					// sets status 4, so a friend already asked this way is not listed again.
					if (friend.friendship.status != 4 && friend.friendship.status != 2) {
						FriendItem friendItem = new FriendItem(friend);
						if (friend.friendsUser.id != null && Intrinsics.areEqual(friend.friendsUser.id, configuration.userIdToHighlight)) {
							friendItem.selected = true;
						}
						list.add(friendItem);
					}
				}
				// the highlight is only applied once, after every suggestion was checked
				configuration.userIdToHighlight = null;

				// Shuffling on every call means each repopulation, including one after a search,
				// reorders all items.
				Collections.shuffle((List) list);
				((FriendSuggestionsDialogContract.View) this.view).showSuggestions((List) list);
				// Dismissed whenever suggestions was non-empty, even if filtering left no items to
				// show.
				this.view.dismissDialog();
			}
		}

	}

	@Override
	public final void onSearchFailed(int errorCode) {
		// Code 201 is ignored; any other code dismisses the dialog and shows the no_connection
		// message.
		if (errorCode != 201) {
			this.view.dismissDialog();
			this.view.showMessage(ResourceIds2.StringIds.no_connection);
		}

	}

	@Override
	public final void release() {
	}

	@Override
	public final void onFriendChanged(int errorCode, Friend friend) {
		Intrinsics.checkParameterIsNotNull(friend, "friend");
		// A non-201 code only adds the message; tracking and showing the friend still happen.
		if (errorCode != 201) {
			this.view.showMessage(ResourceIds2.StringIds.no_connection);
		}

		if (AnalyticsHolder.instance == null) {
			AnalyticsHolder.instance = new AnalyticsHolder();
		}
		AnalyticsHolder trackingProvider = AnalyticsHolder.instance;
		Intrinsics.checkExpressionValueIsNotNull(trackingProvider, "TrackingProvider.getInstance()");
		trackingProvider.analytics.trackEvent(context, "friend_mgmt", "friend_request_sent", this.configuration.source, null);
		this.view.showFriend((ListItem2) (new FriendItem(friend)));
	}

	@Override
	public final void onFriendSelected(Friend friend) {
		Intrinsics.checkParameterIsNotNull(friend, "friend");
		FriendItem friendItem = new FriendItem(friend);
		// The passed Friend is changed in place before the request is sent, so the view and the
		// suggestions list, if it holds that object, see status 4 at once.
		friend.friendship.status = 4;
		friend.friendship.initiator = true;
		this.view.showFriend((ListItem2) friendItem);
		this.requestSender.sendFriendshipRequest(friend);
	}

	@Override
	public final void onSearchSucceeded(List<String> input, List<Friend> result) {
		Intrinsics.checkParameterIsNotNull(input, "input");
		Intrinsics.checkParameterIsNotNull(result, "result");
		Iterable resultItems = (Iterable) result;
		Collection filtered = (Collection) (new ArrayList<>());

		for (Object element : resultItems) {
			Friend friend = (Friend) element;
			// Only status 2 is dropped here; status 4 results are kept but are filtered out again
			// when the list is built.
			if (friend.friendship.status != 2) {
				filtered.add(element);
			}
		}

		Collection filteredFriends = (Collection) (List) filtered;
		Intrinsics.checkParameterIsNotNull(filteredFriends, "$receiver");
		List newSuggestions = (List) (new ArrayList<>(filteredFriends));
		// The first results become the list; later results are appended without removing repeats,
		// and the whole list is then rebuilt.
		if (this.suggestions == null) {
			this.suggestions = newSuggestions;
		} else {
			List<Friend> currentSuggestions = this.suggestions;
			if (currentSuggestions == null) {
				Intrinsics.throwNpe();
			}

			currentSuggestions.addAll((Collection) newSuggestions);
		}

		this.populateSuggestions();
	}
}
