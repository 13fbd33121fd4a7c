// Stand-in for the New Relic agent (APM service, not served): it accepts the calls and sends
// nothing; it never starts, so the app sees it as not running.
package com.newrelic.agent.android.background;

/** Counts the screens that are started, as the agent would to tell foreground from background. */
public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();
    private int started;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        started++;
    }

    public synchronized void activityStopped() {
        started = Math.max(0, started - 1);
    }
}
