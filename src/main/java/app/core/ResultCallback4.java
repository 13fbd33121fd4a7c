package app.core;

/**
 * Receives results of type T from a ResultSource.
 */
public interface ResultCallback4<T> {
}
