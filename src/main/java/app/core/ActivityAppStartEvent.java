/*
 * Builds the attribute map that CrmAttributes receives, from the stored first-start time, the
 * project configuration and the network operator. Both static methods create the shared
 * AppPreferences in SettingsHolder when it is still null, so either may run first. The
 * first-session attribute reports whatever recordFirstAppStart last stored.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dradatro.android.common.ProjectConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The app and device facts sent to the CRM on every app start.
 */
public final class ActivityAppStartEvent extends CrmAttributes {

    public ActivityAppStartEvent(Application application) {
        super(createAttributes(application));
    }

    /** Stores now as the first app start. */
    public static void recordFirstAppStart() {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // Each call overwrites the stored value, so calling it again moves the first start to the
        // later time.
        SettingsHolder.appPreferences.firstAppStart.set(System.currentTimeMillis());
    }

    private static Map<String, Object> createAttributes(Application application) {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("first_app_session_at", CrmDateUtil.toUtcDateString(SettingsHolder.appPreferences.firstAppStart.get()));
        attributes.put("app_platform", "android");
        attributes.put("app_feature_set", configuration.isPro() ? "pro" : "lite");
        attributes.put("app_branch", configuration.getTargetAppBranch());
        // The operator string is MCC then MNC, e.g. "26201" is 262 and 01.
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the operator stays null, and both codes below become empty
        // strings.
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        // Needs at least three characters: "262" gives country "262" and an empty network code,
        // while null, "" or "26" give empty codes here and below.
        attributes.put("mobile_country_code", operator != null && operator.length() > 2 ? operator.substring(0, 3) : "");
        attributes.put("mobile_network_code", operator != null && operator.length() > 3 ? operator.substring(3) : "");
        return attributes;
    }
}
