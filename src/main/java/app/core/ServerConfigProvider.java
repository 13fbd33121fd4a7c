/*
 * Gives the network layer its request headers, access key and base URL, reading the app
 * configuration, session and preferences on each call.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

public final class ServerConfigProvider implements NetworkConfiguration {
    private final Context context;

    public ServerConfigProvider(Context context) {
        this.context = context;
    }

    @Override
    public final RequestConfig getSettings() {
        ProjectConfiguration config = ThreeDAppsConfiguration.getInstance();
        // A pro build without a valid license gets one extra header; otherwise only the device
        // headers are sent.
        boolean pirated = config.isPro() && !config.isValidLicense();
        RequestConfig.DeviceHeadersBuilder builder = new RequestConfig.DeviceHeadersBuilder(context);

        if (pirated) {
            builder.header("X-App-Info", "Cr4cked");
        }
        return builder.build();
    }

    @Override
    public final String getAppKey() {
        // The signed-in user's web service token comes first; without one, the device account's
        // access token is used.
        SsoSession session = SsoSession.getInstance();
        Context context = this.context;
        CharSequence userToken = session.webServiceAccessToken.getValue();
        if (!TextUtils.isEmpty(userToken)) {
            return session.webServiceAccessToken.getValue();
        }
        return DeviceAccountHandler.getInstance(context).getAccessToken();
    }

    @Override
    public final String getBaseUrl() {
        // Preferences are created lazily on first access.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        String customEndpoint = SettingsHolder.appPreferences.hubsUrl.get();
        // The custom endpoint applies only when it is non-empty and expert mode is on.
        if (!TextUtils.isEmpty(customEndpoint) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return customEndpoint;
        }

        ProjectConfiguration config = ProjectConfiguration.getInstance();
        // Outside staging the fixed production host is used. Staging prefers the configured custom
        // staging endpoint and falls back to the default staging host.
        if (!BuildFlavor.isStaging()) {
            return "https://hubs.fitnessapp.example";
        }
        String customStagingHubsEndpoint = config.getCustomStagingHubsEndpoint();
        if (customStagingHubsEndpoint != null) {
            return customStagingHubsEndpoint;
        }
        return "https://staging-hubs.fitnessapp.example";
    }
}
