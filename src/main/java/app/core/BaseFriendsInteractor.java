/*
 * Sends a friendship request for one friend over an asynchronous Retrofit call and, when the call
 * finishes, rewrites that friend's friendship state and reports it to the listener. The request
 * carries the signed-in user's id from the session and a body built from the friend. On success
 * the friend is marked as initiator and a friends sync is started. On failure the status is reset
 * instead. The listener always receives the HTTP code, or -500 when no response arrived at all.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFriendsInteractor implements FriendsInteractor {
    final Context context;
    final FriendsInteractorListener listener;
    private final FriendsConfiguration configuration;

    public BaseFriendsInteractor(Context context, FriendsInteractorListener listener, FriendsConfiguration configuration) {
        this.context = context;
        this.listener = listener;
        this.configuration = configuration;
    }

    // sends a friendship request to the given friend and updates its friendship state
    public final void sendFriendshipRequest(final Friend friend) {
        Call<FriendshipStructure> friendshipStructureCall = SocialEndpointWrapper.getInstance().requestFriendshipV1(SsoSession.getInstance().userId.get().toString(), RequestBuilder.getRequestFriendshipRequest(friend));
        friendshipStructureCall.enqueue(new Callback<FriendshipStructure>() {
            private void handleFailure(Response<FriendshipStructure> response) {
                Logger.forTag("BaseFriendsInteractorImpl").log("Request failed: ".concat(String.valueOf(response)));
                // Both failure paths reset the status to 0 on the same Friend object the caller
                // passed in, so the listener gets that mutated instance back.
                friend.friendship.status = 0;
                // A null response comes only from onFailure, where the call itself failed, and
                // maps to -500; an HTTP error passes its own code, such as 404.
                listener.onFriendChanged(response == null ? -500 : response.code(), friend);
            }

            @Override
            public final void onFailure(Call<FriendshipStructure> call, Throwable throwable) {
                handleFailure(null);
            }

            @Override
            public final void onResponse(Call<FriendshipStructure> call, Response<FriendshipStructure> response) {
                if (!response.isSuccessful()) {
                    handleFailure(response);
                } else {
                    Logger.forTag("BaseFriendsInteractorImpl").log((new StringBuilder("Request: ")).append(response.code()).toString());
                    // The Friend is changed in place before the listener runs, so the listener and
                    // the caller's reference see the new status and initiator flag.
                    friend.friendship.status = 4;
                    friend.friendship.initiator = true;

                    listener.onFriendChanged(response.code(), friend);

                    // The sync is started only after the listener has been told of the change, and
                    // only on success.
                    FriendsSyncHelper.startFriendsSync(context);
                }
            }
        });
    }
}
