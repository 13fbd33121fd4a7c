/*
 * Base error state with default behavior: no message, disabled, not retryable, and a reset that
 * does nothing, for subclasses to override.
 */
package app.core;

public abstract class ErrorState {
    public String getErrorMessage() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    public void reset() {
    }
}
