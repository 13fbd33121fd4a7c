/*
 * When the merge result dialog closes, this sets the multi-user activity's result to RESULT_OK and
 * finishes it, replacing the RESULT_CANCELED set at creation.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class MergeDismissListener implements DialogInterface.OnDismissListener {
    private final SsoMultiUserActivity activity;

    MergeDismissListener(SsoMultiUserActivity ssoMultiUserActivity) {
        this.activity = ssoMultiUserActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
