// Stand-in for the Apptimize SDK (A/B testing, not served): no experiment runs, so every user sees the
// default; it accepts the calls and sends nothing.
package com.apptimize;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Apptimize {
    private static final CopyOnWriteArrayList<OnExperimentsProcessedListener> listeners = new CopyOnWriteArrayList<>();

    private Apptimize() {
    }

    public interface OnExperimentsProcessedListener {
        void onExperimentsProcessed();
    }

    /** With no experiments to fetch, processing is done as soon as setup is. */
    public static void setup(Context context, String appKey, ApptimizeOptions options) {
        for (OnExperimentsProcessedListener listener : listeners) {
            listener.onExperimentsProcessed();
        }
    }

    public static void addOnExperimentsProcessedListener(OnExperimentsProcessedListener listener) {
        listeners.add(listener);
    }

    public static void track(String eventName) {
    }

    public static void setUserAttribute(String name, String value) {
    }

    public static void setUserAttribute(String name, int value) {
    }

    /** The user is enrolled in no test. */
    public static Map<String, ApptimizeTestInfo> getTestInfo() {
        return Collections.emptyMap();
    }
}
