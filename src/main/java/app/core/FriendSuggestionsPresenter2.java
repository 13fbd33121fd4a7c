/*
 * Builds a friend-suggestion list from two sources, the user's Facebook friend ids and the email
 * addresses in the device contacts. A non-empty result from either source is sent to the user
 * search endpoint with a limit of 100. Matches arriving in onSearchSucceeded whose friendship
 * status is neither 2 nor 4 are collected in a sorted set. loadSuggestions2 rebuilds the visible
 * list from that set and starts any source not yet read, while tryFinishWithoutSearch ends the
 * flow with the empty state once neither source can deliver more. The boolean flags record which
 * sources were searched, whether they matched, and whether Facebook authorization is running.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.suggestions.main.FriendSuggestionsContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public final class FriendSuggestionsPresenter2 extends FriendSuggestionsContract.Presenter implements FacebookFriendsHelper.FriendsCallback, FindFriendsInteractor.FindFriendsListener, ContactEmailReader.ContactEmailsListener {

    /**
     * Keeps matches sorted by Friend's natural ordering, and entries that compare equal are stored
     * once, so repeated search results don't add duplicate rows.
     */
    private final TreeSet<Friend> friends;

    private final int searchLimit;

    private final ContactEmailReader contactsHelper;

    private final FriendsConfiguration friendsConfiguration;

    private final Activity activity;

    private boolean facebookSearched;

    private boolean contactsSearched;

    private boolean hasFacebookMatches;

    private boolean hasContactMatches;

    private final FindFriendsInteractorImpl userSearcher;

    private boolean authorizing;

    private boolean pendingFacebookLogin;

    private final FacebookFriendsHelper facebookHelper;

    public FriendSuggestionsPresenter2(Activity activity, FriendsConfiguration friendsConfiguration, boolean loadInitial) {
        super();
        this.activity = activity;
        this.friendsConfiguration = friendsConfiguration;
        userSearcher = new FindFriendsInteractorImpl(this.activity, this.friendsConfiguration, this);
        facebookHelper = new FacebookFriendsHelper(this.activity, this);
        contactsHelper = new ContactEmailReader(this.activity, this);
        friends = new TreeSet<Friend>();
        searchLimit = 100;
        // A Facebook login is pending only when an initial load was asked for and friend access is
        // missing; while it is set, tryFinishWithoutSearch won't show the empty state.
        pendingFacebookLogin = loadInitial && !facebookHelper.hasFriendsAccess();
        // Runs before loadSuggestions, so reading contacts and the first render happen even when
        // loadInitial is false.
        loadSuggestions2();
        if (loadInitial) {
            loadSuggestions();
        }
    }

    // Shows the empty state once neither Facebook nor the contacts can deliver any more matches
    private boolean tryFinishWithoutSearch() {
        // Facebook still counts as able to deliver while a login is pending, while authorization
        // runs, or when access exists and Facebook was not yet searched or did have matches; for
        // example, access with a finished search that found nothing falls through to the contacts
        // check.
        if (pendingFacebookLogin || authorizing || facebookHelper.hasFriendsAccess() && !(facebookSearched && !hasFacebookMatches)) {
            return false;
        } else if (ActivityCompat.checkSelfPermission(contactsHelper.context, "android.permission.READ_CONTACTS") == 0 && (!contactsSearched || hasContactMatches)) {
            return false;
        } else {
            // This is reached only when Facebook is exhausted and either READ_CONTACTS isn't
            // granted (0 is PERMISSION_GRANTED) or the contacts were read without any matches.
            view.showEmptyState();
            view.showError();
            return true;
        }
    }

    @Override
    public void onFriendSelected(Friend friend) {
        FriendItem friendItem2 = new FriendItem(friend);
        // Status 4 is one of the two statuses loadSuggestions2 skips, so a friend marked this way
        // is left out when the list is next rebuilt.
        friend.friendship.status = 4;
        friend.friendship.initiator = true;
        view.showFriend((ListItem2) friendItem2);
        userSearcher.sendFriendshipRequest(friend);
    }

    @Override
    public void loadSuggestions() {
        view.hideLoading();
        // Clearing the pending flag lets tryFinishWithoutSearch treat Facebook as exhausted later.
        pendingFacebookLogin = false;
        // With friend access, friends are requested at once; with a token but no access, only the
        // user_friends permission is requested; with no token, a full authorize runs. Both login
        // paths set authorizing so that the login callbacks continue the flow.
        if (facebookHelper.hasFriendsAccess()) {
            facebookHelper.requestFriends();
        } else if (!TextUtils.isEmpty(facebookHelper.facebookApp.getToken())) {
            authorizing = true;
            FacebookFriendsHelper helper = facebookHelper;
            helper.facebookApp.requestExtendedPermission(activity, "user_friends", true, new FriendsLoginListener(helper, activity));
        } else {
            authorizing = true;
            FacebookFriendsHelper helper = facebookHelper;
            helper.facebookApp.authorize(activity, new FriendsPermissionLoginListener(helper, activity));
        }
    }

    @Override
    public void onSearchFailed(int responseCode) {
        // 201 counts as success, and any other code shows the no-connection message.
        if (responseCode != 201) {
            view.showLoading();
            view.showMessage(FriendsR.string.no_connection);
        }
    }

    @Override
    public void onLoginError(boolean isNetworkError, Exception exception) {
        view.showLoading();
        view.showEmptyState();
        if (isNetworkError) {
            view.showMessage(FriendsR.string.no_connection);
        }
    }

    @Override
    public void onFriendChanged(int responseCode, Friend friend) {
        // The analytics event and the row update still happen when the code is not 201.
        if (responseCode != 201) {
            view.showMessage(FriendsR.string.no_connection);
        }
        // The shared AnalyticsHolder is created on first use when it is still null.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }

        AnalyticsHolder provider = AnalyticsHolder.instance;
        provider.analytics.trackEvent(activity, "friend_mgmt", "friend_request_sent", friendsConfiguration.source, null);
        view.showFriend((ListItem2) new FriendItem(friend));
    }

    @Override
    public void onPositionSelected(int index) {
        // Only position 0 rebuilds the list; other positions are ignored.
        if (index == 0) {
            loadSuggestions2();
        }

    }

    @Override
    public void onPermissionGranted() {
        // Friends are requested only when this presenter started authorization and access now
        // exists; in every other case only view.showLoading runs.
        if (!authorizing || !facebookHelper.hasFriendsAccess()) {
            view.showLoading();
        } else {
            facebookHelper.requestFriends();
        }

    }

    @Override
    public void onLoginSucceeded() {
        // Login results are ignored unless authorizing. Login can succeed without friend access,
        // and in that case user_friends is requested as a second step.
        if (authorizing) {
            if (facebookHelper.hasFriendsAccess()) {
                facebookHelper.requestFriends();
            } else {
                FacebookFriendsHelper helper = facebookHelper;
                helper.facebookApp.requestExtendedPermission(activity, "user_friends", true, new FriendsLoginListener(helper, activity));
            }
        }

    }

    @Override
    public void onContactEmailsLoaded(List<String> emails) {
        // Both flags are set before tryFinishWithoutSearch runs, so it sees contacts as done; an
        // empty list can therefore end the flow with the empty state.
        contactsSearched = true;
        hasContactMatches = !emails.isEmpty();
        if (!tryFinishWithoutSearch() && hasContactMatches) {
            FindFriendsInteractorImpl searcher = userSearcher;
            int limit = searchLimit;
            // Searches by email with the shared limit, and EmailSearchCallback is given the emails
            // and limit together with the searcher.
            UserEndpointWrapper.getInstance().searchUserV1(RequestBuilder.emailUserSearchRequest(emails, "any_email", 1, limit)).enqueue(new EmailSearchCallback(searcher, emails, limit));
        }

    }

    @Override
    public void onFriendsLoaded(int friendsResult, List<String> ids) {
        // authorizing is cleared on any result, so later login callbacks do nothing. A null ids
        // list counts as no matches.
        authorizing = false;
        facebookSearched = true;
        hasFacebookMatches = ids != null && !ids.isEmpty();
        // Result 1 shows the empty state directly. Result 0 searches only when there are matches
        // and the flow is not finished, and any other value only updates the flags.
        if (friendsResult == 1) {
            view.showEmptyState();
        } else if (friendsResult == 0 && !tryFinishWithoutSearch() && hasFacebookMatches) {
            FindFriendsInteractorImpl searcher = userSearcher;
            int limit = searchLimit;
            UserEndpointWrapper.getInstance().searchUserV1(RequestBuilder.facebookUserSearchRequest(ids, "facebook_id", 1, limit)).enqueue(new FacebookSearchCallback(searcher, ids, limit));
        }

    }

    @Override
    public void onPermissionMissing(String permission) {
        // When a permission is missing during authorization, user_friends is requested again.
        if (authorizing) {
            FacebookFriendsHelper helper = facebookHelper;
            helper.facebookApp.requestExtendedPermission(activity, "user_friends", true, new FriendsLoginListener(helper, activity));
        }

    }

    @Override
    public void onLoginDenied(boolean connected) {
        view.showLoading();
        if (!connected) {
            view.showMessage(FriendsR.string.no_connection);
        }

    }

    @Override
    public void release() {
    }

    @Override
    public void onSearchSucceeded(List<String> input, List<Friend> result) {
        Collection<Friend> filtered = new ArrayList<>();
        for (Friend friend : result) {
            // Friends already at status 2 or 4 are not stored; loadSuggestions2 applies the same
            // filter again, since statuses in the set may change later.
            if (friend.friendship.status != 2 && friend.friendship.status != 4) {
                filtered.add(friend);
            }
        }

        friends.addAll(filtered);
        // Each successful search redraws the whole list from the accumulated set.
        loadSuggestions2();
    }

    private void loadSuggestions2() {
        // The raw list holds both EmptyListItem and FriendItem rows.
        ArrayList suggestions = new ArrayList();
        // When Facebook friends are enabled and there is no usable Facebook session, a single
        // EmptyListItem is shown, but contacts are still read below.
        if (FacebookFriendsHelper.isFacebookFriendsEnabled() && (TextUtils.isEmpty(facebookHelper.facebookApp.getToken()) || !facebookHelper.hasFriendsAccess())) {
            suggestions.add(new EmptyListItem());
            ((FriendSuggestionsContract.View) view).showSuggestions((List) suggestions);
            view.showLoading();
        } else if (!facebookSearched) {
            // facebookSearched is set only in onFriendsLoaded, so every rebuild asks for Facebook
            // friends again until the results arrive.
            view.hideLoading();
            facebookHelper.requestFriends();
        }

        if (!contactsSearched) {
            // Contact emails are read again on each rebuild until onContactEmailsLoaded sets
            // contactsSearched.
            view.hideLoading();
            contactsHelper.readContactEmails();
        }

        // With an empty set, no list is pushed here, so any EmptyListItem shown above stays.
        if (!this.friends.isEmpty()) {
            for (Friend item : this.friends) {
                if ((item.friendship.status != 4) && item.friendship.status != 2) {
                    FriendItem friendItem2 = new FriendItem(item);
                    // A row is marked selected when its user id equals userIdToHighlight; a null
                    // id never matches.
                    if (item.friendsUser.id != null && Intrinsics.areEqual(item.friendsUser.id, this.friendsConfiguration.userIdToHighlight)) {
                        friendItem2.selected = true;
                    }

                    suggestions.add(friendItem2);
                }
            }

            // The highlight lasts for one rebuild: it is cleared after the first non-empty list is
            // shown.
            this.friendsConfiguration.userIdToHighlight = null;
            ((FriendSuggestionsContract.View) view).showSuggestions((List) suggestions);
        }

        // view.showLoading runs at the end of every rebuild, after any hideLoading calls above.
        view.showLoading();
    }

}
