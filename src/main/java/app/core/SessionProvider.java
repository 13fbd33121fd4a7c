package app.core;

/**
 * Interface to relay the sixpack session controller.
 */
public interface SessionProvider {
    WorkoutController getPanel();
}
