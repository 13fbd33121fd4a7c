/*
 * Pairs a key with any value and prints them as "key: value", e.g. "screen: home".
 */
package app.core;

public final class AnalyticsParam {
    final String key;
    final Object value;

    public AnalyticsParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.key + ": " + this.value;
    }
}
