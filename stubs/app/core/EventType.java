// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the kinds of event of AnalyticsEvent2; no event subclass is built.
package app.core;

/** The kinds of analytics event; this stand-in knows none. */
public enum EventType {
}
