/*
 * Static helpers that report login and registration outcomes. Errors send a failed timing metric
 * plus an error event with provider and code attributes. Successes send a successful metric and
 * set analytics user data, creating the shared AnalyticsHolder when needed.
 */
package app.core;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class LoginTracker {

    // region Login Error Analytics
    public static void trackLoginError(int errorCode, int providerId) {
        // Provider ids other than 1, 2, 3, 5 and 6 are reported with an empty provider name.
        String provider = "";
        switch (providerId) {
            case 1:
                provider = "dradatro";
                break;

            case 2:
                provider = "facebook";
                break;

            case 3:
                provider = "google_plus";
                break;

            case 5:
                provider = "docomo";
                break;

            case 6:
                provider = "google";
                break;
        }
        sendLoginError(errorCode, provider);
    }

    private static void sendLoginError(int errorCode, String provider) {
        // The provider is sent as a text attribute and the error code as a number.
        final AnalyticsParam[] params = {
                new AnalyticsParam("rt_user_authentication_provider", provider),
                new AnalyticsParam("rt_user_login_error_code", errorCode)
        };

        ApmUtils.recordTimingMetric("login", "User", false);
        ApmUtils.recordEventWithAttributes("user_login_error", params);
    }

    /**
     * Unlike trackLoginError, this takes an already resolved provider name, so callers map the id
     * themselves.
     */
    public static void sendRegistrationError(int errorCode, String provider) {
        final AnalyticsParam[] params = {
                new AnalyticsParam("rt_user_authentication_provider", provider),
                new AnalyticsParam("rt_user_registration_error_code", errorCode)
        };

        ApmUtils.recordTimingMetric("registration", "User", false);
        ApmUtils.recordEventWithAttributes("user_registration_error", params);
    }
    // endregion

    public static void trackUserAuthentication(int providerId, boolean isRegistration) {
        // Registration also records the provider id as the user group before the user attribute
        // step shared by both branches.
        if (isRegistration) {
            ApmUtils.recordTimingMetric("registration", "User", true);
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsService service = AnalyticsHolder.instance.analytics;
            RtApplication.getInstance();
            service.setUserGroup(providerId);
        } else {
            ApmUtils.recordTimingMetric("login", "User", true);
        }
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        // The user attribute is set only when the holder has an analytics service.
        if (AnalyticsHolder.instance.analytics != null) {
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder.instance.analytics.setUserAttribute(RtApplication.getInstance(), providerId, null);
        }
    }

}
