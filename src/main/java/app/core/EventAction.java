/*
 * Deferred action that sends one analytics event to the Mobile Engage SDK as a custom event with
 * string attributes. It runs only when the Completable that wraps it is subscribed.
 */
package app.core;

import com.emarsys.mobileengage.MobileEngage;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

final class EventAction implements Action {

    final AnalyticsEvent event;

    EventAction(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        String name = event.getName();
        Map<String, Object> params = event.getParams();

        // Each value goes through String.valueOf, so {"count": 3} becomes {"count": "3"} and a
        // null value becomes "null". Null params give an empty map.
        Map<String, String> attributes = new HashMap<>(params != null ? params.size() : 0);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                attributes.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        if (name == null) {
            // Thrown after the attributes are built; inside Completable.fromAction it reaches
            // subscribers as onError.
            throw new IllegalArgumentException("EventName must not be null!");
        }

        MobileEngage.trackCustomEvent(name, attributes);
    }
}
