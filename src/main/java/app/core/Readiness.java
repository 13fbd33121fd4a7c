/*
 * Declares a single check that reports whether something is available.
 */
package app.core;

public interface Readiness {
    boolean isAvailable();
}
