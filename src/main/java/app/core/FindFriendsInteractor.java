/*
 * Adds user search by Facebook ids, or by emails with a limit. Its listener receives either a
 * failure status code or the searched emails together with the matching friends.
 */
package app.core;

import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

public interface FindFriendsInteractor extends FriendsInteractor {
    interface FindFriendsListener extends FriendsInteractorListener {
        void onSearchFailed(int statusCode);

        void onSearchSucceeded(List<String> searchEmails, List<Friend> searchResults);
    }

    void searchByFacebook(List<String> ids);

    void searchByEmail(List<String> emails, int limit);
}
