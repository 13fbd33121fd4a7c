package app.core;

import android.app.Application;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Sets up tracking when the app starts: the app's tracking reporter becomes the one that
 * AnalyticsHolder hands out.
 */
public final class TrackingInitializer {
    public static void initialize(Application application) {
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        AnalyticsHolder.instance.analytics = ProjectConfiguration.getInstance().getTrackingReporter();
    }
}
