package app.core;

import android.app.Activity;

/**
 * Tells the ad network that a screen with ads came back to the front. The ad network here is the
 * stand-in in stubs/, which keeps no usage reports, so there is nothing to send.
 */
public final class AdTracker {
    public static void trackResume(Activity activity) {
    }
}
