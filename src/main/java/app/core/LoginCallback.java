/*
 * Receives the outcome of a login check, with one method per result.
 */
package app.core;

public interface LoginCallback {
    void onNotLoggedIn();

    void onLoggedIn();
}
