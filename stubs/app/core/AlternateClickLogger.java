// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the click SDK's logger that sends AlternateClickRequest.
package app.core;

public abstract class AlternateClickLogger extends ClickLogger {
}
