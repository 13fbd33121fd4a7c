package com.dradatro.android.interfaces;

/**
 * Receives the end of a Facebook sign-in or permission request.
 */
public interface FacebookLoginListener {
    void onLoginSucceeded(String accessToken, long expiresIn);

    void onLoginFailed(boolean canceled, Exception e);
}
