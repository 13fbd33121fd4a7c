/*
 * Marker type that groups AnalyticsService under one name and adds no members.
 */
package app.core;

public interface AnalyticsComponent extends AnalyticsService {
}
