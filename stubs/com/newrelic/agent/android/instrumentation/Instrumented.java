// Stand-in for the New Relic agent (APM service, not served): it accepts the calls and sends
// nothing; it never starts, so the app sees it as not running.
package com.newrelic.agent.android.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
