package app.core;

/**
 * Shared stateless instance. Failures go to AttributesErrorLogger, so success needs no action.
 */
final class AttributesSentAction implements CompleteAction {
    public static final AttributesSentAction INSTANCE = new AttributesSentAction();

    // Nothing to do once the attributes are delivered
    @Override
    public final void run() {}
}
