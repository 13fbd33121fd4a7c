/*
 * Enum singleton that reads the login configuration from the application object when INSTANCE is
 * first used, and stops with IllegalStateException if it cannot get one.
 */
package app.core;

import com.dradatro.android.appcontextprovider.RtApplication;

public enum LoginConfigHolder {
    INSTANCE;

    private final AppStartConfig2 loginConfig;
    private final String loginComponentName;

    private LoginConfigHolder() {
        // The type is checked before the cast, so a wrong application type fails with this message
        // instead of a ClassCastException.
        if (!(RtApplication.getInstance() instanceof LoginConfigProvider)) {
            throw new IllegalStateException("Application must implement LoginConfigProvider");
        }
        loginConfig = ((LoginConfigProvider) RtApplication.getInstance()).getLoginConfig();
        if (loginConfig == null) {
            throw new IllegalStateException("No Login Config provided");
        }
        loginComponentName = loginConfig == null ? null : "not_defined.login_component";
    }
}
