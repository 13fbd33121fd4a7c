/*
 * Runnable that BehaviourQueueHandler posts after accepting a rule. When run, it records one use
 * of the rule's behaviour id asynchronously.
 */
package app.core;

public final class PrefetchTask implements Runnable {

    final BehaviourQueueHandler handler;
    final long behaviourId;

    public PrefetchTask(final BehaviourQueueHandler handler, final long behaviourId) {
        this.handler = handler;
        this.behaviourId = behaviourId;
    }

    @Override
    public final void run() {
        ActivityLifecycleTracker.recordBehaviourUseAsync(behaviourId);
    }
}
