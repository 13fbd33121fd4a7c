package app.core;

final class DelegatingLoginListener implements SsoLogoutTask.Callback2 {
    private final ProviderLoginCallback callback;
    private final boolean success;

    DelegatingLoginListener(ProviderLoginCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void onResult(boolean result) {
        // The result argument is ignored; the flag captured at construction is forwarded instead.
        this.callback.outer.onAuthSuccess(this.success);
    }
}
