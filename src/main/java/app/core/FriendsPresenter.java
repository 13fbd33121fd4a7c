/*
 * Gathers friend suggestions from two sources and reports them to a FriendsCallback. refresh sets
 * the result limit, asks the Facebook helper for friends when a token and friends access exist,
 * and always starts reading contact e-mails. Loaded e-mails and successfully loaded Facebook
 * friend ids are each passed to the find-friends interactor. Its search results are filtered and
 * capped in onSearchSucceeded before reaching the callback. Interactor failures, failed Facebook
 * friend loads and missing permissions go to onFailure.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.dradatro.android.friends.model.data.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that finds friends from contact e-mails and Facebook.
 */
public final class FriendsPresenter implements ContactEmailReader.ContactEmailsListener, FacebookFriendsHelper.FriendsCallback, FindFriendsInteractor.FindFriendsListener, FriendsContract
{
    /**
     * a context object.
     */
    private Activity activity;

    /**
     * a callback for the friends presenter.
     */
    private FriendsCallback callback;

    /**
     * an email-loading helper.
     */
    private ContactEmailReader friendsLoader;

    /**
     * a facebook-friends helper.
     */
    private FacebookFriendsHelper sessionManager;

    /**
     * a friends-loading interactor.
     */
    private FindFriendsInteractor friendsSyncer;

    /**
     * limit on the amount of loaded friends.
     */
    private int friendsLimit;

    /**
     * Each helper gets this presenter as its listener, so their results arrive through the methods
     * below.
     */
    public FriendsPresenter(Activity context, FriendsCallback callback)
    {
        this.callback = callback;
        this.activity = context;
        friendsLoader = new ContactEmailReader(context, this);
        sessionManager = new FacebookFriendsHelper(context, this);
        friendsSyncer = new FindFriendsInteractorImpl(context, null, this);
    }

    /**
     * @see FriendsContract#isAvailable().
     */
    @Override
    public final boolean isAvailable()
    {
        return FacebookFriendsHelper.isFacebookFriendsEnabled();
    }

    /**
     * @see FriendsContract#isLoggedIn().
     */
    @Override
    public final boolean isLoggedIn()
    {
        // Logged in means the Facebook helper holds a non-empty token.
        return !TextUtils.isEmpty(sessionManager.facebookApp.getToken());
    }

    /**
     * @see FriendsContract#isPending().
     */
    @Override
    public final boolean isPending()
    {
        return sessionManager.hasFriendsAccess();
    }

    /**
     * @see FriendsContract#refresh() .
     */
    @Override
    public final void refresh()
    {
        // The limit is also read by the e-mail search and the result filter, and it is 0 until set
        // here, so refresh must run before results come back.
        friendsLimit = 100;

        // request Facebook friends only with a token and friends access.
        if (!TextUtils.isEmpty(sessionManager.facebookApp.getToken()) && sessionManager.hasFriendsAccess())
        {
            sessionManager.requestFriends();
        }

        friendsLoader.readContactEmails();
    }

    /**
     * @see FindFriendsInteractor.FindFriendsListener.
     */
    @Override
    public final void onSearchFailed(int callStatus)
    {
        callback.onFailure();
    }

    /**
     * @see FindFriendsInteractor.FindFriendsListener#onSearchSucceeded(List, List).
     */
    @Override
    public final void onSearchSucceeded(List<String> inputList, List<Friend> usersFound)
    {
        List<Friend> filtered = new ArrayList<>();

        for (Friend friend : usersFound)
        {
            // Friends with status 4 or 2 are left out. The cap is checked after each add, so with
            // a limit of 100 the 100th kept friend ends the loop.
            if (friend.friendship.status != 4 &&
                    friend.friendship.status != 2)
            {
                filtered.add(friend);

                if (filtered.size() >= friendsLimit)
                {
                    break;
                }
            }
        }

        callback.onFriendsLoaded(filtered);
    }

    /**
     * @see ContactEmailReader.ContactEmailsListener#onContactEmailsLoaded(List).
     */
    @Override
    public final void onContactEmailsLoaded(List<String> emails)
    {
        String email = SsoSession.getInstance().email.get();
        // Removes only the first occurrence of the signed-in user's own address, changing the
        // passed list itself before the search.
        emails.remove(email);
        friendsSyncer.searchByEmail(emails, friendsLimit);
    }

    /**
     * These listener calls need no action here; only a missing permission and failed loads are
     * reported.
     */
    @Override
    public final void onFriendChanged(int friendAction, Friend friend)
    {
    }

    @Override
    public final void onLoginDenied(boolean userInitiated)
    {
    }

    @Override
    public final void onLoginError(boolean userInitiated, Exception exception)
    {
    }

    @Override
    public final void onLoginSucceeded()
    {
    }

    @Override
    public final void onPermissionMissing(String permission)
    {
        callback.onFailure();
    }

    @Override
    public final void onPermissionGranted()
    {
    }

    @Override
    public final void onFriendsLoaded(int status, List<String> friends)
    {
        // Status 0 sends the Facebook ids on to the interactor; any other status reports a
        // failure.
        if (status == 0)
        {
            friendsSyncer.searchByFacebook(friends);
        }
        else
        {
            callback.onFailure();
        }
    }
}
