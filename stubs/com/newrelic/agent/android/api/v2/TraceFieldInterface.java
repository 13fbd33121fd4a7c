// Stand-in for the New Relic agent (APM service, not served): it accepts the calls and sends
// nothing; it never starts, so the app sees it as not running.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    // the agent adds this method to instrumented classes when it rewrites the build
    default void _nr_setTrace(Trace trace) {
    }
}
