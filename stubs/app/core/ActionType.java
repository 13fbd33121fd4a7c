// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the kinds of notification action that ActionUrlMap groups.
package app.core;

/** The kinds of notification action; this stand-in knows none, so no action URL is kept. */
public enum ActionType {
}
