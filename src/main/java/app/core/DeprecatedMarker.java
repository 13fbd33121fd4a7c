/*
 * Declares an empty interface marked deprecated; it adds no methods.
 */
package app.core;

@Deprecated
public interface DeprecatedMarker {
}
