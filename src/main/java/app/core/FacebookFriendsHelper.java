/*
 * Wraps the Facebook app object to check and fetch the user's friends, forwarding results to a
 * FriendsCallback. requestFriends checks the user_friends permission first and reports a missing
 * permission instead of calling Facebook; otherwise this object itself receives the friends
 * result. The callback field is package-visible so the login listeners can call it as well.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dradatro.android.common.facebook.FacebookApp;

import java.util.List;

public final class FacebookFriendsHelper implements FacebookApp.UserFriendsListener {
    private final Context context;
    public final FacebookApp facebookApp;
    FacebookFriendsHelper.FriendsCallback listener;

    public FacebookFriendsHelper(@NonNull Context context, @NonNull FacebookFriendsHelper.FriendsCallback friendscallback) {
        this.context = context.getApplicationContext();
        listener = friendscallback;
        facebookApp = FacebookAppHolder.getFacebookApp(this.context);
    }

    public static boolean isFacebookFriendsEnabled() {
        // Returns the inverse of the session's facebookFriendsDisabled flag.
        return !SsoSession.getInstance().facebookFriendsDisabled.get().booleanValue();
    }

    public final boolean hasFriendsAccess() {
        boolean flag = false;
        // Access needs both a non-empty token and the user_friends permission; an empty token
        // alone yields false.
        if (!TextUtils.isEmpty(facebookApp.getToken())) {
            flag = facebookApp.hasPermission("user_friends");
        }
        return flag;
    }

    @Override
    public final void onError(int i, String s) {
        // Errors report code 1 with a null list and pass on neither the error code nor the
        // message; success uses code 0.
        listener.onFriendsLoaded(1, null);
    }

    @Override
    public final void onSuccess(List<String> list) {
        listener.onFriendsLoaded(0, list);
    }

    public final void requestFriends() {
        if (!facebookApp.hasPermission("user_friends")) {
            listener.onPermissionMissing("user_friends");
        } else {
            // Passes this helper as the listener, so the result comes back through onSuccess or
            // onError.
            facebookApp.requestUserFriends(this, 1000);
        }
    }

    public interface FriendsCallback {
        void onFriendsLoaded(int i, List<String> list);

        void onLoginDenied(boolean flag);

        void onLoginError(boolean flag, Exception exception);

        void onLoginSucceeded();

        void onPermissionGranted();

        void onPermissionMissing(String s);
    }
}
