// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the click SDK's tracker kinds, which ClickLogger names.
package app.core;

public final class ClickTracker {
    /** The trackers a click logger can belong to; this stand-in has none. */
    public enum Type {
    }
}
