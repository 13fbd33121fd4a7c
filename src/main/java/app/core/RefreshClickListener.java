/*
 * Click listener that asks the settings activity's presenter to refresh; it does not use the
 * clicked view.
 */
package app.core;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final SsoSettingsActivity activity;

    RefreshClickListener(SsoSettingsActivity ssoSettingsActivity) {
        this.activity = ssoSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.refresh();
    }
}
