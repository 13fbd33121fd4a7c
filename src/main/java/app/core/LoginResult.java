package app.core;

/**
 * Outcome of AutoLoginCallable. NO_SSO_POSSIBLE means no device account login took place.
 */
public enum LoginResult {
    LOGIN_SUCCESS,
    SSO_MULTI_USER,
    NO_SSO_POSSIBLE
}
