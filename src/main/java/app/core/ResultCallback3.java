package app.core;

/**
 * Receives the result of an operation, or the error that ended it.
 */
public interface ResultCallback3<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
