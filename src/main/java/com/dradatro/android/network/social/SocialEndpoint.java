/*
 * Declares Retrofit calls on one user's friendships: list, request, accept and delete. Each
 * returns a Call of FriendshipStructure that runs only when executed or enqueued.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.social.data.friendship.FriendshipStructure;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The social service's friendships. Paths are listed in the README.
 */
public interface SocialEndpoint {
    /**
     * Retrofit rejects a null query map, so pass empty maps when there is no filter or page. A
     * null sort is left out of the query.
     */
    @GET("social/v1/users/{userId}/friendships")
    Call<FriendshipStructure> getFriendshipsV1(@Path("userId") String userId, @QueryMap Map<String, String> filter, @QueryMap Map<String, String> page, @Query("sort") String sort);

    @POST("social/v1/users/{userId}/friendships")
    Call<FriendshipStructure> requestFriendshipV1(@Path("userId") String userId, @Body FriendshipStructure request);

    /**
     * userId and friendshipId are path segments, and Retrofit URL-encodes them.
     */
    @PATCH("social/v1/users/{userId}/friendships/{friendshipId}")
    Call<FriendshipStructure> acceptFriendshipV1(@Path("userId") String userId, @Path("friendshipId") String friendshipId, @Body FriendshipStructure request);

    @DELETE("social/v1/users/{userId}/friendships/{friendshipId}")
    Call<FriendshipStructure> deleteFriendshipV1(@Path("userId") String userId, @Path("friendshipId") String friendshipId);
}
