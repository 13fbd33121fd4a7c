/*
 * Handles the result of a profile upload: success clears the session's dirty flags before
 * reporting true to the optional callback, and an error only logs and reports false.
 */
package app.core;

final class UserUploadCallback implements ResultCallback2 {
    final SsoSession session;
    final SsoLogoutTask.Callback2 callback;

    UserUploadCallback(SsoSession session, SsoLogoutTask.Callback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void onError(int status, Exception exception, String errorMessage) {
        Logger.tag("UserHelper").debug("uploadUserData: onError");
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public final void onSuccess(int status, Object response) {
        // Clearing comes before the callback, so a caller reacting to success already sees the
        // cleared state.
        this.session.clearDirtyFlags();
        Logger.tag("UserHelper").debug("uploadUserData: onSuccess");
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
