package app.core;

import android.content.Context;

/**
 * The app's tracking reporter: the analytics service under the names of what each report means.
 */
public interface TrackingReporterPool extends AnalyticsService {

    default void reportScreenView(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    default void reportEvent(Context context, String category, String action, String label, Long value) {
        trackEvent(context, category, action, label, value);
    }

    /** A tap on an offer to buy. */
    default void trackPurchaseClick(Context context, String origin) {
        trackScreen(context, origin);
    }

    /** A purchase started from a screen. */
    default void reportPurchaseStart(Context context, String origin) {
        trackScreen(context, origin);
    }

    /** An offer to buy was shown. */
    default void trackUpsell(Context context, String origin) {
        trackLegacyScreen(context, origin);
    }
}
