package app.core;

/**
 * Counts a screen's lifecycle event (its flags: the screen id with the event's bit) as a use of
 * that behaviour, then lets the queue check its rules again.
 */
final class QueueEventRunnable implements Runnable {
    private final BehaviourQueueHandler handler;
    private final long flags;

    QueueEventRunnable(BehaviourQueueHandler handler, long flags) {
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public final void run() {
        ActivityLifecycleTracker.recordBehaviourUseAsync(flags);
        handler.requestProcess();
    }
}
