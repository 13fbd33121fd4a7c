package app.core;

public abstract class RuleEvaluatorBase {

    /**
     * Stays 0 until a subclass sets it.
     */
    protected long timestamp = 0;

    protected long delay;

    /**
     * @param completionToken completed when the task is done, which moves the queue on
     */
    public abstract void execute(TaskQueue.CompletionToken completionToken);

    public abstract void execute();

    /** Called when the queue drops the task before or while it runs. */
    public void cancel() {
    }

    public final long getDelay() {
        return delay;
    }

    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }
}
