/*
 * A confirm listener that first dismisses the builder's dialog and then calls authorize on the app
 * object from FacebookAppHolder for the stored activity. It passes the stored
 * FacebookLoginListener along to that authorize call.
 */
package app.core;

import android.app.Activity;

import com.dradatro.android.interfaces.FacebookLoginListener;

public final class FacebookLoginDialogCallback implements DialogBuilder.ConfirmListener {
    final Activity activity;
    final FacebookLoginListener listener;

    public FacebookLoginDialogCallback(final Activity activity, final FacebookLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConfirm(final DialogBuilder dialogBuilder) {
        dialogBuilder.dialog.dismiss();
        FacebookAppHolder.getFacebookApp(activity).authorize(activity, listener);
    }
}
