/*
 * Handles install-referrer broadcasts. Depending on the project configuration, it forwards each
 * broadcast to the Adjust receiver, the Google Analytics receiver, or both. On the Adjust path,
 * when the app is not flagged as in the foreground and the referrer mentions utm, the referrer's
 * key=value pairs are parsed into acquisition tracking fields with a timestamp. Each forwarding
 * path has its own try block, so a failure in the first does not stop the second.
 */
package com.dradatro.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.dradatro.android.common.ProjectConfiguration;

import java.util.HashMap;
import java.util.Map;

import app.core.AdjustTracker;
import app.core.AppPreferences;
import app.core.Logger;
import app.core.SettingsHolder;
import app.core.TrackingFields;

public class InstallRefererReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        if (configuration.isAppSessionTrackingEnabled()) {
            try {
                new AdjustReferrerReceiver().onReceive(context, intent);
                if (AdjustTracker.instance == null) {
                    // AdjustTracker is created here if no other code has created it yet.
                    AdjustTracker.instance = new AdjustTracker();
                }

                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    if (SettingsHolder.appPreferences == null) {
                        SettingsHolder.appPreferences = new AppPreferences();
                    }
                    // Parsed only while the foreground flag is false and "utm" appears anywhere in
                    // the referrer string.
                    if (!SettingsHolder.appPreferences.isAppInForeground.get() && referrer.contains("utm")) {
                        Map<String, String> referrerKeyValue = new HashMap<String, String>();
                        // Example: "utm_source=x&utm_medium=y" gives {utm_source: x, utm_medium:
                        // y}. "key=" and pairs without "=" are dropped, "a=b=c" keeps only "b", a
                        // repeated key keeps its last value, and values stay undecoded.
                        for (String keyValue : referrer.split("&")) {
                            String[] splitKeyValue = keyValue.split("=");
                            if (splitKeyValue.length > 1) {
                                referrerKeyValue.put(splitKeyValue[0], splitKeyValue[1]);
                            }
                        }

                        // Any utm key absent from the referrer is stored as "not_set".
                        TrackingFields.acquisitionSource.set(referrerKeyValue.containsKey("utm_source") ? referrerKeyValue.get("utm_source") : "not_set");
                        TrackingFields.acquisitionCampaign.set(referrerKeyValue.containsKey("utm_campaign") ? referrerKeyValue.get("utm_campaign") : "not_set");
                        TrackingFields.mediaType.set(referrerKeyValue.containsKey("utm_medium") ? referrerKeyValue.get("utm_medium") : "not_set");
                        TrackingFields.acquisitionContent.set(referrerKeyValue.containsKey("utm_content") ? referrerKeyValue.get("utm_content") : "not_set");
                        TrackingFields.acquisitionTerm.set(referrerKeyValue.containsKey("utm_term") ? referrerKeyValue.get("utm_term") : "not_set");

                        // Attribution time is stored in whole seconds since the epoch, as a
                        // string.
                        TrackingFields.attributionTimestamp.set(String.valueOf(System.currentTimeMillis() / 1000L));
                    }
                }
            }
            catch (Exception e) {
                // Any failure on the Adjust path is only logged at debug level, and the Google
                // Analytics path still runs.
                String message = "Adjust-InstallTracking exception " + e.getMessage();
                Logger.tag("InstallRefererReceiver").debug(message);
            }
        }

        if (configuration.isGoogleAnalyticsTrackingEnabled()) {
            try {
                // Runs independently of the Adjust branch and only when Google Analytics tracking
                // is enabled.
                new CampaignTrackingReceiver().onReceive(context, intent);
            }
            catch (Exception e) {
                String message = "Failed to track Google Analytics install " + e.getMessage();
                Logger.tag("InstallRefererReceiver").warning(message);
            }
        }
    }
}
