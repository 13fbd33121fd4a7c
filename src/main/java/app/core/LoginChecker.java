/*
 * Runs a login check and reports the result to the given callback.
 */
package app.core;

public interface LoginChecker {
    void check(LoginCallback loginCallback);
}
