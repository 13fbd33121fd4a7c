/*
 * createRequest sends the event name and its time unchanged, and parseResponse hands the response
 * string back as is.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports one app event, such as the install, with the time it happened.
 */
public final class AppEventRequest implements Converter2<Map<String, Object>, String> {

    private final String event;
    private final long timestamp;

    public AppEventRequest(String event, long timestamp) {
        this.event = event;
        this.timestamp = timestamp;
    }

    @Override
    public final Map<String, Object> createRequest() {
        // A LinkedHashMap keeps "event" before "timestamp" in iteration order, and so in the
        // serialized body.
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("event", event);
        request.put("timestamp", timestamp);
        return request;
    }

    @Override
    public final String parseResponse(String response) {
        return response;
    }
}
