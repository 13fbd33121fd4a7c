/*
 * Forwards named events with their attribute map to New Relic as custom events, logging each event
 * id at debug level.
 */
package app.core

import com.newrelic.agent.android.NewRelic

class NewRelicTracker {
    val tag = "NewRelicTracker"
    val defaults: Map<String, Any> = emptyMap()

    fun trackEvent(eventId: String, data: Map<String, Any>) {
        Logger.tag(tag).debug("trackNewRelicEvent $eventId")

        NewRelic.recordCustomEvent("event", eventId, data)
    }
}
