/*
 * Declares a final class with no fields or methods at all.
 */
package app.core;

public final class Listeners {

}
