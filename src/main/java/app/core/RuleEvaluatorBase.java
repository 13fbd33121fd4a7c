package app.core;

public abstract class RuleEvaluatorBase {

    /**
     * Stays 0 until a subclass sets it.
     */
    protected long timestamp = 0;

    /**
     * @param completionToken the CompletionToken for the run call
     */
    public abstract void run(TaskQueue.CompletionToken completionToken);

    public abstract void reset();

    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }
}
