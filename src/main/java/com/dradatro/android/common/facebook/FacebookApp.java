/*
 * Signs the user in to Facebook through the SDK's LoginManager and keeps the resulting token,
 * expiry, user id and granted permissions in the private "facebook_session" preference file. A
 * login starts with authorize or requestExtendedPermission, which initialise the SDK when needed
 * and register a fresh CallbackManager. The host activity must forward its onActivityResult here
 * so that the callback fires and keep stores the token. The stored values answer the session and
 * permission checks, while the profile and friends requests use the SDK's current token and answer
 * through listeners on the SDK's asynchronous callbacks.
 */
package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.FacebookConfig;

/**
 * The app's Facebook session: it signs in through the Facebook SDK, keeps the token, its expiry and
 * the granted permissions, and reads the user's profile and friends.
 */
public class FacebookApp {

    /**
     * The permissions that authorize asks for; hasPermissions(READ_PERMISSIONS) tells whether all
     * three were granted at the last stored login.
     */
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_birthday"};

    private static final String KEY_TOKEN = "facebookToken";
    private static final String KEY_EXPIRES = "facebookTokenExpires";
    private static final String KEY_USER_ID = "facebookUserId";
    private static final String KEY_PERMISSIONS = "facebookPermissions";

    public interface MeResponseListener {
        void onSuccess(FacebookMeResponse me);

        void onError(int errorCode);
    }

    public interface UserFriendsListener {
        void onSuccess(List<String> friendIds);

        void onError(int errorCode, String message);
    }

    private final Application application;
    private final FacebookConfig config;
    private final SharedPreferences preferences;
    /**
     * Replaced on every login, so only the latest login's callback receives activity results; it
     * is null until the first login, and until then onActivityResult does nothing.
     */
    private CallbackManager callbackManager;

    public FacebookApp(Application application, FacebookConfig config) {
        this.application = application;
        this.config = config;
        this.preferences = application.getSharedPreferences("facebook_session", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    /**
     * A session counts only with a stored token and an expiry still in the future; with no stored
     * expiry the default 0 makes it invalid.
     */
    public boolean hasValidSession() {
        return getToken() != null && preferences.getLong(KEY_EXPIRES, 0L) > System.currentTimeMillis();
    }

    public boolean hasPermission(String permission) {
        // With no stored permissions the empty default makes every check false.
        return preferences.getStringSet(KEY_PERMISSIONS, Collections.<String>emptySet()).contains(permission);
    }

    public boolean hasPermissions(String[] permissions) {
        // An empty array gives true, since containsAll of an empty list always holds.
        return preferences.getStringSet(KEY_PERMISSIONS, Collections.<String>emptySet()).containsAll(Arrays.asList(permissions));
    }

    public void authorize(Activity activity, FacebookLoginListener listener) {
        login(activity, Arrays.asList(READ_PERMISSIONS), true, listener);
    }

    public void requestExtendedPermission(Activity activity, String permission, boolean read, FacebookLoginListener listener) {
        login(activity, Collections.singletonList(permission), read, listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Without this forwarding the login result never reaches the callback registered in
            // login.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logout() {
        // Clears every key of the session file, not only the token.
        preferences.edit().clear().apply();
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    public void requestMe(final MeResponseListener listener) {
        // Uses the SDK's current token rather than the stored one, which may be null when the SDK
        // has no signed-in user.
        GraphRequest request = GraphRequest.newMeRequest(currentToken(), (json, response) -> {
            if (response.getError() != null || json == null) {
                // -1 stands for an answer that has no error but also no JSON body.
                listener.onError(response.getError() == null ? -1 : response.getError().getErrorCode());
                return;
            }
            listener.onSuccess(config.getAppInterface().toJson(json.toString(), FacebookMeResponse.class));
        });
        Bundle parameters = new Bundle();
        // Only these profile fields are asked for; any other field is absent from the response.
        parameters.putString("fields", "id,email,first_name,last_name,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void requestUserFriends(final UserFriendsListener listener, int limit) {
        Bundle parameters = new Bundle();
        // The limit caps how many friends the one request returns; no further pages are requested.
        parameters.putString("limit", String.valueOf(limit));
        new GraphRequest(currentToken(), "/me/friends", parameters, HttpMethod.GET, response -> {
            JSONObject json = response.getJSONObject();
            if (response.getError() != null || json == null) {
                listener.onError(response.getError() == null ? -1 : response.getError().getErrorCode(),
                        response.getError() == null ? null : response.getError().getErrorMessage());
                return;
            }
            List<String> ids = new ArrayList<>();
            JSONArray friends = json.optJSONArray("data");
            // A missing data array yields an empty list; an entry without an id adds an empty
            // string.
            for (int i = 0; friends != null && i < friends.length(); i++) {
                ids.add(friends.optJSONObject(i).optString("id"));
            }
            listener.onSuccess(ids);
        }).executeAsync();
    }

    private void login(Activity activity, List<String> permissions, boolean read, final FacebookLoginListener listener) {
        ensureSdk();
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                // Stored before the listener runs, so session checks made inside the listener
                // already see the new token.
                keep(token);
                // The second argument is the token's remaining lifetime in seconds: an expiry
                // 3,600,000 ms ahead gives 3600.
                listener.onLoginSucceeded(token.getToken(), (token.getExpires().getTime() - System.currentTimeMillis()) / 1000L);
            }

            @Override
            public void onCancel() {
                // true marks a cancel by the user, which carries no exception.
                listener.onLoginFailed(true, null);
            }

            @Override
            public void onError(FacebookException error) {
                config.getAppInterface().reportFacebookAppRequestPermissionExceiption(error);
                listener.onLoginFailed(false, error);
            }
        });
        // read chooses read permissions; otherwise the same list is requested as publish
        // permissions.
        if (read) {
            loginManager.logInWithReadPermissions(activity, permissions);
        } else {
            loginManager.logInWithPublishPermissions(activity, permissions);
        }
    }

    private void keep(AccessToken token) {
        // The permissions of this token replace any set stored by an earlier login.
        Set<String> permissions = new HashSet<>(token.getPermissions());
        preferences.edit()
                .putString(KEY_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES, token.getExpires().getTime())
                .putString(KEY_USER_ID, token.getUserId())
                .putStringSet(KEY_PERMISSIONS, permissions)
                .apply();
    }

    private AccessToken currentToken() {
        ensureSdk();
        return AccessToken.getCurrentAccessToken();
    }

    private void ensureSdk() {
        // The configured application id is set before initialising, and only a call made while the
        // SDK is uninitialised initialises it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(config.getAppId());
            FacebookSdk.sdkInitialize(application);
        }
    }
}
