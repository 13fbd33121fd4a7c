/*
 * Mutable box carrying a BehaviourQueueHandler reference that holders may reassign.
 */
package app.core;

public final class BehaviourQueueHolder {

    public BehaviourQueueHandler handler;

    public BehaviourQueueHolder(final BehaviourQueueHandler queueHandler) {
        this.handler = queueHandler;
    }
}
