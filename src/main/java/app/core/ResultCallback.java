package app.core;

/**
 * Receives the result of a check.
 */
public interface ResultCallback {
    void onResult(Object result);
}
