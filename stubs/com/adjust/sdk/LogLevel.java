// Stand-in for the Adjust SDK (attribution service, not served): it accepts the calls and sends nothing.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, OFF
}
