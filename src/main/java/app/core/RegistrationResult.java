package app.core;

/**
 * How a sign-up ended.
 */
public enum RegistrationResult {
    NO_INTERNET,
    SERVER_ERROR,
    USER_ALREADY_EXISTS,
    SUCCEEDED
}
