// Stand-in for the New Relic agent (APM service, not served): it accepts the calls and sends
// nothing; it never starts, so the app sees it as not running.
package com.newrelic.agent.android;

import java.util.Map;

public final class NewRelic {
    private NewRelic() {
    }

    public static boolean isStarted() {
        return false;
    }

    public static void setMaxEventBufferTime(int seconds) {
    }

    public static void disableFeature(FeatureFlag featureFlag) {
    }

    public static boolean setAttribute(String name, String value) {
        return false;
    }

    public static void recordMetric(String name, String category, double value) {
    }

    public static boolean recordHandledException(Throwable throwable, Map<String, Object> attributes) {
        return false;
    }

    public static boolean recordCustomEvent(String eventType, Map<String, Object> attributes) {
        return false;
    }

    public static boolean recordCustomEvent(String eventType, String eventName, Map<String, Object> attributes) {
        return false;
    }
}
