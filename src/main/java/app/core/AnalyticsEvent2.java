/*
 * Base type for analytics events that records the creation time in seconds, copies the caller's
 * attributes, optionally adds an "analog" attribute from the current analog state, and drops null
 * values. Subclasses supply the id, the event type and whether the analog attribute is added.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsEvent2 {
    protected final Map<String, String> attributes;
    protected final String label;
    protected final String name;
    protected final double timestamp;
    protected final double value;

    public abstract String getId();

    public abstract EventType getEventType();

    public abstract boolean isAnalog();

    public AnalyticsEvent2(String str, double d, String str2, Map<String, String> map) {
        // The byte argument is only a marker that the other constructor ignores.
        this(str, d, str2, map, (byte) 0);
    }

    public AnalyticsEvent2(String str, double d, String str2, Map<String, String> map, byte b) {
        this.name = str;
        // Milliseconds are divided by 1000.0, so 1500 ms becomes 1.5 seconds and sub-second
        // precision is kept.
        this.timestamp = ((double) System.currentTimeMillis()) / 1000.0d;
        this.value = d;
        this.label = str2;
        Map hashMap = new HashMap();
        if (map != null && (map.isEmpty() ^ true)) {
            hashMap.putAll(map);
        }
        // isAnalog is called from the constructor, so a subclass override runs before that
        // subclass's own fields are assigned and must not rely on them.
        if (isAnalog()) {
            hashMap.put("analog", AnalogFormatter.format(AnalogState.get()));
        }
        // The result is a new map without null values, so {a=1, b=null} becomes {a=1};
        // getAttributes returns this same map object.
        this.attributes = removeNullValues(hashMap);
    }

    private static Map<String, String> removeNullValues(Map<String, String> map) {
        Map<String, String> hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String str = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (value != null) {
                hashMap.put(str, value);
            }
        }
        return hashMap;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasName() {
        return !TextUtils.isEmpty(this.name);
    }

    public final String getName() {
        return this.name;
    }

    public final double getTimestamp() {
        return this.timestamp;
    }

    public final double getValue() {
        return this.value;
    }

    public final Map<String, String> getAttributes() {
        return this.attributes;
    }
}
