/*
 * Converts values of type T to and from strings for storage.
 */
package app.core;

public interface DataMapper<T> {
	T deserialize(final String s);
	String serialize(final T s);
}
