/*
 * Process-wide holder of the analytics service, created on demand by callers, which starts with a
 * no-op service.
 */
package app.core;

public final class AnalyticsHolder {
    public static AnalyticsHolder instance;

    public AnalyticsService analytics = new NoOpAnalyticsService();
}
