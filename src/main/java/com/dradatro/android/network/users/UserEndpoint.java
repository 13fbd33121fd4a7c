/*
 * Declares Retrofit calls of the users service: read privacy settings, search users with a POST
 * body, and change one privacy setting. Each is a Call that runs when executed or enqueued.
 */
package com.dradatro.android.network.users;

import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The users service: user search and privacy settings. Paths are listed in the README.
 */
public interface UserEndpoint {
    /**
     * The filter map must not be null, because Retrofit rejects it; an empty map adds no query.
     */
    @GET("users/v2/users/{userId}/privacy_settings")
    Call<PrivacyStructure> getPrivacySettingsIndexV2(@Path("userId") String userId, @QueryMap Map<String, String> filter);

    @POST("users/v1/user_search")
    Call<UserSearchStructure> searchUserV1(@Body UserSearchStructure user);

    @PATCH("users/v2/users/{userId}/privacy_settings/{privacyPath}")
    Call<PrivacyStructure> setPrivacyV2(@Path("userId") String userId, @Path("privacyPath") String privacyPath, @Body PrivacyStructure request);
}
