/*
 * Analytics event named "app_open" with no parameters; getParams returns null, so anything reading
 * the map must accept null.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public final class AppOpenEvent extends AnalyticsEvent {

    @NonNull
    @Override
    public final String getName() {
        return "app_open";
    }

    @Nullable
    @Override
    public final Map<String, Object> getParams() {
        return null;
    }

}
