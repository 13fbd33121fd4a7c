/*
 * A lazily created singleton of APM settings. Environment and branch are read from
 * ThreeDAppsConfiguration, and whether it is enabled follows a remote setting.
 */
package app.core;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

public class NewRelicConfig extends ApmConfig {
    private static volatile NewRelicConfig instance = null;

    /**
     * Double-checked locking on the volatile field builds the instance at most once across
     * threads.
     */
    public static NewRelicConfig getInstance() {
        if (instance == null) {
            synchronized (NewRelicConfig.class) {
                if (instance == null) {
                    instance = new NewRelicConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getEnvironment() {
        // The value returned as the environment is the application token from
        // ThreeDAppsConfiguration.
        return ThreeDAppsConfiguration.getInstance().getNewrelicApplicationToken();
    }

    @Override
    public final boolean isEnabled() {
        // RemoteSettings is created on first use if nothing has set it yet.
        if (SettingsHolder.remoteSettings == null) {
            SettingsHolder.remoteSettings = new RemoteSettings();
        }
        return SettingsHolder.remoteSettings.remoteSettingEnableNewRelic.get().booleanValue();
    }

    @Override
    public final String getBranch() {
        return ThreeDAppsConfiguration.getInstance().getTargetAppBranch();
    }
}
