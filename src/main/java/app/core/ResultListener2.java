/*
 * Receives the finished resource for a key, which is null after a failure, and a notice that a job
 * has finished.
 */
package app.core;

public interface ResultListener2 {
    void onEngineResourceReady(Key key, EngineResource<?> engineResource);

    void onJobFinished(ResourceJob resourceJob, Key key);
}
