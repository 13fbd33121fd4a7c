/*
 * Adapts an SsoLogoutTask result callback into LoginFlow.onAuthSuccess. It forwards the flag
 * captured at construction and ignores the callback's own result.
 */
package app.core;

final class DelegatingLoginListener implements SsoLogoutTask.Callback2 {
    private final LoginFlow flow;
    private final boolean success;

    DelegatingLoginListener(LoginFlow flow, boolean success) {
        this.flow = flow;
        this.success = success;
    }

    @Override
    public final void onResult(boolean result) {
        this.flow.onAuthSuccess(this.success);
    }
}
