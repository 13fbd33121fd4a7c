package app.core;

import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * The screen reports of the training screens, passed on to the app's tracking reporter.
 */
public final class SixpackTracker {

    private static TrackingReporterPool reporter() {
        return ProjectConfiguration.getInstance().getTrackingReporter();
    }

    public void reportScreenView(Context context, String screenName) {
        reporter().reportScreenView(context, screenName);
    }

    public void trackScreen(Context context, String screenName) {
        reporter().reportScreenView(context, screenName);
    }

    public void trackScreenView(Context context, String screenName) {
        reporter().reportScreenView(context, screenName);
    }

    /** The offer to buy the full version was shown, from the given origin. */
    public void reportGoProScreen(Context context, String origin) {
        reporter().trackUpsell(context, origin);
    }
}
