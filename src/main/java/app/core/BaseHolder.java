package app.core;

/**
 * Holds a value of type T.
 */
public abstract class BaseHolder<T> {
}
