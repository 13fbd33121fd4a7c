/*
 * Facebook login listener that maps a failure to onLoginDenied with the cancel flag, and a success
 * to onLoginSucceeded. In contrast, FriendsLoginListener reports errors and permission grants.
 */
package app.core;

import android.app.Activity;

import com.dradatro.android.interfaces.FacebookLoginListener;

/**
 * Listener for Facebook login, and login success checkups.
 */
public final class FriendsPermissionLoginListener implements FacebookLoginListener {
    final Activity activity;
    final FacebookFriendsHelper helper;

    public FriendsPermissionLoginListener(FacebookFriendsHelper facebookFriendsHelper, Activity appCompatActivity) {
        helper = facebookFriendsHelper;
        activity = appCompatActivity;
    }

    @Override
    public final void onLoginFailed(boolean canceled, Exception e) {
        // A finishing activity gets no callback, so nothing reaches a screen that is closing.
        if (activity.isFinishing()) {
            return;
        }
        // The exception is not forwarded; only whether the login was canceled is passed on.
        helper.listener.onLoginDenied(canceled);
    }

    @Override
    public final void onLoginSucceeded(String s, long i) {
        if (activity.isFinishing()) {
            return;
        }
        helper.listener.onLoginSucceeded();
    }
}
