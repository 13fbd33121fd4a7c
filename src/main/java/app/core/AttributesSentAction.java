package app.core;

import io.reactivex.functions.Action;
/**
 * Shared stateless instance. Failures go to AttributesErrorLogger, so success needs no action.
 */
final class AttributesSentAction implements Action {
    public static final AttributesSentAction INSTANCE = new AttributesSentAction();

    // Nothing to do once the attributes are delivered
    @Override
    public final void run() {}
}
