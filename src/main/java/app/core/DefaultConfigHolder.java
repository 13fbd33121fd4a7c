/*
 * A final PrioritizedItem subclass whose only constructor passes null upward.
 */
package app.core;

public final class DefaultConfigHolder extends PrioritizedItem {
    protected DefaultConfigHolder() {
        super(null);
    }
}
