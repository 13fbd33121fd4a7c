/*
 * Turns cancelling the dialog into a login failure by calling the listener's onLoginFailed with
 * true and null.
 */
package app.core;

import android.content.DialogInterface;

import com.dradatro.android.interfaces.FacebookLoginListener;

public final class FacebookLoginCancelListener implements DialogInterface.OnCancelListener {
    final FacebookLoginListener listener;

    public FacebookLoginCancelListener(final FacebookLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.listener.onLoginFailed(true, null);
    }
}
