// Stand-in for the New Relic agent (APM service, not served): it accepts the calls and sends
// nothing; it never starts, so the app sees it as not running.
package com.newrelic.agent.android.tracing;

public class Trace {
}
