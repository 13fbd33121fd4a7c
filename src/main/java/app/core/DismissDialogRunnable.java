/*
 * Dismisses the helper's logged-in snackbar when it exists and is showing; a null or already
 * hidden snackbar is left alone.
 */
package app.core;

final class DismissDialogRunnable implements Runnable {
    private final SsoUiHelper helper;

    DismissDialogRunnable(SsoUiHelper ssoUiHelper) {
        this.helper = ssoUiHelper;
    }

    @Override
    public final void run() {
        SsoUiHelper helper = this.helper;
        if (helper.mLoggedInSnackbar != null && helper.mLoggedInSnackbar.isShown()) {
            helper.mLoggedInSnackbar.dismiss();
        }
    }
}
