package app.core;

/**
 * The legacy analytics tracker that the React screens report through ({@link AnalyticsHelper}).
 */
public abstract class Tracker2 {
}
