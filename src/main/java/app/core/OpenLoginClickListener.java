/*
 * Click listener that starts LoginActivity from the settings activity it holds; it does not use
 * the clicked view.
 */
package app.core;

import android.content.Intent;
import android.view.View;

final class OpenLoginClickListener implements View.OnClickListener {
    final SsoSettingsActivity activity;

    OpenLoginClickListener(SsoSettingsActivity ssoSettingsActivity) {
        this.activity = ssoSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
