/*
 * Click listener that opens SsoMultiUserActivity from the settings activity it holds; it does not
 * use the clicked view.
 */
package app.core;

import android.content.Intent;
import android.view.View;

final class OpenMultiUserClickListener implements View.OnClickListener {
    final SsoSettingsActivity activity;

    OpenMultiUserClickListener(SsoSettingsActivity ssoSettingsActivity) {
        this.activity = ssoSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SsoMultiUserActivity.class));
    }
}
