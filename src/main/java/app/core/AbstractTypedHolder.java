/*
 * Adds nothing to BaseHolder<T>; the subclass stays abstract and package-private.
 */
package app.core;

abstract class AbstractTypedHolder<T> extends BaseHolder<T> {
}
