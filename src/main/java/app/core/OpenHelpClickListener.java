/*
 * Click listener that starts LoginActivity from the helper's activity. It then posts a
 * DismissDialogRunnable on the clicked view, which hides the logged-in snackbar 500 ms later on
 * the view's UI thread.
 */
package app.core;

import android.content.Intent;
import android.view.View;

final class OpenHelpClickListener implements View.OnClickListener {
    private final SsoUiHelper loginHelper;
    private final View view;

    OpenHelpClickListener(SsoUiHelper ssoUiHelper, View view) {
        this.loginHelper = ssoUiHelper;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SsoUiHelper loginHelper = this.loginHelper;
        View view = this.view;
        Intent intent = new Intent(loginHelper.mActivity, LoginActivity.class);
        loginHelper.mActivity.startActivity(intent);
        view.postDelayed(new DismissDialogRunnable(loginHelper), 500L);
    }
}
