/*
 * Facebook login listener that forwards a failure to onLoginError and a success to
 * onPermissionGranted on the helper's callback. Both are forwarded only while the activity is not
 * finishing.
 */
package app.core;

import android.app.Activity;

import com.dradatro.android.interfaces.FacebookLoginListener;

public final class FriendsLoginListener implements FacebookLoginListener {
    final Activity activity;
    final FacebookFriendsHelper helper;

    public FriendsLoginListener(FacebookFriendsHelper facebookfriendshelper, Activity activity) {
        helper = facebookfriendshelper;
        this.activity = activity;
    }

    @Override
    public final void onLoginFailed(boolean flag, Exception exception) {
        // A finishing activity gets no callback, so results are not delivered to a screen that is
        // closing.
        if (!activity.isFinishing()) {
            helper.listener.onLoginError(flag, exception);
        }
    }

    @Override
    public final void onLoginSucceeded(String s, long l) {
        if (!activity.isFinishing()) {
            // The token and expiry passed to onLoginSucceeded are not used; only the grant is
            // reported.
            helper.listener.onPermissionGranted();
        }
    }
}
