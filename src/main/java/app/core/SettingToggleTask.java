/*
 * Callable that forwards a terms-of-service decision to the presenter's login helper for provider
 * id 2, 6 or 5; any other id does nothing, and the result is always null.
 */
package app.core;

import java.util.concurrent.Callable;

final class SettingToggleTask implements Callable {
    private final int provider;
    private final boolean enabled;
    private final LoginPresenter owner;

    SettingToggleTask(LoginPresenter presenter, int provider, boolean enabled) {
        this.owner = presenter;
        this.provider = provider;
        this.enabled = enabled;
    }

    @Override
    public final Object call() {
        LoginPresenter presenter = this.owner;
        switch (this.provider) {
            case 2:
                presenter.facebookHelper.handleTermsResult(enabled);
                break;
            case 6:
                presenter.googleHelper.handleTermsResult(enabled);
                break;
            case 5:
                presenter.docomoHelper.handleTermsResult(enabled);
                break;
        }
        return null;
    }
}
