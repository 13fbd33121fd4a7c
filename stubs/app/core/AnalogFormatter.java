// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): writes the analog state for an event.
package app.core;

/** Writes an analog state as an event attribute; the empty state is written as an empty string. */
public final class AnalogFormatter {
    public static String format(AnalogState state) {
        return "";
    }
}
