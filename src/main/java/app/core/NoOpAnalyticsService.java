/*
 * Analytics implementation in which every method has an empty body, so calls are accepted and
 * dropped. AnalyticsHolder starts with this service, so callers can use tracking methods without a
 * null check while no other service is assigned.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public final class NoOpAnalyticsService implements TrackingReporterPool {
    @Override
    public final void setUserAttribute(Context context, int i, String str) {
    }

    @Override
    public final void setUserGroup(int i) {
    }

    @Override
    public final void trackScreen(Context context, String str) {
    }

    @Override
    public final void trackEvent(Context context, String str, String str2, String str3, Long l) {
    }

    @Override
    public final void trackEventWithParams(Context context, String str, String str2, Map<String, String> map) {
    }

    @Override
    public final void setCustomDimension2(Context context, int i) {
    }

    @Override
    public final void setUserId(Context context, String str) {
    }

    @Override
    public final void trackLegacyScreen(Context context, String str) {
    }

    @Override
    public final void trackLegacyEvent(AnalyticsMessage analyticsMessage) {
    }

    @Override
    public final void startSession(Context context) {
    }
}
