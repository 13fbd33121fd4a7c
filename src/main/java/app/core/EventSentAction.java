package app.core;

import io.reactivex.functions.Action;
/**
 * Shared stateless instance. Failures go to EventErrorLogger, so success needs no action.
 */
final class EventSentAction implements Action {
    public static final EventSentAction INSTANCE = new EventSentAction();

    // Nothing to do once the event is delivered
    @Override
    public final void run() {}
}
