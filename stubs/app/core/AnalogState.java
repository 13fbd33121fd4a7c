// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the state AnalyticsEvent2 adds to "analog" events.
package app.core;

/** The state that analog events carry; this stand-in records none. */
public final class AnalogState {
    private static final AnalogState EMPTY = new AnalogState();

    public static AnalogState get() {
        return EMPTY;
    }
}
