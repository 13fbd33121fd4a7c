/*
 * Declares the users service as reactive Retrofit calls and mixes two RxJava lines. Most methods
 * use rx.Observable from version 1, and the marketing consent post uses io.reactivex.Completable
 * from version 2. The Retrofit instance therefore needs a call adapter for each.
 */
package com.dradatro.android.network.users;

import io.reactivex.Completable;
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure;
import com.dradatro.android.network.users.data.link.UserLinkStructure;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The users service as observables, with account links and marketing consent. Paths are listed in
 * the README.
 */
public interface UserEndpointReactive {
    @GET("users/v2/users/{userId}/privacy_settings")
    Observable<PrivacyStructure> getPrivacySettingsIndexV2(@Path("userId") String userId, @QueryMap Map<String, String> filter);

    /**
     * The auth code and the redirect URI go into the query; a null one is left out.
     */
    @GET("users/v1/user_links/{provider}")
    Observable<UserLinkStructure> getUserLink(@Path("provider") String provider, @Query("auth_code") String authCode, @Query("redirect_uri") String redirectUri);

    /**
     * A Completable signals only success or failure, so any reply body is dropped.
     */
    @POST("users/v1/users/{userId}/marketing_consents")
    Completable postMarketingConsent(@Path("userId") String userId, @Body MarketingConsentStructure body);

    @POST("users/v1/user_search")
    Observable<UserSearchStructure> searchUserV1(@Body UserSearchStructure user);

    @PATCH("users/v2/users/{userId}/privacy_settings/{privacyPath}")
    Observable<PrivacyStructure> setPrivacyV2(@Path("userId") String userId, @Path("privacyPath") String privacyPath, @Body PrivacyStructure request);
}
