package app.core;

/**
 * The registration's tracking; the model's steps look it up, and the registration itself is
 * reported through the analytics service when it succeeds.
 */
public enum RegistrationTracking {
    INSTANCE
}
