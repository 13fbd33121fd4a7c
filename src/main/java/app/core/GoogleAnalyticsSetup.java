/*
 * Gives the analytics tracker an app name chosen by build variant and leaves session start empty.
 * The name resource is picked on each call from the configuration's pro flag.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

public final class GoogleAnalyticsSetup extends DradatroCommonTracker implements AnalyticsComponent {
    @Override
    protected final String getAnalyticsAppName(Context context) {
        return context.getString(ThreeDAppsConfiguration.getInstance().isPro() ? R.string.flavor_google_analytics_app_name_pro : R.string.flavor_google_analytics_app_name_lite);
    }

    @Override
    public final void startSession(Context context) {
    }
}
