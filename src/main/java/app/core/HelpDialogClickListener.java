/*
 * Dialog button listener that opens a fixed help article address with an ACTION_VIEW intent,
 * started from the multi-user activity; it ignores the button index.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    private final SsoMultiUserActivity activity;

    HelpDialogClickListener(SsoMultiUserActivity ssoMultiUserActivity) {
        this.activity = ssoMultiUserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://help.app.example/hc/articles/200363241")));
    }
}
