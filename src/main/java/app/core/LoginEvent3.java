/*
 * Carries one outcome of an email login or password reset from LoginManager's subject to
 * EmailLoginPresenter, which switches on the type.
 */
package app.core;

public final class LoginEvent3 {
    final EventType type;

    public enum EventType {
        LOGIN_SUCCESS,
        CONFLICTING_USER,
        LOGIN_FAILED_INVALID_CREDENTIALS,
        LOGIN_FAILED_SYSTEM_ERROR,
        RESET_PASSWORD_SUCCESS,
        RESET_PASSWORD_FAILURE,
        NO_INTERNET
    }

    public LoginEvent3(EventType eventType) {
        this.type = eventType;
    }
}
