/*
 * Handles the result of a user search by Facebook id. On success it converts the response body
 * into Friend objects for the signed-in user, updates their stored friendship status, and passes
 * them, together with the original id list, to the interactor's find-friends listener. An HTTP
 * error or a transport failure is reported instead as a status code through onSearchFailed.
 */
package app.core;

import android.util.Log;

import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FacebookSearchCallback implements Callback<UserSearchStructure> {
    final FindFriendsInteractorImpl interactor;
    final List ids;
    final int page;
    final int limit;

    public FacebookSearchCallback(FindFriendsInteractorImpl interactorimpl, List list, int i) {
        interactor = interactorimpl;
        ids = list;
        // page is fixed at 1 regardless of input; only the limit comes from the constructor.
        page = 1;
        limit = i;
    }

    private void handleFailure(Response response) {
        String s = String.valueOf(response);
        Log.d("FindFriendsInteractor", (new StringBuilder("failure: ")).append(s).toString());
        int i;
        // onFailure passes null, which maps to -500; an HTTP error response contributes its own
        // code, for example 404.
        if (response == null)
            i = -500;
        else
            i = response.code();
        interactor.listener2.onSearchFailed(i);
    }

    @Override
    public final void onFailure(Call<UserSearchStructure> call, Throwable throwable) {
        handleFailure(null);
    }

    @Override
    public final void onResponse(Call<UserSearchStructure> call, Response<UserSearchStructure> response) {
        if (response.isSuccessful()) {
            String s = String.valueOf(response);
            Log.d("FindFriendsInteractor", (new StringBuilder("success: ")).append(s).toString());
            UserSearchStructure usersearchstructure = response.body();
            List<Friend> list = FriendsConverter.fromUserSearchStructure(usersearchstructure, SsoSession.getInstance().userId.get().toString());
            // Friendship statuses are updated in the content manager before the listener is told
            // of the results.
            FriendsContentManager.getInstance(interactor.context).updateFriendshipStatus(list, SsoSession.getInstance().userId.get().toString());
            FindFriendsInteractor.FindFriendsListener findfriendslistener = interactor.listener2;
            List list1 = ids;
            usersearchstructure.getMeta().isMoreDataAvailable();
            // The listener gets the ids that were searched for, not the ids of the users found.
            findfriendslistener.onSearchSucceeded(list1, list);
        } else
            handleFailure(response);
    }
}
