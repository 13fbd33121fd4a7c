/*
 * Adapts an SsoLogoutTask result to the presenter, which emits its user-data-updated signal
 * whatever the boolean result is.
 */
package app.core;

final class FlowCallback implements SsoLogoutTask.Callback2 {
    private final LoginPresenter owner;

    FlowCallback(LoginPresenter presenter) {
        owner = presenter;
    }

    @Override
    public final void onResult(boolean result) {
        owner.emitUserDataUpdated();
    }
}
