// Stand-in for the Apptimize SDK (A/B testing, not served): no experiment runs, so every user sees the
// default; it accepts the calls and sends nothing.
package com.apptimize;

public interface ApptimizeTestInfo {
    String getTestName();

    String getEnrolledVariantName();
}
