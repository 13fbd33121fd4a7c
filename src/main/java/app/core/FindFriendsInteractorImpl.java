/*
 * Starts user searches by email or by Facebook id through the user endpoint. Each search is
 * handled by its own callback, which reports back through listener2.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.communication.RequestBuilder;

import java.util.List;

public final class FindFriendsInteractorImpl extends BaseFriendsInteractor implements FindFriendsInteractor {
    /**
     * This is the same object as the inherited listener, kept with its narrower type so the search
     * callbacks can call onSearchFailed and onSearchSucceeded.
     */
    final FindFriendsInteractor.FindFriendsListener listener2;

    public FindFriendsInteractorImpl(Context context, FriendsConfiguration friendsconfiguration, FindFriendsInteractor.FindFriendsListener friendslistener) {
        super(context, friendslistener, friendsconfiguration);
        listener2 = friendslistener;
    }

    @Override
    public final void searchByEmail(List<String> emails, int limit) {
        // Searches by email request page 1, with the key "any_email" and the caller's limit.
        UserEndpointWrapper.getInstance().searchUserV1(RequestBuilder.emailUserSearchRequest(emails, "any_email", 1, limit)).enqueue(new EmailSearchCallback(this, emails, limit));
    }

    @Override
    public final void searchByFacebook(List<String> ids) {
        // Searches by Facebook id request page 1 with a fixed limit of 100.
        UserEndpointWrapper.getInstance().searchUserV1(RequestBuilder.facebookUserSearchRequest(ids, "facebook_id", 1, 100)).enqueue(new FacebookSearchCallback(this, ids, 100));
    }
}
