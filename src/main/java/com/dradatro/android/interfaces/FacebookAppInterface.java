package com.dradatro.android.interfaces;

/**
 * What the Facebook wrapper asks of the app: JSON parsing, error reporting and the reactions to a
 * sign-in.
 */
public interface FacebookAppInterface {
    <T> T toJson(String jsonString, Class<T> type);

    void reportFacebookAppRequestPermissionExceiption(Exception exception);

    void enableAutoSharing();

    void onLoginSuceeded(String profileId, long birthday);
}
