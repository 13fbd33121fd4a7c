/*
 * Immutable analytics event with a category and an action. This constructor leaves label null and
 * value 0, and ActivityEventBridge forwards both to trackEvent.
 */
package app.core;

public class TrackingEvent {
    public final String action;
    public final String category;
    public final String label;
    public final long value;

    public TrackingEvent(String category, String action) {
        this.category = category;
        this.action = action;
        this.label = null;
        this.value = 0;
    }
}
