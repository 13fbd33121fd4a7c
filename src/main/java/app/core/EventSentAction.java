package app.core;

/**
 * Shared stateless instance. Failures go to EventErrorLogger, so success needs no action.
 */
final class EventSentAction implements CompleteAction {
    public static final EventSentAction INSTANCE = new EventSentAction();

    // Nothing to do once the event is delivered
    @Override
    public final void run() {}
}
