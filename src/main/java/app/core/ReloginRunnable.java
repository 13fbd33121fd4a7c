/*
 * Shows a dialog saying the Facebook login has expired; the SharingFragment login listeners run it
 * on the UI thread. The dialog's button is handled by a FacebookLoginDialogCallback built with the
 * fragment's login listener. Cancelling the dialog reports a cancelled failure to that same
 * listener.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dradatro.android.interfaces.FacebookLoginListener;

final class ReloginRunnable implements Runnable {
    final SharingFragment fragment;

    ReloginRunnable(SharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing once the fragment is detached, because the strings and the activity used
        // below need an attached fragment.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            SsoSession session = SsoSession.getInstance();
            Activity activity = this.fragment.getActivity();
            String message = this.fragment.getString(AppResources.StringResources.facebook_relogin_message);
            final FacebookLoginListener facebookLoginListener = this.fragment.facebookLoginListener;
            session.isPaidUser();
            Dialog dialog = DialogFactory.createSimpleDialog(activity, activity.getString(AppResources.StringResources.facebook_login_expired), message, activity.getString(AppResources.StringResources.ok), new FacebookLoginDialogCallback(activity, facebookLoginListener));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    facebookLoginListener.onLoginFailed(true, null);
                }
            });
            if (dialog != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
