package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.common.util.DradatroBaseApplication;

public final class ServerEndpoints {
    private static final String PRODUCTION = "production";
    private static final String PRODUCTION_ENDPOINT = "https://appws.fitness.example/webapps/services";
    private static final String PRODUCTION_WEB_PORTAL = "https://www.fitness.example";
    private static final String FALLBACK_STAGING_ENDPOINT = "https://staging-gf.fitness.example/webapps/services";
    private static final String FALLBACK_STAGING_WEB_PORTAL = "https://staging-web.fitness.example";

    /**
     * Returns "production" if the API endpoint is the production endpoint, otherwise the host of the
     * API endpoint returned by {@link #getApiEndpoint()}, or "unknown" if it cannot be parsed.
     *
     * @return the API server name
     */
    public static String getApiHost() {
        String endpoint = getApiEndpoint();

        // An exact string match is required; any other spelling of the production URL reports its
        // host name instead.
        if (endpoint.equals(PRODUCTION_ENDPOINT)) {
            return PRODUCTION;
        }


        try {
            Uri uri = Uri.parse(endpoint);
            String host = uri.getHost();
            return host != null ? host : "unknown";
        } catch (Exception e) {
            // Also returned when parsing throws.
            return "unknown";
        }
    }

    /**
     * Returns the API endpoint.
     * If in expert mode and a modified API endpoint is set, this endpoint will be returned.
     * Otherwise the staging endpoint is returned for staging builds, which can be overridden by the
     * project configuration, and the production endpoint for all other builds.
     *
     * @return the API endpoint
     */
    public static String getApiEndpoint() {
        // The shared AppPreferences is created on first use if nothing has set it yet.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        String url = SettingsHolder.appPreferences.webserviceUrl.get();

        // A stored override applies only while expert mode is on; turning it off leaves the URL
        // stored but unused.
        if (!TextUtils.isEmpty(url) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return url;
        } else {
            // expert mode is not activated or endpoint not set, try to use the default from the project config

            return getStagingOrProductionAPIEndpoint(ProjectConfiguration.getInstance());
        }
    }

    // -------------------- Web Portal --------------------

    /**
     * Returns the web portal URL.
     * If in expert mode and a modified web portal URL is set, this URL will be returned.
     * Otherwise the staging web portal is returned for staging builds, which can be overridden by the
     * project configuration, and {@link #PRODUCTION_WEB_PORTAL} for all other builds.
     *
     * @return the web portal URL
     */
    public static String getWebPortalUrl() {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        String url = SettingsHolder.appPreferences.webPortalUrl.get();

        // Same rule as the API endpoint: the stored URL is used only when it is non-empty and
        // expert mode is on.
        if (!TextUtils.isEmpty(url) && ExpertModeProviderActivity.isExpertModeEnabled(DradatroBaseApplication.getInstance())) {
            return url;
        } else {
            // expert mode is not activated or endpoint not set, try to use the default from the project config
            return getStagingOrProductionWebportal(ProjectConfiguration.getInstance());
        }
    }

    private static String getStagingOrProductionWebportal(ProjectConfiguration project) {
        // Non-staging builds never consult the project configuration.
        if (!BuildFlavor.isStaging()) {
            return PRODUCTION_WEB_PORTAL;
        }

        String customWebPortal = project.getCustomStagingWebPortal();
        // Any non-null custom value wins, even an empty one.
        return customWebPortal != null ? customWebPortal : FALLBACK_STAGING_WEB_PORTAL;
    }

    private static String getStagingOrProductionAPIEndpoint(ProjectConfiguration project) {
        // Non-staging builds never consult the project configuration.
        if (!BuildFlavor.isStaging()) {
            return PRODUCTION_ENDPOINT;
        }

        String customEndpoint = project.getCustomStagingGlassfishEndpoint();
        // Any non-null custom value wins, even an empty one.
        return customEndpoint != null ? customEndpoint : FALLBACK_STAGING_ENDPOINT;
    }

}
