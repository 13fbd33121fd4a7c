// Stand-in for the Apptimize SDK (A/B testing, not served): no experiment runs, so every user sees the
// default; it accepts the calls and sends nothing.
package com.apptimize;

public class ApptimizeOptions {
    public enum LogLevel {
        DEBUG, OFF
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setDeveloperModeDisabled(boolean disabled) {
    }

    public void setMultiprocessMode(boolean multiprocess) {
    }

    public void disableVisualChangesAndThirdPartyEventImport() {
    }

    public void setUpdateMetadataTimeout(long timeoutMs) {
    }
}
